/*
 * Builds stories_data URLs and loads story images with Picasso, using the same density bucket and
 * locale logic as BadgeImageLoader. A single lazily created instance reads density and locale
 * once. Static helpers build an audio URL and parse a color string with a white fallback. The
 * localized getters pick a StoryRemote title or subtitle by locale prefix.
 */
package app.analytics;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.model.BaseStory;
import com.jalsario.premium.coloring.book.model.StoryRemote;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class ImageLoader {

    /**
     * Suffix for every image name; its thresholds match BadgeImageLoader, so both loaders choose
     * the same bucket on one device.
     */
    private String densityBucket;
    private String locale;

    private static ImageLoader instance;

    private ImageLoader() {
        float density = App.getInstance().getResources().getDisplayMetrics().density;

        // Lower thresholds overwrite higher ones. Example: density 1.5 is under 1.6 but not under
        // 1.1, giving 1.5; density 3.5 passes no check and keeps 4.0.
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
     * Example: id 3 and audio page1 give <main URL>stories_data/3/page1.mp3.
     */
    public static String getStoryMp3Url(BaseStory story) {
        return AmazonApi.getInstance()
                .getMainUrl()
                + "stories_data/"
                + story.getId()
                + "/"
                + story.getAudio()
                + ".mp3";
    }

    /**
     * Created on the first call and reused, so density and locale are read only once.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Any exception from parsing, such as an unknown color name or a malformed value like #GG,
     * yields white instead of propagating. Example: #FF0000 parses to opaque red.
     */
    public static int parseColorSafe(String color) {
        int outlineColor;
        try {
            outlineColor = Color.parseColor(color);
        } catch (Exception ignore) {
            outlineColor = Color.WHITE;
        }

        return outlineColor;
    }

    /**
     * An empty locale or an unlisted prefix gives the English title; otherwise the first matching
     * two-letter prefix picks the title.
     */
    public String getLocalizedStoryTitle(StoryRemote story) {
        if (TextUtils.isEmpty(locale)) {
            return story.getTitleEn();
        }
        if (locale.startsWith("de")) {
            return story.getTitleDe();
        }
        if (locale.startsWith("es")) {
            return story.getTitleEs();
        }
        if (locale.startsWith("fr")) {
            return story.getTitleFr();
        }
        if (locale.startsWith("it")) {
            return story.getTitleIt();
        }
        if (locale.startsWith("pt")) {
            return story.getTitlePt();
        }
        if (locale.startsWith("ru")) {
            return story.getTitleRu();
        }
        if (locale.startsWith("uk")) {
            return story.getTitleUk();
        }
        return story.getTitleEn();

    }

    /**
     * Uses the same prefix rules as getLocalizedStoryTitle but returns the subtitle.
     */
    public String getLocalizedStoryDescription(StoryRemote story) {
        if (TextUtils.isEmpty(locale)) {
            return story.getSubtitleEn();
        }
        if (locale.startsWith("de")) {
            return story.getSubtitleDe();
        }
        if (locale.startsWith("es")) {
            return story.getSubtitleEs();
        }
        if (locale.startsWith("fr")) {
            return story.getSubtitleFr();
        }
        if (locale.startsWith("it")) {
            return story.getSubtitleIt();
        }
        if (locale.startsWith("pt")) {
            return story.getSubtitlePt();
        }
        if (locale.startsWith("ru")) {
            return story.getSubtitleRu();
        }
        if (locale.startsWith("uk")) {
            return story.getSubtitleUk();
        }
        return story.getSubtitleEn();
    }

    /**
     * Loads stories_data/<eventId>/<name>.<bucket>.webp, which uses the events URL form under a
     * different folder.
     * An unlocked image is shown as it is; a locked one is cropped to a circle.
     */
    public void loadStoryImage(ImageView imageView, String eventId, String name, boolean unlocked) {
        (unlocked
                ? Picasso
                .get()
                .load(AmazonApi.getInstance().getMainUrl()
                        + "stories_data/"
                        + eventId
                        + "/"
                        + name
                        + "."
                        + densityBucket
                        + ".webp")
                : Picasso
                .get()
                .load(AmazonApi.getInstance().getMainUrl()
                        + "stories_data/"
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
     * Builds the same stories_data URL as loadStoryImage but applies no transform, whatever the
     * lock state.
     */
    public void loadStoryImageDefault(ImageView imageView, String eventId, String name) {
        Picasso
                .get()
                .load(AmazonApi.getInstance().getMainUrl()
                        + "stories_data/"
                        + eventId
                        + "/"
                        + name
                        + "."
                        + densityBucket
                        + ".webp")
                .into(imageView);
    }

}
