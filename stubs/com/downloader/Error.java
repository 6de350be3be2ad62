// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
// Why a download failed: the HTTP status (0 when no answer came) and the exception, if one was thrown.
package com.downloader;

public class Error {

    private final String fileName;
    private final int responseCode;
    private final Exception error;

    public Error(String fileName, int responseCode, Exception error) {
        this.fileName = fileName;
        this.responseCode = responseCode;
        this.error = error;
    }

    public String getFileName() {
        return fileName;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Exception getError() {
        return error;
    }
}
