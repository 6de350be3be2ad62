// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
package com.downloader.request;

public class DownloadRequestBuilder {

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final int connectTimeout;
    private final int readTimeout;

    public DownloadRequestBuilder(String url, String dirPath, String fileName, int connectTimeout, int readTimeout) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * PRDownloader's builder also sets a tag, priority, headers and timeouts; this one only
     * builds.
     */
    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName, connectTimeout, readTimeout);
    }
}
