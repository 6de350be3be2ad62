package com.jalsario.premium.coloring.book.api.body;

/**
 * There are setters only; any field left unset keeps Java's default of null, 0 or false.
 */
public class RegistrationBody {

    private String device;
    private int versionCode;
    private boolean premium;
    private int gems;
    /**
     * This is a long, matching the Long in SynchronizationResult, so large counts are not cut to
     * int.
     */
    private long transactionsCount;
    private int androidApiLevel;

    public RegistrationBody() {
    }

    public void setAndroidApiLevel(int androidApiLevel) {
        this.androidApiLevel = androidApiLevel;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setTransactionsCount(long transactionsCount) {
        this.transactionsCount = transactionsCount;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
