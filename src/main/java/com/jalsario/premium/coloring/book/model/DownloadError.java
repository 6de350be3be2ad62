/*
 * Records one failed download: the URL, time, server message, response code, exception text, API
 * level and device, with memory, locale, network and speeds set afterwards through setters. Each
 * instance gets a random UUID id in its constructor, and equals and hashCode use only that id.
 */
package com.jalsario.premium.coloring.book.model;

import java.util.UUID;

public class DownloadError {

    private String id;
    private String url;
    private long date;
    private String serverErrorMessage;
    private int responseCode;
    private String connectionException;
    private int availableMemory;
    private int androidApiLevel;
    private String locale;
    private String network;
    private String device;
    /**
     * downSpeed and upSpeed stay 0 until their setters are called.
     */
    private int downSpeed;
    private int upSpeed;

    public DownloadError(String url, long date, String serverErrorMessage, int responseCode,
                         String connectionException, int androidApiLevel, String device) {

        id = UUID.randomUUID().toString();
        this.url = url;
        this.date = date;
        this.serverErrorMessage = serverErrorMessage;
        this.responseCode = responseCode;
        this.connectionException = connectionException;
        this.androidApiLevel = androidApiLevel;
        this.device = device;
    }

    public void setAvailableMemory(int availableMemory) {
        this.availableMemory = availableMemory;
    }

    public void setDownSpeed(int downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setUpSpeed(int upSpeed) {
        this.upSpeed = upSpeed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadError that = (DownloadError) o;

        // Two errors with identical fields are still unequal because their random ids differ; only
        // the same instance, or an object carrying the same id, compares equal.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
