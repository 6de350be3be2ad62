/*
 * Describes one purchasable music entry, either a single track or a story that bundles tracks,
 * with a sku and a gems price. The six-argument constructor leaves the story fields null or zero,
 * so storyId, storyBgRes and tracks only hold values when the nine-argument constructor was used.
 */
package com.jalsario.premium.coloring.book.model;

import java.util.List;

public class MusicShopItem {
    /**
     * Values for the type field; the class itself does not check type against them.
     */
    public static final int TYPE_TRACK = 0;
    public static final int TYPE_STORY = 1;

    private int id;
    private String title;
    private String sku;
    private int gemsPrice;
    private int btnBg;
    private int type;

    // for story
    private String storyId;
    private int storyBgRes;
    /**
     * Nested entries of the same class, so a story item contains its track items.
     */
    private List<MusicShopItem> tracks;

    public MusicShopItem(int id, String title, String sku, int gemsPrice, int btnBg, int type) {
        this.id = id;
        this.title = title;
        this.sku = sku;
        this.gemsPrice = gemsPrice;
        this.btnBg = btnBg;
        this.type = type;
    }

    public MusicShopItem(int id, String title, String sku, int gemsPrice, int btnBg, int type, String storyId, int storyBgRes, List<MusicShopItem> tracks) {
        // Fills the shared fields through the shorter constructor first, then adds the story
        // fields.
        this(id, title, sku, gemsPrice, btnBg, type);
        this.storyId = storyId;
        this.storyBgRes = storyBgRes;
        this.tracks = tracks;
    }

    public int getBtnBg() {
        return btnBg;
    }

    public int getGemsPrice() {
        return gemsPrice;
    }

    public int getId() {
        return id;
    }

    public String getSku() {
        return sku;
    }

    public int getStoryBgRes() {
        return storyBgRes;
    }

    public String getStoryId() {
        return storyId;
    }

    public String getTitle() {
        return title;
    }

    public List<MusicShopItem> getTracks() {
        return tracks;
    }

    public int getType() {
        return type;
    }
}
