// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
// Entry point: initialize() sets the timeouts, download() names a URL and the file it goes to.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    /**
     * The context goes unused here; PRDownloader uses it to open its download database.
     */
    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName, config.connectTimeout, config.readTimeout);
    }
}
