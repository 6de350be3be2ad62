// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
// Outcome of DownloadRequest.executeSync(): null error means the file was written.
package com.downloader;

public class Response {

    private final Error error;

    public Response(Error error) {
        this.error = error;
    }

    /**
     * Success here only means there was no error; PRDownloader's Response also reports paused and
     * cancelled downloads.
     */
    public boolean isSuccessful() {
        return error == null;
    }

    public Error getError() {
        return error;
    }
}
