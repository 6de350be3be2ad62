/*
 * Loads preview images into ImageViews with Picasso, building each address from a base URL plus a
 * caller's relative path. Every URL overload goes through loadWithFallback, which tries the main
 * host and repeats the request against a second host only if the first fails. The optional
 * OnPicassoListener lets the caller shape each RequestCreator before it runs, and the optional
 * Callback hears a single final outcome.
 */
package com.jalsario.premium.coloring.book.utils;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class PicassoHelper {
    public static final String COLORED_PREVIEW_URL = "https://cdn.pictures.example/preview_colored/";
    private static final String COLORED_PREVIEW_URL_FALLBACK = "https://fallback.pictures.example/preview_colored/";
    private static final String PREVIEW_URL = "https://cdn.pictures.example/preview/";
    private static final String PREVIEW_URL_FALLBACK = "https://fallback.pictures.example/preview/";

    /**
     * Called with every RequestCreator before into(): once for the main request and again for the
     * fallback, so options such as sizing or placeholders apply to both.
     */
    public interface OnPicassoListener {
        void onPicasso(RequestCreator requestCreator);
    }

    /**
     * Static helpers only; the class cannot be instantiated.
     */
    private PicassoHelper() {
    }

    public static void loadPreview(String relativeUrl, ImageView imageView) {
        loadWithFallback(PREVIEW_URL + relativeUrl, PREVIEW_URL_FALLBACK + relativeUrl, imageView, null, null);
    }

    public static void loadPreview(String relativeUrl, ImageView imageView, OnPicassoListener requestCreatorListener) {
        loadWithFallback(PREVIEW_URL + relativeUrl, PREVIEW_URL_FALLBACK + relativeUrl, imageView, requestCreatorListener, null);
    }

    public static void loadPreview(String relativeUrl, ImageView imageView, OnPicassoListener requestCreatorListener, Callback callback) {
        loadWithFallback(PREVIEW_URL + relativeUrl, PREVIEW_URL_FALLBACK + relativeUrl, imageView, requestCreatorListener, callback);
    }

    public static void loadPreviewColored(String relativeUrl, ImageView imageView) {
        loadWithFallback(COLORED_PREVIEW_URL + relativeUrl, COLORED_PREVIEW_URL_FALLBACK + relativeUrl, imageView, null, null);
    }

    public static void loadPreviewColored(String relativeUrl, ImageView imageView, OnPicassoListener requestCreatorListener) {
        loadWithFallback(COLORED_PREVIEW_URL + relativeUrl, COLORED_PREVIEW_URL_FALLBACK + relativeUrl, imageView, requestCreatorListener, null);
    }

    public static void loadPreviewColored(String relativeUrl, ImageView imageView, OnPicassoListener requestCreatorListener, Callback callback) {
        loadWithFallback(COLORED_PREVIEW_URL + relativeUrl, COLORED_PREVIEW_URL_FALLBACK + relativeUrl, imageView, requestCreatorListener, callback);
    }

    /**
     * A local file has no second source, so this overload only forwards to the single-attempt file
     * loader.
     */
    public static void loadPreviewColored(File file, ImageView imageView, OnPicassoListener requestCreatorListener, Callback callback) {
        loadWithFallback(file, imageView, requestCreatorListener, callback);
    }

    public static void loadWithFallback(
            final String firstUrl,
            final String urlFallback,
            final ImageView imageView,
            final OnPicassoListener requestCreatorListener,
            final Callback callback
    ) {
        // Picasso.get() returns the shared singleton. The listener runs before into() because
        // into() starts the request with whatever options have been set so far.
        RequestCreator firstCreator = Picasso.get().load(firstUrl);
        if (requestCreatorListener != null) {
            requestCreatorListener.onPicasso(firstCreator);
        }

        firstCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Exception e) {
                // The main request failed, so a new request for the fallback URL is built and
                // passed through the listener again. The first RequestCreator's options do not
                // carry over to it.
                RequestCreator secondCreator = Picasso.get().load(urlFallback);
                if (requestCreatorListener != null) {
                    requestCreatorListener.onPicasso(secondCreator);
                }
                secondCreator.into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Only this second failure reaches the caller, carrying the fallback's
                        // exception. The first error is dropped, so the Callback gets one result
                        // per call.
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
            }
        });
    }

    public static void loadWithFallback(
            final File file,
            final ImageView imageView,
            final OnPicassoListener requestCreatorListener,
            final Callback callback
    ) {
        // Single attempt: the success or failure of the file load goes straight to the optional
        // Callback.
        RequestCreator firstCreator = Picasso.get().load(file);
        if (requestCreatorListener != null) {
            requestCreatorListener.onPicasso(firstCreator);
        }

        firstCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }
}
