/*
 * Groups a story's id with its slides and dialog conversations. Passing it through a Parcel
 * carries the id and the slides, read back in the order written; the dialogs list is reached only
 * through its getter.
 */
package com.jalsario.premium.coloring.book.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Story implements android.os.Parcelable {

    private String id;
    private ArrayList<Slide> slides;
    private ArrayList<Conversation> dialogs;

    protected Story(Parcel in) {
        id = in.readString();
        // Slides are rebuilt with Slide.CREATOR, so they must match how writeTypedList wrote them.
        slides = in.createTypedArrayList(Slide.CREATOR);
    }

    /**
     * Leaves id, slides and dialogs null.
     */
    public Story() {
    }

    public ArrayList<Conversation> getDialogs() {
        return dialogs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeTypedList(slides);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Story> CREATOR = new Creator<Story>() {
        @Override
        public Story createFromParcel(Parcel in) {
            return new Story(in);
        }

        @Override
        public Story[] newArray(int size) {
            return new Story[size];
        }
    };

    public String getId() {
        return id;
    }

    public ArrayList<Slide> getSlides() {
        return slides;
    }


}
