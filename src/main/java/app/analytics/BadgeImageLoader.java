package app.analytics;

import android.text.TextUtils;
import android.widget.ImageView;

import builders.BlurBuilder;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.squareup.picasso.Picasso;

import loading.LoadCallback;
import transform.CircleTransform;
import transform.RoundedTransform;

/**
 * Singleton. The density bucket and locale are read once in the constructor and kept for the life
 * of the instance.
 */
public class BadgeImageLoader {

    private String densityBucket;
    private String locale;

    private static BadgeImageLoader instance;

    private BadgeImageLoader() {
        float density = App.getInstance().getResources().getDisplayMetrics().density;

        // The checks run from the highest threshold down, and each match overwrites the last, so
        // the lowest threshold above the density wins. Examples: 3.5 gives "4.0", 2.625 gives
        // "3.0", 2.0 gives "2.0", 1.5 gives "1.5", and 1.05 gives "1.0".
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
        // An empty value makes the localized getters below return the base text.
        locale = App.getInstance().getResources().getString(R.string.locale);
    }

    /**
     * Builds the main URL, then events_data/<id>/<audioName>.mp3.
     */
    public static String getEventMp3Url(ColoringEvent event) {
        return AmazonApi.getInstance().getMainUrl()
                + "events_data/"
                + event.getId()
                + "/"
                + event.getAudioName()
                + ".mp3";
    }

    public static BadgeImageLoader getInstance() {
        if (instance == null) {
            instance = new BadgeImageLoader();
        }
        return instance;
    }

    /**
     * Matches the locale by prefix in the listed order; for example, "pt-BR" selects the Pt name.
     * Unlisted locales fall back to the base name. The localized getter's result is returned as
     * is, with no fallback when it is null or empty.
     */
    public String getLocalizedName(ColoringEvent event) {
        if (TextUtils.isEmpty(locale)) {
            return event.getName();
        }
        if (locale.startsWith("de")) {
            return event.getNameDe();
        }
        if (locale.startsWith("es")) {
            return event.getNameEs();
        }
        if (locale.startsWith("fr")) {
            return event.getNameFr();
        }
        if (locale.startsWith("it")) {
            return event.getNameIt();
        }
        if (locale.startsWith("pt")) {
            return event.getNamePt();
        }
        if (locale.startsWith("ru")) {
            return event.getNameRu();
        }
        if (locale.startsWith("uk")) {
            return event.getNameUk();
        }
        return event.getName();

    }

    /**
     * Uses the same prefix rule and fallback as getLocalizedName.
     */
    public String getLocalizedDescription(ColoringEvent event) {
        if (TextUtils.isEmpty(locale)) {
            return event.getDescription();
        }
        if (locale.startsWith("de")) {
            return event.getDescriptionDe();
        }
        if (locale.startsWith("es")) {
            return event.getDescriptionEs();
        }
        if (locale.startsWith("fr")) {
            return event.getDescriptionFr();
        }
        if (locale.startsWith("it")) {
            return event.getDescriptionIt();
        }
        if (locale.startsWith("pt")) {
            return event.getDescriptionPt();
        }
        if (locale.startsWith("ru")) {
            return event.getDescriptionRu();
        }
        if (locale.startsWith("uk")) {
            return event.getDescriptionUk();
        }
        return event.getDescription();
    }

    /**
     * Uses the same prefix rule and fallback as getLocalizedName.
     */
    public String getLocalizedAltText(ColoringEvent event) {
        if (TextUtils.isEmpty(locale)) {
            return event.getAltText();
        }
        if (locale.startsWith("de")) {
            return event.getAltTextDe();
        }
        if (locale.startsWith("es")) {
            return event.getAltTextEs();
        }
        if (locale.startsWith("fr")) {
            return event.getAltTextFr();
        }
        if (locale.startsWith("it")) {
            return event.getAltTextIt();
        }
        if (locale.startsWith("pt")) {
            return event.getAltTextPt();
        }
        if (locale.startsWith("ru")) {
            return event.getAltTextRu();
        }
        if (locale.startsWith("uk")) {
            return event.getAltTextUk();
        }
        return event.getAltText();
    }

    /**
     * Loads events_data/<eventId>/<name>.<bucket>.webp. Example: with bucket "3.0", name "cover"
     * becomes cover.3.0.webp.
     */
    public void loadEventImage(ImageView imageView, String eventId, String name, boolean circularCrop) {
        (circularCrop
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
                .q(new CircleTransform()))
                .into(imageView);
    }

    /**
     * The rounded corner radius is 5% of the thumbnail size, truncated. Example: 510 px gives a
     * radius of 25. With a callback, a BlurBuilder transform with corner radius 12 is used
     * instead, and the callback gets the load result.
     */
    public void loadEventThumbnail(ImageView imageView, String eventId, String name, LoadCallback callback) {
        int sizeSmallThumb = App.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.size_170_dp);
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
                    .n(sizeSmallThumb, sizeSmallThumb)
                    .a(48)
                    .q(new RoundedTransform((int) (0.05f * sizeSmallThumb), 0))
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
                    .a(48)
                    .n(sizeSmallThumb, sizeSmallThumb)
                    .q(new BlurBuilder()
                            .setBorderWidth(0)
                            .setCornerRadius(12)
                            .setOval(false)
                            .build())
                    .into(imageView, callback);
        }
    }

    /**
     * Same URL form as loadEventImage, without resizing or transforms. A null callback selects the
     * into call that takes no callback.
     */
    public void loadEventImageWithCallback(ImageView imageView, String eventId, String name, LoadCallback callback) {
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
