// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
// Timeouts for the connections; the database that would let downloads resume across runs is not kept.
package com.downloader;

public class PRDownloaderConfig {

    final int readTimeout;
    final int connectTimeout;

    private PRDownloaderConfig(Builder builder) {
        readTimeout = builder.readTimeout;
        connectTimeout = builder.connectTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private int readTimeout = 20_000;
        private int connectTimeout = 20_000;

        /** Resuming needs the database; this stand-in always starts a file anew. */
        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
