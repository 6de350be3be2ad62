/*
 * Models a remotely supplied story that adds per-language titles and subtitles, color values,
 * image references and a published flag to the fields of BaseStory, and moves between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel form a matched pair: base
 * fields go first in a fixed order (id, SKUs, colors, slides, three boolean bytes, audio), then
 * this class's own fields in declaration order. isFullWidth is forced to true, which also fixes
 * the value that travels through the parcel.
 */
package com.jalsario.premium.coloring.book.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base-class state is reached only through its getters and setters, so the parcel code must call
 * them in the same order on both sides.
 */
public class StoryRemote extends BaseStory implements Parcelable {

    /**
     * Travels through the parcel as one byte, 1 for true and 0 for false.
     */
    private boolean isPublished;
    private String titleEn;
    private String titleDe;
    private String titleEs;
    private String titleFr;
    private String titleIt;
    private String titlePt;
    private String titleRu;
    private String titleUk;

    private String subtitleEn;
    private String subtitleDe;
    private String subtitleEs;
    private String subtitleFr;
    private String subtitleIt;
    private String subtitlePt;
    private String subtitleRu;
    private String subtitleUk;

    private String itemBackground;
    private String titleBackground;
    private String titleForeground;

    private String backgroundGradientColorStart;
    private String backgroundGradientColorEnd;

    private String dialogBuyStoryBackground;
    private String dialogBuyStoryPreview;
    private String slidesListLogo;

    private String banner;
    private String newStoryDialog;
    private String award;

    /**
     * Each read must match the write at the same position in writeToParcel; inserting, removing or
     * reordering a field on only one side shifts every later value into the wrong field without
     * any error.
     */
    protected StoryRemote(Parcel in) {
        setId(in.readString());
        setSku(in.readString());
        setSkuDiscount(in.readString());
        setSkuBlackFriday(in.readString());
        setSubtitleTextColor(in.readString());
        setDoneBorderColor(in.readString());
        // Pairs with writeTypedList; a list written as null comes back as null here rather than as
        // an empty list.
        setSlides(in.createTypedArrayList(Slide.CREATOR));
        // The stored flag is restored, but isFullWidth below returns true regardless, so this
        // value does not change what callers of this class see.
        setFullWidth(in.readByte() != 0);
        setPublished(in.readByte() != 0);
        setFeatured(in.readByte() != 0);
        setAudio(in.readString());
        // Language fields are read in the same fixed order en, de, es, fr, it, pt, ru, uk that
        // writeToParcel uses.
        titleEn = in.readString();
        titleDe = in.readString();
        titleEs = in.readString();
        titleFr = in.readString();
        titleIt = in.readString();
        titlePt = in.readString();
        titleRu = in.readString();
        titleUk = in.readString();

        subtitleEn = in.readString();
        subtitleDe = in.readString();
        subtitleEs = in.readString();
        subtitleFr = in.readString();
        subtitleIt = in.readString();
        subtitlePt = in.readString();
        subtitleRu = in.readString();
        subtitleUk = in.readString();

        itemBackground = in.readString();
        titleBackground = in.readString();
        titleForeground = in.readString();

        backgroundGradientColorStart = in.readString();
        backgroundGradientColorEnd = in.readString();

        dialogBuyStoryBackground = in.readString();
        dialogBuyStoryPreview = in.readString();
        slidesListLogo = in.readString();

        banner = in.readString();
        newStoryDialog = in.readString();
        award = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild StoryRemote objects and arrays
     * from a Parcel.
     */
    public static final Creator<StoryRemote> CREATOR = new Creator<StoryRemote>() {
        @Override
        public StoryRemote createFromParcel(Parcel in) {
            return new StoryRemote(in);
        }

        @Override
        public StoryRemote[] newArray(int size) {
            return new StoryRemote[size];
        }
    };

    /**
     * Leaves every String field null and isPublished false.
     */
    public StoryRemote() {
    }

    public boolean isPublished() {
        return isPublished;
    }

    public void setPublished(boolean published) {
        isPublished = published;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleDe() {
        return titleDe;
    }

    public String getTitleEs() {
        return titleEs;
    }

    public String getTitleFr() {
        return titleFr;
    }

    public String getTitleIt() {
        return titleIt;
    }

    public String getTitlePt() {
        return titlePt;
    }

    public String getTitleRu() {
        return titleRu;
    }

    public String getTitleUk() {
        return titleUk;
    }

    public String getSubtitleEn() {
        return subtitleEn;
    }

    public String getSubtitleDe() {
        return subtitleDe;
    }

    public String getSubtitleEs() {
        return subtitleEs;
    }

    public String getSubtitleFr() {
        return subtitleFr;
    }

    public String getSubtitleIt() {
        return subtitleIt;
    }

    public String getSubtitlePt() {
        return subtitlePt;
    }

    public String getSubtitleRu() {
        return subtitleRu;
    }

    public String getSubtitleUk() {
        return subtitleUk;
    }

    public String getBanner() {
        return banner;
    }

    public String getItemBackground() {
        return itemBackground;
    }

    public String getTitleBackground() {
        return titleBackground;
    }

    public String getTitleForeground() {
        return titleForeground;
    }

    public String getBackgroundGradientColorStart() {
        return backgroundGradientColorStart;
    }

    public String getBackgroundGradientColorEnd() {
        return backgroundGradientColorEnd;
    }

    public String getDialogBuyStoryBackground() {
        return dialogBuyStoryBackground;
    }

    public String getDialogBuyStoryPreview() {
        return dialogBuyStoryPreview;
    }

    public String getNewStoryDialog() {
        return newStoryDialog;
    }

    public String getAward() {
        return award;
    }

    /**
     * Always reports full width, ignoring whatever setFullWidth stored, so writeToParcel always
     * writes 1 for this flag.
     */
    @Override
    public boolean isFullWidth() {
        return true;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in exactly the order the Parcel constructor reads; for example the published byte
     * must stay second of the three flag bytes, or a restored story would take its featured value
     * from it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getSku());
        dest.writeString(getSkuDiscount());
        dest.writeString(getSkuBlackFriday());
        dest.writeString(getSubtitleTextColor());
        dest.writeString(getDoneBorderColor());
        dest.writeTypedList(getSlides());
        // isFullWidth always returns true here, so this byte is always 1.
        dest.writeByte((byte) (isFullWidth() ? 1 : 0));
        dest.writeByte((byte) (isPublished() ? 1 : 0));
        dest.writeByte((byte) (isFeatured() ? 1 : 0));
        dest.writeString(getAudio());
        dest.writeString(titleEn);
        dest.writeString(titleDe);
        dest.writeString(titleEs);
        dest.writeString(titleFr);
        dest.writeString(titleIt);
        dest.writeString(titlePt);
        dest.writeString(titleRu);
        dest.writeString(titleUk);

        dest.writeString(subtitleEn);
        dest.writeString(subtitleDe);
        dest.writeString(subtitleEs);
        dest.writeString(subtitleFr);
        dest.writeString(subtitleIt);
        dest.writeString(subtitlePt);
        dest.writeString(subtitleRu);
        dest.writeString(subtitleUk);

        dest.writeString(itemBackground);
        dest.writeString(titleBackground);
        dest.writeString(titleForeground);

        dest.writeString(backgroundGradientColorStart);
        dest.writeString(backgroundGradientColorEnd);

        dest.writeString(dialogBuyStoryBackground);
        dest.writeString(dialogBuyStoryPreview);
        dest.writeString(slidesListLogo);

        dest.writeString(banner);
        dest.writeString(newStoryDialog);
        dest.writeString(award);
    }
}
