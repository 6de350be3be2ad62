/*
 * Does the same job for remote stories: it computes a density bucket and a locale once in a lazily
 * created singleton. It loads story images with Picasso from the stories_data path, appending the
 * bucket before ".webp", and builds story audio addresses. It also parses color strings with a
 * white fallback, and picks a story's subtitle by language prefix, defaulting to English.
 */
package com.jalsario.premium.coloring.book.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.StoryRemote;
import com.squareup.picasso.Picasso;

public class RemoteStoryHelper {

    private static RemoteStoryHelper instance;
    private String namePrefix;
    private String locale;

    public static RemoteStoryHelper getInstance() {
        if (instance == null) {
            instance = new RemoteStoryHelper();
        }
        return instance;
    }

    /**
     * Same density thresholds as the events helper. For example, density 2.0 gives "2.0", and 3.5
     * gives "4.0".
     */
    private RemoteStoryHelper() {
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
     * No callback variant here; the image is loaded straight into the view.
     */
    public void loadImage(ImageView imageView, String storyId, String image) {
        Picasso.get().load("https://media-host.example/stories_data/"
                        + storyId + "/" + image + "." + namePrefix + ".webp")
                .into(imageView);
    }

    /**
     * Any exception from Color.parseColor, such as a null or malformed string, yields Color.WHITE
     * instead of propagating.
     */
    public static int parseColor(final String colorToParse) {
        try {
            return Color.parseColor(colorToParse);
        } catch (Exception e) {
            return Color.WHITE;
        }
    }

    /**
     * Accepts any BaseStory, unlike the subtitle lookup, which needs a StoryRemote.
     */
    public static String getAudioUrl(BaseStory story) {
        return "https://media-host.example/stories_data/" + story.getId() + "/" + story.getAudio() + ".mp3";
    }

    /**
     * An empty locale, or one with none of the listed prefixes, falls back to the English
     * subtitle.
     */
    public String getLocaledSubtitle(final StoryRemote coloringEvent) {
        if (TextUtils.isEmpty(locale)) {
            return coloringEvent.getSubtitleEn();
        } else if (locale.startsWith("de")) {
            return coloringEvent.getSubtitleDe();
        } else if (locale.startsWith("es")) {
            return coloringEvent.getSubtitleEs();
        } else if (locale.startsWith("fr")) {
            return coloringEvent.getSubtitleFr();
        } else if (locale.startsWith("it")) {
            return coloringEvent.getSubtitleIt();
        } else if (locale.startsWith("pt")) {
            return coloringEvent.getSubtitlePt();
        } else if (locale.startsWith("ru")) {
            return coloringEvent.getSubtitleRu();
        } else if (locale.startsWith("uk")) {
            return coloringEvent.getSubtitleUk();
        }
        return coloringEvent.getSubtitleEn();
    }
}
