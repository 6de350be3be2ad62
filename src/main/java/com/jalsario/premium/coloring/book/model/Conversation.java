/*
 * Holds one dialog scene: its id, slide number, published and free flags, the characters keyed by
 * string, and the ordered list of phrases. It can be passed through a Parcel, and the read and
 * write methods must agree on field order and on how the flags are encoded.
 */
package com.jalsario.premium.coloring.book.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Conversation implements android.os.Parcelable {
    private String id;
    private boolean isPublished;
    private int slideNumber;

    private Map<String, Personage> persons;
    private List<ConversationDialog> phrases;
    private boolean free;

    /**
     * Reads back in write order: id, slide number, published flag, persons map, phrases list, then
     * the free flag.
     */
    protected Conversation(Parcel in) {
        id = in.readString();
        slideNumber = in.readInt();
        // The published flag travels as an int, so any nonzero value reads as true.
        isPublished = in.readInt() != 0;
        // The map is created first because readMap fills an existing map instead of returning a
        // new one.
        persons = new HashMap<>();
        // The Personage class loader lets the map values be unparcelled as Personage objects.
        in.readMap(persons, Personage.class.getClassLoader());
        phrases = in.createTypedArrayList(ConversationDialog.CREATOR);
        // The free flag travels as one byte, unlike the published flag, and both sides must use
        // the same form.
        free = in.readByte() != 0;
    }

    public Conversation() {
    }

    public List<ConversationDialog> getPhrases() {
        return phrases;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(slideNumber);
        dest.writeInt(isPublished ? 1 : 0);
        dest.writeMap(persons);
        dest.writeTypedList(phrases);
        dest.writeByte((byte) (free ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    /**
     * Returns false when phrases is null as well as when it is empty, so callers need no separate
     * null check.
     */
    public boolean hasMessages() {
        return phrases != null && !phrases.isEmpty();
    }

    public String getId() {
        return id;
    }

    public Map<String, Personage> getPersons() {
        return persons;
    }

    public int getSlideNumber() {
        return slideNumber;
    }

    public boolean isPublished() {
        return isPublished;
    }

}
