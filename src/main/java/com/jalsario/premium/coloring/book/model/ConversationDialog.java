/*
 * Holds one line of a story conversation: the speaker and the same phrase in eight languages. As a
 * Parcelable, its parcel constructor and writeToParcel together fix the field order in the parcel.
 * getLocalizedPhrase picks the phrase for the device language and falls back to English.
 */
package com.jalsario.premium.coloring.book.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

public class ConversationDialog implements Parcelable {

    private String person;
    private String phraseEn;
    private String phraseDe;
    private String phraseEs;
    private String phraseFr;
    private String phraseIt;
    private String phrasePt;
    private String phraseRu;
    private String phraseUk;

    /**
     * Reads fields in exactly the order writeToParcel writes them: person, then En, De, Es, Fr,
     * It, Pt, Ru, Uk; adding or reordering a field means changing both places.
     */
    protected ConversationDialog(Parcel in) {
        person = in.readString();
        phraseEn = in.readString();
        phraseDe = in.readString();
        phraseEs = in.readString();
        phraseFr = in.readString();
        phraseIt = in.readString();
        phrasePt = in.readString();
        phraseRu = in.readString();
        phraseUk = in.readString();
    }

    public static final Creator<ConversationDialog> CREATOR = new Creator<ConversationDialog>() {
        @Override
        public ConversationDialog createFromParcel(Parcel in) {
            return new ConversationDialog(in);
        }

        @Override
        public ConversationDialog[] newArray(int size) {
            return new ConversationDialog[size];
        }
    };

    public ConversationDialog() {
    }

    public String getPerson() {
        return person;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written to the parcel.
        return 0;
    }

    public String getPhraseDe() {
        return phraseDe;
    }

    public String getPhraseEn() {
        return phraseEn;
    }

    public String getPhraseEs() {
        return phraseEs;
    }

    public String getPhraseFr() {
        return phraseFr;
    }

    public String getPhraseIt() {
        return phraseIt;
    }

    public String getPhrasePt() {
        return phrasePt;
    }

    public String getPhraseRu() {
        return phraseRu;
    }

    public String getPhraseUk() {
        return phraseUk;
    }

    public String getLocalizedPhrase() {
        // Only the language part of the default locale is used, so en-GB and en-US both select
        // phraseEn.
        String lang = Locale.getDefault().getLanguage();
        String localizedPhrase = null;
        switch (lang) {
            case "en":
                localizedPhrase = getPhraseEn();
                break;
            case "de":
                localizedPhrase = getPhraseDe();
                break;
            case "fr":
                localizedPhrase = getPhraseFr();
                break;
            case "es":
                localizedPhrase = getPhraseEs();
                break;
            case "it":
                localizedPhrase = getPhraseIt();
                break;
            case "pt":
                localizedPhrase = getPhrasePt();
                break;
            case "ru":
                localizedPhrase = getPhraseRu();
                break;
            case "uk":
                localizedPhrase = getPhraseUk();
                break;
        }
        // A language with no case, or a matching phrase that is null or empty, falls back to
        // English; a German device with no phraseDe gets phraseEn, and the result is still empty
        // when phraseEn is null or empty too.
        if (TextUtils.isEmpty(localizedPhrase)) {
            localizedPhrase = getPhraseEn();
        }
        return localizedPhrase;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(person);
        dest.writeString(phraseEn);
        dest.writeString(phraseDe);
        dest.writeString(phraseEs);
        dest.writeString(phraseFr);
        dest.writeString(phraseIt);
        dest.writeString(phrasePt);
        dest.writeString(phraseRu);
        dest.writeString(phraseUk);
    }
}
