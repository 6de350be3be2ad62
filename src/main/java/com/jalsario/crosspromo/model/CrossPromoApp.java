/*
 * Read-only record of one promoted app with no setters; each getter returns its field as held.
 */
package com.jalsario.crosspromo.model;

/**
 * One promoted app. icon and intImage are image names under the promo host's images folder;
 * videoShort and videoLong are video file names there, or null when the app has none.
 */
public class CrossPromoApp {

    /**
     * The value CrossPromoManager.getPromoAppById is asked to match when RewardedAdPromoActivity
     * looks the app up.
     */
    private String id;
    private String name;
    private String appPackage;
    private String icon;
    private String intImage;
    private String videoShort;
    /**
     * RewardedAdPromoActivity resolves this name under MiscUtils.getTmpDir and cancels when it is
     * null or the file is absent.
     */
    private String videoLong;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntImage() {
        return intImage;
    }

    public String getVideoShort() {
        return videoShort;
    }

    public String getVideoLong() {
        return videoLong;
    }
}
