/*
 * Builds remote URLs for event assets, loads event images into views with Picasso, and picks event
 * text for the app's language. A single lazily created instance reads the screen density and the
 * locale string resource once, in its constructor. The density becomes a bucket string that every
 * image URL embeds, and the locale prefix chooses which localized ColoringEvent getter is used.
 * Every URL starts from AmazonApi's main URL followed by events_data/<id>/.
 */
package app.analytics;

import android.text.TextUtils;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.squareup.picasso.Picasso;

import com.squareup.picasso.Callback;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class BadgeImageLoader {

    /**
     * Density suffix embedded in every image file name; after construction it is one of 1.0, 1.5,
     * 2.0, 3.0 or 4.0.
     */
    private String densityBucket;
    /**
     * Locale string from resources; the localized getters match only its leading letters, and an
     * empty value means English.
     */
    private String locale;

    private static BadgeImageLoader instance;

    private BadgeImageLoader() {
        float density = App.getInstance().getResources().getDisplayMetrics().density;

        // Each lower threshold overwrites the value set before it, so the result is the smallest
        // bucket whose threshold the density falls under. Example: density 2.625 is under 3.1 but
        // not under 2.1, giving 3.0; density 1.0 is under every threshold, giving 1.0.
        densityBucket = "4.0";

        if (density < 3.1f) {
            densityBucket = "3.0";
        }

        if (density < 2.1f) {
            densityBucket = "2.0";
        }

        if (density < 1.6f) {
            densityBucket = "1.5";
        }

        if (density < 1.1f) {
            densityBucket = "1.0";
        }
        locale = App.getInstance().getResources().getString(R.string.locale);
    }

    /**
     * Static, so it needs no density or locale state. Example: id 7 and audio intro give <main
     * URL>events_data/7/intro.mp3.
     */
    public static String getEventMp3Url(ColoringEvent event) {
        return AmazonApi.getInstance().getMainUrl()
                + "events_data/"
                + event.getId()
                + "/"
                + event.getAudio()
                + ".mp3";
    }

    /**
     * Created on the first call and then reused, so density and locale are read only once and
     * later calls see the same values.
     */
    public static BadgeImageLoader getInstance() {
        if (instance == null) {
            instance = new BadgeImageLoader();
        }
        return instance;
    }

    /**
     * Tests prefixes in a fixed order, so de_AT matches de and returns getTitleDe. An empty
     * locale, or any prefix not listed such as en, returns the English title.
     */
    public String getLocalizedName(ColoringEvent event) {
        if (TextUtils.isEmpty(locale)) {
            return event.getTitleEn();
        }
        if (locale.startsWith("de")) {
            return event.getTitleDe();
        }
        if (locale.startsWith("es")) {
            return event.getTitleEs();
        }
        if (locale.startsWith("fr")) {
            return event.getTitleFr();
        }
        if (locale.startsWith("it")) {
            return event.getTitleIt();
        }
        if (locale.startsWith("pt")) {
            return event.getTitlePt();
        }
        if (locale.startsWith("ru")) {
            return event.getTitleRu();
        }
        if (locale.startsWith("uk")) {
            return event.getTitleUk();
        }
        return event.getTitleEn();

    }

    /**
     * Uses the same prefix rules as getLocalizedName but returns the info text, with English as
     * the fallback.
     */
    public String getLocalizedDescription(ColoringEvent event) {
        if (TextUtils.isEmpty(locale)) {
            return event.getInfoEn();
        }
        if (locale.startsWith("de")) {
            return event.getInfoDe();
        }
        if (locale.startsWith("es")) {
            return event.getInfoEs();
        }
        if (locale.startsWith("fr")) {
            return event.getInfoFr();
        }
        if (locale.startsWith("it")) {
            return event.getInfoIt();
        }
        if (locale.startsWith("pt")) {
            return event.getInfoPt();
        }
        if (locale.startsWith("ru")) {
            return event.getInfoRu();
        }
        if (locale.startsWith("uk")) {
            return event.getInfoUk();
        }
        return event.getInfoEn();
    }

    /**
     * Uses the same prefix rules but returns the place text; an empty or unlisted locale gives the
     * English value.
     */
    public String getLocalizedAltText(ColoringEvent event) {
        if (TextUtils.isEmpty(locale)) {
            return event.getPlaceEn();
        }
        if (locale.startsWith("de")) {
            return event.getPlaceDe();
        }
        if (locale.startsWith("es")) {
            return event.getPlaceEs();
        }
        if (locale.startsWith("fr")) {
            return event.getPlaceFr();
        }
        if (locale.startsWith("it")) {
            return event.getPlaceIt();
        }
        if (locale.startsWith("pt")) {
            return event.getPlacePt();
        }
        if (locale.startsWith("ru")) {
            return event.getPlaceRu();
        }
        if (locale.startsWith("uk")) {
            return event.getPlaceUk();
        }
        return event.getPlaceEn();
    }

    /**
     * Loads events_data/<eventId>/<name>.<bucket>.webp. Example: with bucket "3.0", name "cover"
     * becomes cover.3.0.webp.
     * An unlocked image is shown as it is; a locked one is cropped to a circle.
     */
    public void loadEventImage(ImageView imageView, String eventId, String name, boolean unlocked) {
        (unlocked
                ? Picasso
                .get()
                .load(AmazonApi.getInstance().getMainUrl()
                        + "events_data/"
                        + eventId
                        + "/"
                        + name
                        + "."
                        + densityBucket
                        + ".webp")
                : Picasso
                .get()
                .load(AmazonApi.getInstance().getMainUrl()
                        + "events_data/"
                        + eventId
                        + "/"
                        + name
                        + "."
                        + densityBucket
                        + ".webp")
                .transform(new CropCircleTransformation()))
                .into(imageView);
    }

    /**
     * The rounded corner radius is 5% of the thumbnail size, truncated. Example: 510 px gives a
     * radius of 25. With a callback, a rounded-corner transform with corner radius 12 dp is used
     * instead, and the callback gets the load result.
     */
    public void loadEventThumbnail(ImageView imageView, String eventId, String name, Callback callback) {
        // Pixel size of a dimension resource, used for both width and height so the thumbnail is
        // square before its corners are rounded.
        int sizeSmallThumb = App.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.size_170_dp);
        // Without a callback the corner radius follows the pixel size, and the caller gets no
        // signal when loading ends.
        if (callback == null) {
            Picasso
                    .get()
                    .load(AmazonApi.getInstance().getMainUrl()
                            + "events_data/"
                            + eventId
                            + "/"
                            + name
                            + "."
                            + densityBucket
                            + ".webp")
                    .resize(sizeSmallThumb, sizeSmallThumb)
                    .centerCrop(48)
                    .transform(new RoundedCornersTransformation((int) (0.05f * sizeSmallThumb), 0))
                    .into(imageView);
        } else {
            // Same URL and square size, but the corner radius is a fixed 12 dp with no border and
            // no oval shape. Picasso reports success or error to the callback.
            Picasso
                    .get()
                    .load(AmazonApi.getInstance().getMainUrl()
                            + "events_data/"
                            + eventId
                            + "/"
                            + name
                            + "."
                            + densityBucket
                            + ".webp")
                    .centerCrop(48)
                    .resize(sizeSmallThumb, sizeSmallThumb)
                    .transform(new RoundedTransformationBuilder()
                            .borderWidthDp(0)
                            .cornerRadiusDp(12)
                            .oval(false)
                            .build())
                    .into(imageView, callback);
        }
    }

    /**
     * Loads the full image with no resize or transform. When a callback is given, it receives
     * Picasso's success or error result; otherwise nothing is reported.
     */
    public void loadEventImageWithCallback(ImageView imageView, String eventId, String name, Callback callback) {
        if (callback == null) {
            Picasso
                    .get()
                    .load(AmazonApi.getInstance().getMainUrl()
                            + "events_data/"
                            + eventId
                            + "/"
                            + name
                            + "."
                            + densityBucket
                            + ".webp")
                    .into(imageView);
        } else {
            Picasso
                    .get()
                    .load(AmazonApi.getInstance().getMainUrl()
                            + "events_data/"
                            + eventId
                            + "/"
                            + name
                            + "."
                            + densityBucket
                            + ".webp")
                    .into(imageView, callback);
        }
    }

}
