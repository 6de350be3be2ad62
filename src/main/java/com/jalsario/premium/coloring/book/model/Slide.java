/*
 * Models one story slide that can be passed between Android components as a Parcel. Only id,
 * particle, the annotation list and the vector flag travel through the parcel; the conversation is
 * set separately with setConversation and is not written, so a slide created from a Parcel starts
 * with a null conversation.
 */
package com.jalsario.premium.coloring.book.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Slide implements Parcelable {
    private Conversation conversation;
    private List<Annotation> annotations;
    private String id;
    private String particle;
    private boolean vector;

    /**
     * Reads in the write order: two strings, the typed annotation list via Annotation.CREATOR,
     * then one byte where any non-zero value means vector.
     */
    protected Slide(Parcel in) {
        id = in.readString();
        particle = in.readString();
        annotations = in.createTypedArrayList(Annotation.CREATOR);
        vector = in.readByte() != 0;
    }

    public Slide() {
    }

    public List<Annotation> getAnnotations() {
        return annotations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getId() {
        return id;
    }

    /**
     * The slide's picture as a level: its file name is the slide id and, like every story slide
     * (AmazonApi adds them as ".webp" items), its format is ".webp".
     */
    public Level getLevel() {
        return new Level(id, ".webp");
    }

    public String getParticle() {
        return particle;
    }

    public boolean isVector() {
        return vector;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(particle);
        dest.writeTypedList(annotations);
        // Vector is written as 1 or 0 so the reader's non-zero test round-trips it.
        dest.writeByte((byte) (vector ? 1 : 0));
    }

    public static final Creator<Slide> CREATOR = new Creator<Slide>() {
        @Override
        public Slide createFromParcel(Parcel in) {
            return new Slide(in);
        }

        @Override
        public Slide[] newArray(int size) {
            return new Slide[size];
        }
    };
}
