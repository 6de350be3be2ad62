/*
 * Packs an event's on/off states into one int bit field, together with an optional type code,
 * start time and end time, and serializes them two ways: through Gson using the one-letter JSON
 * names, and through a compact binary form via Writer and Reader. Bits 0 to 6 hold the public
 * state flags. Bits 29 to 31 mark which optional fields are present, and the value setters keep
 * them in step. writeTo emits the flags first and then only the present fields, which lets
 * readFrom rebuild the same layout.
 */
package app.levels;

import com.google.gson.annotations.SerializedName;

import persist.SerializableMessage;

import protocol.Writer;

import protocol.Reader;

class EventFlags implements SerializableMessage {
    @SerializedName("a")
    private int flags;
    @SerializedName("b")
    private byte typeCode;
    @SerializedName("c")
    private long startTime;
    @SerializedName("d")
    private long endTime;

    /**
     * Flags are stored as given, presence bits included, so a non-zero startTime passed here with
     * bit 31 clear is still left out by writeTo.
     */
    public EventFlags(int flags, byte typeCode, long startTime, long endTime) {
        this.flags = flags;
        this.typeCode = typeCode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public EventFlags() {
    }

    private boolean isBitSet(int i) {
        // Works for bit 31 too: 1 << 31 is Integer.MIN_VALUE, and the AND is non-zero exactly when
        // that sign bit is set.
        return ((1 << i) & flags) != 0;
    }

    // Bits 29-31 mark which optional fields are present in the serialized form.
    private boolean hasTypeCode() {
        return isBitSet(29);
    }

    private boolean hasEndTime() {
        return isBitSet(30);
    }

    private boolean hasStartTime() {
        return isBitSet(31);
    }

    /**
     * Setting ORs the mask in and clearing ANDs with its complement, so other bits are untouched;
     * setBit(3, true) on 0 gives 8, and setBit(3, false) on 9 gives 1.
     */
    private void setBit(int i, boolean val) {
        if (val) {
            flags |= 1 << i;
        } else {
            flags &= ~(1 << i);
        }
    }

    private void setTypeCodeFlag(boolean val) {
        setBit(29, val);
    }

    private void setEndTimeFlag(boolean val) {
        setBit(30, val);
    }


    private void setStartTimeFlag(boolean val) {
        setBit(31, val);
    }


    public void setHidden(boolean val) {
        setBit(3, val);
    }

    public void setPinned(boolean val) {
        setBit(5, val);
    }

    public void setMuted(boolean val) {
        setBit(6, val);
    }

    public void setVisible(boolean val) {
        setBit(4, val);
    }


    public void setSelected(boolean val) {
        setBit(1, val);
    }


    @Override
    public EventFlags copy() {
        // Copying the raw flags carries the presence bits along, so the copy serializes exactly
        // like the original.
        return new EventFlags(flags, typeCode, startTime, endTime);
    }

    public byte getTypeCode() {
        return typeCode;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isActive() {
        return isBitSet(0);
    }

    public boolean isLocked() {
        return isBitSet(2);
    }

    public boolean isHidden() {
        return isBitSet(3);
    }

    public boolean isPinned() {
        return isBitSet(5);
    }

    public boolean isMuted() {
        return isBitSet(6);
    }

    public boolean isVisible() {
        return isBitSet(4);
    }

    @Override
    public void writeTo(Writer writer) {
        // Flags are written first because readFrom needs the presence bits before it can know which
        // optional fields follow.
        writer.writeInt(flags);
        // Write order is type code, then start, then end, while bit order is 29, 31, 30. readFrom must
        // keep this same field order.
        if (hasTypeCode()) {
            writer.writeByte(typeCode);
        }
        if (hasStartTime()) {
            writer.writeLong(startTime);
        }
        if (hasEndTime()) {
            writer.writeLong(endTime);
        }
    }

    @Override
    public void readFrom(Reader reader) {
        // Fields whose presence bit is clear are not assigned, so they keep whatever value this
        // object already held.
        flags = reader.readInt();
        if (hasTypeCode()) {
            typeCode = reader.readByte();
        }
        if (hasStartTime()) {
            startTime = reader.readLong();
        }
        if (hasEndTime()) {
            endTime = reader.readLong();
        }
    }

    public boolean isSelected() {
        return isBitSet(1);
    }

    public void setTypeCode(byte typeCode) {
        this.typeCode = typeCode;
        // A zero code clears the presence bit, so it is not written; a fresh reader then leaves
        // typeCode at its default 0.
        setTypeCodeFlag(typeCode != 0);
    }

    public void setActive(boolean val) {
        setBit(0, val);
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        // Same rule as the type code: an end time of 0 is treated as absent and is not serialized.
        setEndTimeFlag(endTime != 0);
    }

    public void setLocked(boolean val) {
        setBit(2, val);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        setStartTimeFlag(startTime != 0);
    }
}
