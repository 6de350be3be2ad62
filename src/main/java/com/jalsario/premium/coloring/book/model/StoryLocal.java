/*
 * Describes a story bundled with the app: beyond the base story's id, purchase SKUs, colors,
 * slides and audio, it keeps eight int resource ids, all final. It can be built directly, which
 * starts it with an empty slide list, or rebuilt from a Parcel through CREATOR, which calls the
 * protected parcel constructor. writeToParcel and that constructor must agree field by field on
 * order and type, since a Parcel is read strictly in the order it was written.
 */
package com.jalsario.premium.coloring.book.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StoryLocal extends BaseStory implements Parcelable {
    private final int backgroundResId;
    private final int buyDialogResId;
    private final int buyDialogBackgroundResId;
    private final int titleResId;
    private final int itemBackgroundResId;
    private final int itemPreviewResId;
    private final int nameImage1ResId;
    private final int nameImage2ResId;

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: six strings, the typed
     * slide list, two booleans stored as bytes (non-zero means true), the audio string, then the
     * eight ints. Inserting, removing or reordering one read without the matching write shifts
     * every later value onto the wrong field.
     */
    protected StoryLocal(Parcel in) {
        setId(in.readString());
        setSku(in.readString());
        setSkuDiscount(in.readString());
        setSkuBlackFriday(in.readString());
        setSubtitleTextColor(in.readString());
        setDoneBorderColor(in.readString());
        setSlides(in.createTypedArrayList(Slide.CREATOR));
        setFullWidth(in.readByte() != 0);
        setFeatured(in.readByte() != 0);
        setAudio(in.readString());
        backgroundResId = in.readInt();
        buyDialogResId = in.readInt();
        buyDialogBackgroundResId = in.readInt();
        titleResId = in.readInt();
        itemBackgroundResId = in.readInt();
        itemPreviewResId = in.readInt();
        nameImage1ResId = in.readInt();
        nameImage2ResId = in.readInt();
    }

    /**
     * Sets the base-story properties through its setters and the eight resource ids directly; the
     * featured flag is not among the arguments, so it keeps whatever value the base class holds.
     */
    public StoryLocal(String id, String sku, String skuDiscount, String skuBlackFriday,
                int backgroundResId, int buyDialogResId, int buyDialogBackgroundResId,
                int titleResId, int itemBackgroundResId, int itemPreviewResId,
                int nameImage1ResId, int nameImage2ResId, String subtitleTextColor,
                      String doneBorderColor, boolean isFullWidth, String audio) {
        setId(id);
        setSku(sku);
        setSkuDiscount(skuDiscount);
        this.backgroundResId = backgroundResId;
        this.setSkuBlackFriday(skuBlackFriday);
        this.buyDialogResId = buyDialogResId;
        this.buyDialogBackgroundResId = buyDialogBackgroundResId;
        this.titleResId = titleResId;
        this.itemBackgroundResId = itemBackgroundResId;
        this.itemPreviewResId = itemPreviewResId;
        this.nameImage1ResId = nameImage1ResId;
        this.nameImage2ResId = nameImage2ResId;
        setSubtitleTextColor(subtitleTextColor);
        setDoneBorderColor(doneBorderColor);
        // Slides start as an empty ArrayList, so the story has no slides until some are set or
        // added later.
        setSlides(new ArrayList<>());
        setFullWidth(isFullWidth);
        setAudio(audio);
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getBuyDialogBackgroundResId() {
        return buyDialogBackgroundResId;
    }

    public int getBuyDialogResId() {
        return buyDialogResId;
    }

    public int getItemBackgroundResId() {
        return itemBackgroundResId;
    }

    public int getItemPreviewResId() {
        return itemPreviewResId;
    }

    public int getNameImage1ResId() {
        return nameImage1ResId;
    }

    public int getNameImage2ResId() {
        return nameImage2ResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the parcel constructor reads: id, three SKUs, two color
        // strings, slides, full-width and featured as 1 or 0 bytes, audio, then the eight resource
        // ids. Slides go through writeTypedList, so Slide's own writeToParcel and CREATOR must
        // stay in step as well.
        dest.writeString(getId());
        dest.writeString(getSku());
        dest.writeString(getSkuDiscount());
        dest.writeString(getSkuBlackFriday());
        dest.writeString(getSubtitleTextColor());
        dest.writeString(getDoneBorderColor());
        dest.writeTypedList(getSlides());
        dest.writeByte((byte) (isFullWidth() ? 1 : 0));
        dest.writeByte((byte) (isFeatured() ? 1 : 0));
        dest.writeString(getAudio());
        dest.writeInt(backgroundResId);
        dest.writeInt(buyDialogResId);
        dest.writeInt(buyDialogBackgroundResId);
        dest.writeInt(titleResId);
        dest.writeInt(itemBackgroundResId);
        dest.writeInt(itemPreviewResId);
        dest.writeInt(nameImage1ResId);
        dest.writeInt(nameImage2ResId);
    }

    public static final Creator<StoryLocal> CREATOR = new Creator<StoryLocal>() {
        @Override
        public StoryLocal createFromParcel(Parcel in) {
            return new StoryLocal(in);
        }

        @Override
        public StoryLocal[] newArray(int size) {
            return new StoryLocal[size];
        }
    };
}
