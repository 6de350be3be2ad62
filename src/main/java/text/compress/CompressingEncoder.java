/*
 * Turns characters into base-40 values and packs each three values into two codewords written
 * through EncodeState. encode adds each character's values to a triplet buffer and grows the
 * symbol size as codewords accumulate. After each complete triplet it asks Bytes.lookAheadTest
 * whether to leave this mode. At the end of the message it rewinds characters that don't fit the
 * remaining capacity. finish writes the whole triplets, pads or adds the end codeword, and signals
 * a change to encoder 0.
 */
package text.compress;

class CompressingEncoder implements Encoder {

    /**
     * Precondition: lastCharSize is the number of values the character just before pos appended.
     * Those values are dropped and pos steps back onto that character. The character is re-encoded
     * into removed only to learn its value count.
     */
    private int rewindAndEncode(EncodeState st, StringBuilder buffer, StringBuilder removed, int lastCharSize) {
        int length = buffer.length();
        buffer.delete(length - lastCharSize, length);
        st.pos--;
        int encodeChar = encodeChar(st.getCurrentChar(), removed);
        // Resets symbol info after shrinking the buffer, so the next updateSymbolInfo call, which
        // happens in finish, sizes the symbol from the smaller count.
        st.resetSymbolInfo();
        return encodeChar;
    }

    // Packs three base-40 values into two codewords
    private static String packTriplet(CharSequence triplet, int start) {
        int iValue1;
        // Example: 'A', 'B', 'C' give 14, 15, 16, so 14*1600 + 15*40 + 16 + 1 = 23017, which
        // splits into 89 and 233; the maximum of 64000 always fits in two bytes.
        iValue1 = (triplet.charAt(start)  * 40 * 40) +
                (triplet.charAt(start + 1)  * 40) +
                triplet.charAt(start + 2);
        ++iValue1;
        char ch1 = (char) (iValue1 / 256);
        char ch2 = (char) (iValue1 % 256);

        return new String(new char[] {ch1, ch2});
    }


    /**
     * Always consumes the first three buffered values, so the caller must ensure at least three
     * are present.
     */
    static void emitTriplet(EncodeState st, StringBuilder triplet) {
        String packed = packTriplet(triplet, 0);
        st.writeCodewords(packed);
        triplet.delete(0, 3);
    }

    @Override
    public void encode(EncodeState st) {
        int tripletSize;
        StringBuilder tripletBuf = new StringBuilder();

        while (st.hasMoreCharacters()) {
            char ch = st.getCurrentChar();
            st.pos++;
            tripletSize = encodeChar(ch, tripletBuf);

            // Counts only complete triplets: 7 buffered values count as 4 codewords, and the
            // seventh value is not yet counted.
            int encodeSize = ((tripletBuf.length() / 3) * 2);

            int curCodewordCount = st.getCodewordCount() + encodeSize;
            st.updateSymbolInfo(curCodewordCount);
            int left = st.getSymbolInfo().getDataCapacity() - curCodewordCount;
            if (st.hasMoreCharacters()) {
                if ((tripletBuf.length() % 3 == 0)) {
                    // Look-ahead runs only at triplet boundaries, so a mode switch never splits a
                    // triplet; any result other than this encoder's version 1 breaks out to
                    // finish.
                    int posDiff = Bytes.lookAheadTest(st.getMessage(), st.pos, this.getVersion());
                    if (posDiff != this.getVersion()) {
                        //put a latch and readjust
                        st.signalEncoderChange(0);
                        break;
                    }
                }
            } else {
                //We are at the end
                StringBuilder tailBuf = new StringBuilder();

                if ((tripletBuf.length() % 3 == 2)) {
                    // True only when left is exactly 2: two leftover values with two codewords
                    // free fit once padded, so the loop exits and finish pads them.
                    if ((left >= 2) && (left <= 2)) {
                        continue;
                    }

                    // Otherwise the last character is taken back; its values land in tailBuf,
                    // which is discarded, and pos points at it again for the next encoder.
                    tripletSize = rewindAndEncode(st, tripletBuf, tailBuf, tripletSize);
                }

                // Keeps rewinding while one value is left over, stopping only when the last
                // character had at most 3 values and exactly one codeword remains; for example,
                // left 1 after 'A' stops here.
                while (tripletBuf.length() % 3 == 1 && ((tripletSize <= 3 && left != 1) || tripletSize > 3)) {
                    tripletSize = rewindAndEncode(st, tripletBuf, tailBuf, tripletSize);
                }
                break;
            }
        }

        finish(st, tripletBuf);
    }

    /**
     * Returns how many values were appended: 1 for space, digits and capitals ('7' gives 11, 'Q'
     * gives 30), 2 for a shift plus a value ('#' gives 1, 2), and 3 or more above 127.
     */
    int encodeChar(char c, StringBuilder sb) {
        char ch;

        if (c == ' ') {
            ch = 3;
            sb.append(ch);
            return 1;
        } else if ((c >= '0') && (c <= '9')) {
            ch = (char) (c - 48 + 4);
            sb.append(ch);
            return 1;
        } else if ((c >= 'A') && (c <= 'Z')) {
            ch = (char) (c - 65 + 14);
            sb.append(ch);
            return 1;
        } else if (c < ' ') {
            // Shift_1  Set
            ch = 0;
            sb.append(ch);
            ch = c;
            sb.append(ch);
            return 2;
        } else if ((c >= '!') && (c <= '/')) {
            // Shift_2 Set
            ch = 1;
            sb.append(ch);
            ch = (char) (c - 33);
            sb.append(ch);
            return 2;
        } else if ((c >= ':') && (c <= '@')) {
            // Shift_2 Set
            ch = 1;
            sb.append(ch);
            ch = (char) (c - ':' + 15);
            sb.append(ch);
            return 2;
        } else if ((c >= '[') && (c <= '_')) {
            // Shift_2 Set
            ch = 1;
            sb.append(ch);
            ch = (char) (c - '[' + 22);
            sb.append(ch);
            return 2;
        } else if ((c >= '`') && (c <= 127)) {
            // Shift_3 Set
            ch = 2;
            sb.append(ch);
            ch = (char) (c - '`');
            sb.append(ch);
            return 2;
        } else {
            // Upper shift (shift 2, value 30), then the character minus 128
            ch = 1;
            sb.append(ch);
            ch = 30;
            sb.append(ch);
            // Example: 201 appends 1 and 30, then 22 for 73 ('I'), and returns 3.
            return 2 + encodeChar((char) (c - 128), sb);
        }

    }

    public int getVersion() {
        // Compared with the lookAheadTest result; a match means staying in this mode.
        return 1;
    }

    void finish(EncodeState st, StringBuilder tripletBuf) {
        int encodeSize = ((tripletBuf.length() / 3) * 2);
        int triSize = tripletBuf.length() % 3;

        int curCodewordCount = st.getCodewordCount() + encodeSize;
        st.updateSymbolInfo(curCodewordCount);
        int left = st.getSymbolInfo().getDataCapacity() - curCodewordCount;

        // Two leftover values: a zero value completes the final triplet, and the end codeword is
        // written only if characters remain.
        if ((triSize == 2)) {
            // Pad the last triplet with a zero value
            tripletBuf.append((char) 0);
            while (tripletBuf.length() >= 3) {
                emitTriplet(st, tripletBuf);
            }
            if (st.hasMoreCharacters()) {
                st.writeCodeword('\u00fe');
            }
        } else if ((left == 1) && (triSize == 1)) {
            // Just pump it to the CW
            while (tripletBuf.length() >= 3) {
                emitTriplet(st, tripletBuf);
            }
            if (st.hasMoreCharacters()) {
                st.writeCodeword('\u00fe');
            }
            // One value is left over and one codeword remains: whole triplets are written, the
            // leftover value is dropped, and pos steps back so the next encoder re-reads that
            // character.
            st.pos--;
        } else if ((triSize == 0)) {
            // Just pump it to the CW
            while (tripletBuf.length() >= 3) {
                emitTriplet(st, tripletBuf);
            }

            // There is space left, mark the end
            if ((left > 0) || st.hasMoreCharacters()) {
                st.writeCodeword('\u00fe');
            }
        } else {
            // Reached when one value is left over while other than exactly one codeword remains.
            throw new IllegalStateException(
                    "Unexpected case. Please report!");
        }
        // Every path that does not throw ends by handing control to encoder 0.
        st.signalEncoderChange(0);

    }

}
