/*
 * Holds one dialog character's image reference and display name in eight languages, and can travel
 * through a Parcel. getLocalizedName chooses the name by the device's default language. The Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.jalsario.premium.coloring.book.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class Personage implements android.os.Parcelable {
    private String nameEn;
    private String nameDe;
    private String nameEs;
    private String nameFr;
    private String nameIt;
    private String namePt;
    private String nameRu;
    private String nameUk;
    private String image;

    /**
     * Reads nine strings in the order writeToParcel writes them; changing the order on one side
     * mixes names across languages.
     */
    public Personage(Parcel in) {
        nameEn = in.readString();
        nameDe = in.readString();
        nameEs = in.readString();
        nameFr = in.readString();
        nameIt = in.readString();
        namePt = in.readString();
        nameRu = in.readString();
        nameUk = in.readString();
        image = in.readString();
    }

    /**
     * Leaves all names and the image null until they are filled by other means.
     */
    public Personage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nameEn);
        dest.writeString(nameDe);
        dest.writeString(nameEs);
        dest.writeString(nameFr);
        dest.writeString(nameIt);
        dest.writeString(namePt);
        dest.writeString(nameRu);
        dest.writeString(nameUk);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Personage> CREATOR = new Creator<Personage>() {
        @Override
        public Personage createFromParcel(Parcel in) {
            return new Personage(in);
        }

        @Override
        public Personage[] newArray(int size) {
            return new Personage[size];
        }
    };

    public String getImage() {
        return image;
    }

    public String getNameDe() {
        return nameDe;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameEs() {
        return nameEs;
    }

    public String getNameFr() {
        return nameFr;
    }

    public String getNameIt() {
        return nameIt;
    }

    public String getNamePt() {
        return namePt;
    }

    public String getNameRu() {
        return nameRu;
    }

    public String getNameUk() {
        return nameUk;
    }

    /**
     * Matches the default locale's language code exactly, so "de" returns the German name and any
     * code not listed, such as "pl", returns the English name. Unlike the Annotation text lookup,
     * a missing translation is returned as it is, with no English fallback.
     */
    public String getLocalizedName() {
        switch (Locale.getDefault().getLanguage()) {
            case "de":
                return getNameDe();

            case "es":
                return getNameEs();

            case "fr":
                return getNameFr();

            case "it":
                return getNameIt();

            case "pt":
                return getNamePt();

            case "ru":
                return getNameRu();

            case "uk":
                return getNameUk();

            default:
                return getNameEn();
        }
    }

}
