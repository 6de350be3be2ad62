/*
 * Builds pack image addresses and picks a pack's title for the app's locale. A singleton created
 * on first use reads the locale string and screen density once, then reuses them for every call.
 */
package app.analytics;

import android.text.TextUtils;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.api.AmazonApi;
import com.jalsario.premium.coloring.book.api.Pack2;

public class PackUrlBuilder {
    private static PackUrlBuilder instance;
    private final String locale;

    private final String scale;

    public static PackUrlBuilder getInstance() {
        if (instance == null) {
            instance = new PackUrlBuilder();
        }

        return instance;
    }

    private PackUrlBuilder() {
        // Read from a string resource, so it follows whichever resource set the system selects; it
        // is fixed for the life of the singleton.
        this.locale = App.getInstance().getResources().getString(R.string.locale);

        float density = App.getInstance().getResources().getDisplayMetrics().density;
        // Density buckets: below 1.1 gives "1.0", below 1.6 gives "1.5", below 2.1 gives "2.0",
        // below 3.1 gives "3.0", and anything higher gives "4.0". For example, a density of 2.75
        // maps to "3.0".
        if (density < 1.1f) {
            scale = "1.0";
        } else if (density < 1.6f) {
            scale = "1.5";
        } else if (density < 2.1f) {
            scale = "2.0";
        } else if (density < 3.1f) {
            scale = "3.0";
        } else {
            scale = "4.0";
        }
    }

    public String getThumbnailUrl(Pack2 pack) {
        // The address has the form main URL + "packs/<id>/<dialog preview>.<scale>.webp". For
        // example, id "p7" with dialog preview "cover" at scale "2.0" gives
        // "packs/p7/cover.2.0.webp" after the main URL.
        return AmazonApi.getInstance().getMainUrl() + "packs/" + pack.getId() + "/"  + pack.getDialogPreview() + "." + scale + ".webp";
    }

    public String getFullUrl(Pack2 pack) {
        // Same form as the thumbnail, but using the pack's preview name instead of its dialog
        // preview.
        return AmazonApi.getInstance().getMainUrl() + "packs/" + pack.getId() + "/" + pack.getPreview() + "." + scale + ".webp";
    }

    /**
     * Matches on the locale's prefix, so "pt_BR" selects the Portuguese title. An empty or
     * unmatched locale returns the English title.
     */
    public String getLocalizedName(Pack2 content) {
        if (TextUtils.isEmpty(locale)) {
            return content.getTitleEn();
        } else if (locale.startsWith("de")) {
            return content.getTitleDe();
        } else if (locale.startsWith("es")) {
            return content.getTitleEs();
        } else if (locale.startsWith("fr")) {
            return content.getTitleFr();
        } else if (locale.startsWith("it")) {
            return content.getTitleIt();
        } else if (locale.startsWith("pt")) {
            return content.getTitlePt();
        } else if (locale.startsWith("ru")) {
            return content.getTitleRu();
        } else if (locale.startsWith("uk")) {
            return content.getTitleUk();
        } else {
            return content.getTitleEn();
        }
    }
}
