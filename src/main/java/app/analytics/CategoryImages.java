/*
 * Builds display names and remote image URLs for seasons and collections through a lazily created
 * singleton. The screen density bucket and the locale string are fixed when the first instance is
 * built, so later configuration changes don't reach them. Image URLs join AmazonApi's main URL, a
 * folder, the item name, the density bucket and the webp extension.
 */
package app.analytics;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.Season;
import com.squareup.picasso.Picasso;

import java.util.Map;

/**
 * Names and pictures of the season and of collections, in the form the event and story loaders
 * use: a density bucket and the locale are read once, localized texts fall back to English.
 */
public class CategoryImages {

    /**
     * Built by the first getInstance call and kept for the rest of the process.
     */
    private static CategoryImages instance;

    private final String densityBucket;
    private final String locale;

    private CategoryImages() {
        float density = App.getInstance().getResources().getDisplayMetrics().density;
        // Density is rounded up into one of five buckets: for example 2.625 is below 3.1 and gives
        // "3.0", and anything from 3.1 up gives "4.0".
        if (density < 1.1f) {
            densityBucket = "1.0";
        } else if (density < 1.6f) {
            densityBucket = "1.5";
        } else if (density < 2.1f) {
            densityBucket = "2.0";
        } else if (density < 3.1f) {
            densityBucket = "3.0";
        } else {
            densityBucket = "4.0";
        }
        locale = App.getInstance().getResources().getString(R.string.locale);
    }

    public static CategoryImages getInstance() {
        if (instance == null) {
            instance = new CategoryImages();
        }
        return instance;
    }

    /**
     * Names are keyed by language code; a missing language gives the English name.
     */
    public String getLocalizedName(Map<String, String> names) {
        if (names == null) {
            return null;
        }
        // Only the first two characters of the locale are the key, so "de-AT" looks up "de"; an
        // empty locale goes straight to the English fallback.
        String name = TextUtils.isEmpty(locale) ? null : names.get(locale.substring(0, Math.min(2, locale.length())));
        // An empty localized name falls back too; the result is null when "en" is missing as well.
        return TextUtils.isEmpty(name) ? names.get("en") : name;
    }

    /**
     * The localized season title; it is also the id of the season category.
     */
    public String getSeasonName(Season season) {
        String title = null;
        if (TextUtils.isEmpty(locale)) {
            title = season.getTitleEn();
        } else if (locale.startsWith("de")) {
            title = season.getTitleDe();
        } else if (locale.startsWith("es")) {
            title = season.getTitleEs();
        } else if (locale.startsWith("fr")) {
            title = season.getTitleFr();
        } else if (locale.startsWith("it")) {
            title = season.getTitleIt();
        } else if (locale.startsWith("pt")) {
            title = season.getTitlePt();
        } else if (locale.startsWith("ru")) {
            title = season.getTitleRu();
        } else if (locale.startsWith("uk")) {
            // Languages not listed here leave title null and get the English title.
            title = season.getTitleUk();
        }
        return TextUtils.isEmpty(title) ? season.getTitleEn() : title;
    }

    public String getSeasonImageUrl(Season season) {
        // For example image "winter" in the "2.0" bucket ends in "seasons_data/winter.2.0.webp".
        return AmazonApi.getInstance().getMainUrl() + "seasons_data/" + season.getImage() + "." + densityBucket + ".webp";
    }

    public void loadCategoryImage(ImageView imageView, String collectionId, String name) {
        // Picasso loads asynchronously and sets the picture on the view when it arrives.
        Picasso.get()
                .load(AmazonApi.getInstance().getMainUrl() + "collections_data/" + collectionId + "/" + name + "." + densityBucket + ".webp")
                .into(imageView);
    }
}
