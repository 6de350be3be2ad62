/*
 * Holds one story's settings: its id, purchase SKUs, display flags, colors, audio, and its lists
 * of conversations and slides. The setters store the given lists by reference and the getters
 * return them as they are, so changing a returned list changes the story.
 * DataManager.getStoryBadges tells stories apart by checking for the StoryRemote and StoryLocal
 * subtypes.
 */
package com.jalsario.premium.coloring.book.model;

import java.util.ArrayList;

public class BaseStory {
    private boolean isFeatured;
    private boolean isFullWidth;
    /**
     * DataManager.getStoryBadges matches this id against fixed ids such as story6 and uses it as
     * the key for badge unlock lookups.
     */
    private String id;
    /**
     * isAvailable depends only on this field; the discount SKU and the other SKU fields play no
     * part in it.
     */
    private String sku;
    private String skuDiscount;
    private String skuBlackFriday;
    private String subtitleTextColor;
    private String doneBorderColor;
    private String audio;
    private ArrayList<Conversation> dialogs;
    private ArrayList<Slide> slides;

    public void setId(String id) {
        this.id = id;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSkuBlackFriday(String skuBlackFriday) {
        this.skuBlackFriday = skuBlackFriday;
    }

    public void setSkuDiscount(String skuDiscount) {
        this.skuDiscount = skuDiscount;
    }

    public void setSlides(ArrayList<Slide> slides) {
        this.slides = slides;
    }

    public void setSubtitleTextColor(String subtitleTextColor) {
        this.subtitleTextColor = subtitleTextColor;
    }

    public String getAudio() {
        return audio;
    }

    public ArrayList<Conversation> getDialogs() {
        return dialogs;
    }

    public String getDoneBorderColor() {
        return doneBorderColor;
    }

    public String getId() {
        return id;
    }

    public String getSku() {
        return sku;
    }

    public String getSkuBlackFriday() {
        return skuBlackFriday;
    }

    public String getSkuDiscount() {
        return skuDiscount;
    }

    public ArrayList<Slide> getSlides() {
        return slides;
    }

    public String getSubtitleTextColor() {
        return subtitleTextColor;
    }

    /**
     * A story can be offered in the shop and the daily pick only when it has a product to buy.
     */
    public boolean isAvailable() {
        // A null sku and an empty sku both count as unavailable; any other string, even one of
        // only spaces, counts as available.
        return sku != null && !sku.isEmpty();
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public boolean isFullWidth() {
        return isFullWidth;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setDialogs(ArrayList<Conversation> dialogs) {
        this.dialogs = dialogs;
    }

    public void setDoneBorderColor(String doneBorderColor) {
        this.doneBorderColor = doneBorderColor;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    public void setFullWidth(boolean fullWidth) {
        isFullWidth = fullWidth;
    }
}
