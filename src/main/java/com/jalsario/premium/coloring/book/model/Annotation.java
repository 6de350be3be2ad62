/*
 * Holds one text note that sits at an x/y point, with its text in eight languages plus an action
 * and its gems count or coloring value. The Parcel constructor and writeToParcel move every field
 * as a fixed sequence, so both must list the fields in the same order. getLocalizedText picks
 * which language text to show from the app's locale string resource.
 */
package com.jalsario.premium.coloring.book.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;

public class Annotation implements android.os.Parcelable {
    /**
     * String values named for the action kinds; nothing in this class compares action against
     * them.
     */
    public static final String ACTION_GEMS = "gems";
    public static final String ACTION_SLIDE = "coloring";

    private int x;
    private int y;

    private String type;
    private String english;
    private String german;
    private String french;
    private String russian;
    private String ukrainian;
    private String spanish;
    private String italian;
    private String portuguese;

    private String action;
    private int actionGems;
    private String actionColoring;

    /**
     * Reads fields in exactly the order writeToParcel writes them: two ints, eleven strings, one
     * int, one string. Adding, removing or reordering a field on only one side shifts every later
     * value.
     */
    protected Annotation(Parcel in) {
        x = in.readInt();
        y = in.readInt();
        type = in.readString();
        english = in.readString();
        german = in.readString();
        french = in.readString();
        russian = in.readString();
        ukrainian = in.readString();
        spanish = in.readString();
        italian = in.readString();
        portuguese = in.readString();
        action = in.readString();
        actionGems = in.readInt();
        actionColoring = in.readString();
    }

    /**
     * Leaves all fields null or zero, so every getter returns null or 0 until the fields are
     * filled by other means.
     */
    public Annotation() {
    }

    /**
     * Writes the fields in the sequence the Parcel constructor reads them back, so a change here
     * needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeString(type);
        dest.writeString(english);
        dest.writeString(german);
        dest.writeString(french);
        dest.writeString(russian);
        dest.writeString(ukrainian);
        dest.writeString(spanish);
        dest.writeString(italian);
        dest.writeString(portuguese);
        dest.writeString(action);
        dest.writeInt(actionGems);
        dest.writeString(actionColoring);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild Annotation objects from a Parcel, one at a time or as an array.
     */
    public static final Creator<Annotation> CREATOR = new Creator<Annotation>() {
        @Override
        public Annotation createFromParcel(Parcel in) {
            return new Annotation(in);
        }

        @Override
        public Annotation[] newArray(int size) {
            return new Annotation[size];
        }
    };

    public String getAction() {
        return action;
    }

    public String getActionColoring() {
        return actionColoring;
    }

    public int getActionGems() {
        return actionGems;
    }

    public String getEnglish() {
        return english;
    }

    public String getFrench() {
        return french;
    }

    public String getGerman() {
        return german;
    }

    public String getItalian() {
        return italian;
    }

    public String getPortuguese() {
        return portuguese;
    }

    public String getRussian() {
        return russian;
    }

    public String getSpanish() {
        return spanish;
    }

    /**
     * Picks the text by prefix match on the locale resource string, so "pt-BR" selects Portuguese,
     * and a missing or unlisted locale selects English. If the chosen text is empty it falls back
     * to English, which may itself be null or empty.
     */
    public String getLocalizedText() {
        // Requires the App singleton to be set up, since the locale comes from its resources, not
        // from the device locale.
        String locale = App.getInstance().getResources().getString(R.string.locale);
        String locText;
        if (!TextUtils.isEmpty(locale)) {
            if (locale.startsWith("de")) {
                locText = getGerman();
            } else if (locale.startsWith("es")) {
                locText = getSpanish();
            } else if (locale.startsWith("fr")) {
                locText = getFrench();
            } else if (locale.startsWith("it")) {
                locText = getItalian();
            } else if (locale.startsWith("pt")) {
                locText = getPortuguese();
            } else if (locale.startsWith("ru")) {
                locText = getRussian();
            } else if (locale.startsWith("uk")) {
                locText = getUkrainian();
            } else {
                locText = getEnglish();
            }
        } else {
            locText = getEnglish();
        }

        // in case not all languages are translated
        if (TextUtils.isEmpty(locText)) {
            locText = getEnglish();
        }
        return locText;
    }

    public String getType() {
        return type;
    }

    public String getUkrainian() {
        return ukrainian;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
