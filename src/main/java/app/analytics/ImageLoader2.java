/*
 * Loads images into Android views through Picasso. Each remote address is built by appending a
 * caller-supplied path to one of several base URLs held by the API singleton. Most entry points
 * pass a primary and a fallback address to loadWithFallback, which tries the second address only
 * after the first fails. Local files and Target loads make a single attempt. An optional
 * RequestListener sees every RequestCreator before its load starts, and an optional Callback hears
 * the final outcome.
 */
package app.analytics;

import android.widget.ImageView;

import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;

import com.squareup.picasso.Callback;

public class ImageLoader2 {
    public static void load(String queryUrl, ImageView imageView) {
        // The same path is appended to both bases. For example, path "a/b.png" is tried as preview
        // base + "a/b.png" first, and as the second base + "a/b.png" only on failure. No listener
        // or callback is attached.
        loadWithFallback(AmazonApi.getInstance().getPreviewUrl() + queryUrl, AmazonApi.getInstance().getAmazonPreviewUrl() + queryUrl, imageView, null, null);
    }

    public static void loadWithListener(String url, ImageView view, RequestListener listener) {
        loadWithFallback(AmazonApi.getInstance().getPreviewUrl() + url, AmazonApi.getInstance().getAmazonPreviewUrl() + url, view, listener, null);
    }

    /**
     * The callback receives exactly one success or error for the whole two-step load, never one
     * per attempt.
     */
    public static void loadWithCallbacks(String url, ImageView view, RequestListener listener, final Callback callback) {
        loadWithFallback(AmazonApi.getInstance().getPreviewUrl() + url, AmazonApi.getInstance().getAmazonPreviewUrl() + url, view, listener, callback);
    }

    /**
     * Delegates unchanged to loadFileWithCallbacks, so a null listener or callback is allowed.
     */
    public static void loadFile(File file, ImageView view, RequestListener listener, final Callback callback) {
        loadFileWithCallbacks(file, view, listener, callback);
    }

    public static void loadFromServer(String url, ImageView imageView) {
        // The primary address uses the colored-preview base and the fallback uses the plain
        // preview base, each with the same path appended.
        loadWithFallback(AmazonApi.getInstance().getColoredPreviewUrl() + url, AmazonApi.getInstance().getAmazonPreviewUrl() + url, imageView, null, null);
    }

    public static void loadFromServerWithListener(String url, ImageView view, RequestListener listener) {
        loadWithFallback(AmazonApi.getInstance().getColoredPreviewUrl() + url, AmazonApi.getInstance().getAmazonColoredPreviewUrl() + url, view, listener, null);
    }

    public static void loadFromServerWithCallbacks(String url, ImageView view, RequestListener listener, final Callback callback) {
        loadWithFallback(AmazonApi.getInstance().getColoredPreviewUrl() + url, AmazonApi.getInstance().getAmazonColoredPreviewUrl() + url, view, listener, callback);
    }

    public static void loadIntoTarget(String url, Target target, RequestListener listener) {
        loadIntoTargetWithListener(AmazonApi.getInstance().getColoredPreviewUrl() + url, AmazonApi.getInstance().getAmazonColoredPreviewUrl() + url, target, listener);
    }

    public static void loadFromCdn(String url, ImageView view, RequestListener listener) {
        // The stroke base is tried first, and its second stroke base only if that load fails.
        loadWithFallback(AmazonApi.getInstance().getStrokeUrl() + url,
                AmazonApi.getInstance().getAmazonStrokeUrl() + url,
                view,
                listener,
                null);
    }

    public static void loadFileWithCallbacks(File file, ImageView view, RequestListener listener, final Callback callback) {
        // Makes a single attempt from disk. The listener can adjust the request before into()
        // starts it, and the wrapper forwards success or error only when a callback was given.
        RequestCreator requestCreator = Picasso.get().load(file);
        if (listener != null) {
            listener.onRequestCreated(requestCreator);
        }

        requestCreator.into(view, new Callback() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * The caller's callback gets one result: success from either attempt, or the error from the
     * second attempt. The first attempt's error is consumed here to start the retry. The listener
     * is called once per request created, so twice when the fallback runs, and it must cope with
     * that.
     */
    public static void loadWithFallback(final String serverUrl, final String cdnUrl, final ImageView view, final RequestListener listener, final Callback callback) {
        RequestCreator requestCreator = Picasso.get().load(serverUrl);
        if (listener != null) {
            listener.onRequestCreated(requestCreator);
        }

        requestCreator.into(view, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Exception e) {
                // retry with the fallback url
                RequestCreator requestCreatorCdn = Picasso.get().load(cdnUrl);
                if (listener != null) {
                    listener.onRequestCreated(requestCreatorCdn);
                }

                requestCreatorCdn.into(view, new Callback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        });
    }

    public static void loadIntoTargetWithListener(String serverUrl, String cdnUrl, Target target, RequestListener listener) {
        // The result is delivered only through the Target's own callbacks, not through a Callback.
        RequestCreator requestCreator = Picasso.get().load(serverUrl);
        if (listener != null) {
            listener.onRequestCreated(requestCreator);
        }

        requestCreator.into(target);
    }

    /**
     * Lets callers add options to each RequestCreator before into() is called, without this class
     * knowing what those options are.
     */
    public interface RequestListener {
        void onRequestCreated(RequestCreator requestCreator);
    }
}
