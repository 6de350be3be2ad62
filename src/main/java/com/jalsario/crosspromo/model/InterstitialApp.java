/*
 * Read-only holder with no setters; the getters return the stored values.
 */
package com.jalsario.crosspromo.model;

import java.util.List;

/**
 * Interstitial setup of one host app: the chance in percent that a ready promo is shown, and the
 * ids of the apps it may promote.
 */
public class InterstitialApp {

    /**
     * An int, so a value left unset reads as 0.
     */
    private int frequency;
    private List<String> apps;

    public int getFrequency() {
        return frequency;
    }

    public List<String> getApps() {
        return apps;
    }
}
