/*
 * Builds image and audio addresses for remote coloring events and picks localized event text. On
 * first use, a lazily created singleton picks a density bucket and a locale string from the app's
 * resources. Images are fetched through Picasso from the events_data path, with the density bucket
 * inserted before the ".webp" extension. Title, place and info text are chosen by the locale's
 * language prefix, with English as the fallback.
 */
package com.jalsario.premium.coloring.book.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.ColoringEvent;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class RemoteEventsHelper {

    /**
     * Created on first getInstance call; it needs App.getInstance() to already return the
     * application, because the constructor reads resources through it.
     */
    private static RemoteEventsHelper instance;
    /**
     * Density bucket inserted into image file names, fixed for the life of the singleton.
     */
    private String namePrefix;
    /**
     * Read once from the locale string resource, so a later configuration change is not picked up
     * by this instance.
     */
    private String locale;

    public static RemoteEventsHelper getInstance() {
        if (instance == null) {
            instance = new RemoteEventsHelper();
        }
        return instance;
    }

    /**
     * Buckets screen density by upper bounds checked in ascending order. For example, density 1.0
     * gives "1.0", 1.5 gives "1.5", 2.625 gives "3.0", and anything at or above 3.1 gives "4.0".
     */
    private RemoteEventsHelper() {
        float density = App.getInstance().getResources().getDisplayMetrics().density;
        if (density < 1.1f) {
            namePrefix = "1.0";
        } else if (density < 1.6f) {
            namePrefix = "1.5";
        } else if (density < 2.1f) {
            namePrefix = "2.0";
        } else if (density < 3.1f) {
            namePrefix = "3.0";
        } else {
            namePrefix = "4.0";
        }
        locale = App.getInstance().getResources().getString(R.string.locale);
    }

    /**
     * File name is image + "." + bucket + ".webp". For example, event "e1", image "bg" at bucket
     * "2.0" requests e1/bg.2.0.webp. A null callback uses the callback-free into overload;
     * otherwise Picasso reports success or error through the callback.
     */
    public void loadImage(ImageView imageView, String eventId, String image, Callback callback) {
        if (callback == null) {
            Picasso.get().load("https://media-host.example/events_data/"
                            + eventId + "/" + image + "." + namePrefix + ".webp")
                    .into(imageView);
        } else {
            Picasso.get().load("https://media-host.example/events_data/"
                            + eventId + "/" + image + "." + namePrefix + ".webp")
                    .into(imageView, callback);
        }
    }

    /**
     * Audio has no density variant: the path is the event id, then the audio name with ".mp3".
     * Static because it needs neither the locale nor the density bucket.
     */
    public static String getAudioUrl(ColoringEvent coloringEvent) {
        return "https://media-host.example/events_data/" + coloringEvent.getId() + "/" + coloringEvent.getAudio() + ".mp3";
    }

    /**
     * Language prefixes are tested in a fixed order against the resource locale. An empty locale,
     * or one matching none of de, es, fr, it, pt, ru and uk, returns the English title.
     */
    public String getLocaledTitle(final ColoringEvent coloringEvent) {
        if (TextUtils.isEmpty(locale)) {
            return coloringEvent.getTitleEn();
        } else if (locale.startsWith("de")) {
            return coloringEvent.getTitleDe();
        } else if (locale.startsWith("es")) {
            return coloringEvent.getTitleEs();
        } else if (locale.startsWith("fr")) {
            return coloringEvent.getTitleFr();
        } else if (locale.startsWith("it")) {
            return coloringEvent.getTitleIt();
        } else if (locale.startsWith("pt")) {
            return coloringEvent.getTitlePt();
        } else if (locale.startsWith("ru")) {
            return coloringEvent.getTitleRu();
        } else if (locale.startsWith("uk")) {
            return coloringEvent.getTitleUk();
        }
        return coloringEvent.getTitleEn();
    }

    /**
     * Same prefix cascade as the title, applied to the place fields.
     */
    public String getLocaledPlace(final ColoringEvent coloringEvent) {
        if (TextUtils.isEmpty(locale)) {
            return coloringEvent.getPlaceEn();
        } else if (locale.startsWith("de")) {
            return coloringEvent.getPlaceDe();
        } else if (locale.startsWith("es")) {
            return coloringEvent.getPlaceEs();
        } else if (locale.startsWith("fr")) {
            return coloringEvent.getPlaceFr();
        } else if (locale.startsWith("it")) {
            return coloringEvent.getPlaceIt();
        } else if (locale.startsWith("pt")) {
            return coloringEvent.getPlacePt();
        } else if (locale.startsWith("ru")) {
            return coloringEvent.getPlaceRu();
        } else if (locale.startsWith("uk")) {
            return coloringEvent.getPlaceUk();
        }
        return coloringEvent.getPlaceEn();
    }

    /**
     * Same prefix cascade again, selecting among the info fields.
     */
    public String getLocaledInfo(final ColoringEvent coloringEvent) {
        if (TextUtils.isEmpty(locale)) {
            return coloringEvent.getInfoEn();
        } else if (locale.startsWith("de")) {
            return coloringEvent.getInfoDe();
        } else if (locale.startsWith("es")) {
            return coloringEvent.getInfoEs();
        } else if (locale.startsWith("fr")) {
            return coloringEvent.getInfoFr();
        } else if (locale.startsWith("it")) {
            return coloringEvent.getInfoIt();
        } else if (locale.startsWith("pt")) {
            return coloringEvent.getInfoPt();
        } else if (locale.startsWith("ru")) {
            return coloringEvent.getInfoRu();
        } else if (locale.startsWith("uk")) {
            return coloringEvent.getInfoUk();
        }
        return coloringEvent.getInfoEn();
    }

}
