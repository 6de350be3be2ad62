// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
// Bytes written so far and the length the server announced (-1 when it gave none).
package com.downloader;

public class Progress {

    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
