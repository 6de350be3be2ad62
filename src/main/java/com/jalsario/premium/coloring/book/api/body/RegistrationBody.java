/*
 * Collects device, app version, balance, premium and language values through setters. With no
 * getters, its private fields can only be read reflectively, as a serializer would.
 */
package com.jalsario.premium.coloring.book.api.body;

public class RegistrationBody {

    private String device;
    private int versionCode;
    private boolean premium;
    private int gems;
    private long transactionsCount;
    private int androidApiLevel;
    private String language;
    private int hints;
    private int tokens;

    /**
     * Callers build an empty instance and fill it one field at a time, and any field left unset
     * keeps its Java default of 0, false or null.
     */
    public RegistrationBody() {
    }

    public void setAndroidApiLevel(int androidApiLevel) {
        this.androidApiLevel = androidApiLevel;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setHints(int hints) {
        this.hints = hints;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTokens(int tokens) {
        this.tokens = tokens;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    /**
     * transactionsCount is the only long here, and the other counters are int.
     */
    public void setTransactionsCount(long transactionsCount) {
        this.transactionsCount = transactionsCount;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
