/*
 * Plain holder for the parsed config with no setters; the getters hand back the held collections
 * themselves, not copies, and return null when the config lacks a section.
 */
package com.jalsario.crosspromo.model;

import java.util.List;
import java.util.Map;

/**
 * The cross-promo config (crosspromo.json): the promoted apps, and per host package the apps its
 * interstitials and rewarded ads may show.
 */
public class CrossPromo {

    private List<CrossPromoApp> apps;
    private Map<String, InterstitialApp> interstitialApps;
    private Map<String, List<String>> rewardedApps;

    public List<CrossPromoApp> getApps() {
        return apps;
    }

    public Map<String, InterstitialApp> getInterstitialApps() {
        return interstitialApps;
    }

    public Map<String, List<String>> getRewardedApps() {
        return rewardedApps;
    }
}
