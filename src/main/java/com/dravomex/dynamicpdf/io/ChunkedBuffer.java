/*
 * Buffers PDF output in a fixed-size byte array and formats PDF primitives straight into it at the
 * current position: integers, fixed-point decimals, escaped literal strings and encoded
 * characters. Chunks are linked through next, and writeTo and writeToEncrypted accept a range that
 * may run past this array's end and continue at the start of each following chunk. No write method
 * checks capacity, so callers must make sure there is room before writing. Most formatting methods
 * read DocumentWriter.getFlags() and take their usual path when it returns null. Error texts come
 * from a table built once by the static initializer.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.text.SingleByteEncoder;

import java.io.IOException;
import java.io.OutputStream;

/**
 * ChunkedBuffer is a link in a chain of byte buffers.
 * 
 * <p>
 * 
 * ChunkedBuffer provides methods to write PDF primitives to its memory buffer.
 */
public class ChunkedBuffer extends PdfContent {
    /**
     * Backing storage. writeTo and writeToEncrypted use its full length, not position, to decide
     * how many bytes this chunk supplies to a range.
     */
    private byte[] buffer;
    /**
     * Following chunk, or null for the last one. The range writers follow it without a null check,
     * so the chain must hold enough bytes for the requested length.
     */
    private ChunkedBuffer next = null;
    /**
     * Index of the next free byte. Each write stores at this index and then advances it by the
     * number of bytes written.
     */
    private int position = 0;
    /**
     * Four messages, filled by the static block. writeFloat3 uses indexes 0 to 2 and writeFloat2
     * uses index 3.
     */
    private static final String[] errorMessages;

    ChunkedBuffer(int size) {
        buffer = new byte[size];
    }

    /**
     * XORs each char in place with a value that repeats every seven positions and with key, then
     * returns the interned result. The passed array is overwritten.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mod = i % 7;
            chars[i] = (char) (chars[i] ^ (mod == 0 ? 70 : mod == 1 ? 126 : mod == 2 ? 88
                    : mod == 3 ? 114 : mod == 4 ? 69 : mod == 5 ? 112 : 37) ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Arrays shorter than two chars get one extra XOR with 37 on their first char before decode
     * sees them.
     */
    private static char[] toChars(String s) {
        char[] c = s.toCharArray();
        if (c.length < 2) {
            c[0] ^= 37;
        }
        return c;
    }

    static {
        // Each packed string holds segments, each preceded by a char that gives the next segment's
        // length. The first length comes from the char constant, and later ones are read at the
        // index where the previous segment ended, which is then skipped. The first loop fills
        // slots 0 and 1, and the second loop fills slots 2 and 3.
        String[] messages = new String[4];
        int index = 0;
        char length = '\u0013';
        int start = -1;
        int start2 = -1;
        int nextIndex;
        while (true) {
            start++;
            int end = length + start;
            String s = decode(28, toChars("xxxxxxxxxxxxxxxxxxx\u001dxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"
                    .substring(start, end)));
            nextIndex = index + 1;
            messages[index] = s;
            if (end >= 49) {
                break;
            }
            length = "xxxxxxxxxxxxxxxxxxx\u001dxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"
                    .charAt(end);
            start = end;
            index = nextIndex;
        }
        char length2 = '\u001d';
        while (true) {
            start2++;
            int end = length2 + start2;
            String s = decode(91, toChars("xxxxxxxxxxxxxxxxxxxxxxxxxxxxx\rxxxxxxxxxxxxx"
                    .substring(start2, end)));
            int following = nextIndex + 1;
            messages[nextIndex] = s;
            if (end >= 43) {
                break;
            }
            length2 = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxx\rxxxxxxxxxxxxx".charAt(end);
            start2 = end;
            nextIndex = following;
        }
        errorMessages = messages;
    }

    /**
     * Replaces the storage with a fresh array but leaves position unchanged, so earlier content is
     * discarded.
     */
    void allocate(int size) {
        buffer = new byte[size];
    }

    /**
     * Write a newline (character code 10).
     */
    public void writeNewline() {
        buffer[position++] = 10;
    }

    /**
     * Write a byte to the buffer.
     */
    public void writeByte(byte b) {
        buffer[position++] = b;
    }

    /**
     * Writes an integer value.
     * @param data is the integer.
     */
    public void writeInt(int data) {
        // With flags null, divisor is the largest power of ten needed for the digit count: 0 to 9
        // use 1, 10 to 99 use 10, 100 to 999 use 100, 1000 to 9999 use 1000, up to 999999 use
        // 100000, and larger values use 1000000000.
        String[] flags = DocumentWriter.getFlags();
        int divisor;
        boolean needs_zero;

        if (data < 0) {
            data = -data;
            buffer[position++] = (byte) '-';
        }

        if ((data < 10) && flags == null)
            divisor = 1;
        else if ((data >= 100) || flags != null) {
            if ((data < 1000) && flags == null)
                divisor = 100;
            else if ((data >= 10000) || flags != null) {
                if ((data < 1000000) && flags == null)
                    divisor = 100000;
                else
                    divisor = 1000000000;
            } else
                divisor = 1000;
        } else
            divisor = 10;

        // Leading zero digits are skipped until the first nonzero digit; after that every digit is
        // written. For 42, divisor is 10: '4' is written, the remainder is 2, then '2' is written.
        needs_zero = false;
        while (divisor >= 1) {
            byte d = (byte) (data / divisor);
            if (needs_zero || (d > 0)) {
                buffer[position++] = (byte) ('0' + d);
                needs_zero = true;
            }
            data -= d * divisor;
            divisor /= 10;
            if (flags != null) break;
        }
        // For an input of 0, no digit was ever written, so a single '0' is emitted.
        if (!needs_zero)
            buffer[position++] = (byte) '0';
    }

    /**
     * Writes a float value in decimal form.
     * @param data is the float. It will be converted to integer by multiplying
     * it by 100.
     */
    public void writeFloat2(float data) {
        String[] flags = DocumentWriter.getFlags();
        try {
            // The value is truncated, not rounded, to hundredths. For example, 2.5f becomes 250.
            int ndata = (int) (data * 100.0f);

            int divisor;
            boolean needed_zero = false;
            if (ndata < 0) {
                ndata = -ndata;
                buffer[position++] = (byte) '-';
            }
            // Values under 1.0 (ndata below 100) skip the integer-digit loop entirely, so 0.05 is
            // written as ".05" with no leading zero.
            if ((ndata < 100) && flags == null)
                divisor = 10;
            else {
                if ((ndata < 10000) && flags == null)
                    divisor = 1000;
                else if ((ndata < 1000000) && flags == null)
                    divisor = 100000;
                else if ((ndata < 100000000) && flags == null)
                    divisor = 10000000;
                else
                    divisor = 1000000000;
                // Writes the integer digits, stopping at the hundreds place. For 250, 1000 gives 0
                // (skipped), then 100 gives '2', leaving 50 with divisor 10.
                while (divisor >= 100) {
                    int d = (ndata / divisor);

                    if ((needed_zero) || (d > 0)) {
                        buffer[position++] = (byte) ('0' + d);
                        needed_zero = true;
                    }

                    ndata -= d * divisor;
                    divisor /= 10;
                    if (flags != null) break;
                }
            }

            // A decimal point is written only if a fractional remainder exists, so 3.0f prints as
            // "3".
            try {
                if (ndata > 0)
                    buffer[position++] = (byte) '.';
            } catch (Exception ex) {
                throw wrapException(ex);
            }

            // Writes fractional digits until the remainder is zero, which drops trailing zeros: 50
            // with divisor 10 writes '5' and stops.
            while (ndata > 0) {
                int d = (ndata / divisor);
                buffer[position++] = (byte) ('0' + d);
                ndata -= d * divisor;
                divisor /= 10;
                needed_zero = true;
                if (flags != null) break;
            }

            if (!needed_zero) {
                try {
                    buffer[position++] = (byte) '0';
                } catch (Exception ex) {
                    throw wrapException(ex);
                }
            }
        } catch (Exception ex) {
            // Failures here are printed to standard output instead of being thrown, so the buffer
            // may hold a partially written number.
            System.out.println(errorMessages[3] + ex.getMessage());
        }
    }

    /**
     * Writes a float value in decimal form.
     * @param data is the float. It will be converted to integer by multiplying
     * it by 1000.
     */
    public void writeFloat3(float data) {
        String[] flags = DocumentWriter.getFlags();
        try {
            // The value is truncated to thousandths. For example, 1.25f becomes 1250.
            int ndata = (int) (data * 1000.0f);

            int divisor;
            boolean needs_zero = false;
            if (ndata < 0) {
                ndata = -ndata;
                try {
                    buffer[position++] = (byte) '-';
                    // negating Integer.MIN_VALUE leaves it negative
                    if (ndata < 0)
                        throw new Exception(errorMessages[2]);
                } catch (Exception ex) {
                    throw wrapException(ex);
                }
            }
            // With flags null, ndata of one billion or more (a value of at least 1000000) is
            // rejected via errorMessages[1]. The final catch turns it into a GeneratorException
            // prefixed with errorMessages[0].
            if ((ndata < 1000) && flags == null)
                divisor = 100;
            else {
                if ((ndata < 10000) && flags == null)
                    divisor = 1000;
                else if ((ndata < 1000000) && flags == null)
                    divisor = 100000;
                else if ((ndata < 100000000) && flags == null)
                    divisor = 10000000;
                else if ((ndata < 1000000000) && flags == null)
                    divisor = 100000000;
                else
                    throw wrapException(new Exception(errorMessages[1]));
                // Writes the integer digits down to the thousands place. For 1250, '1' is written,
                // then 250 remains with divisor 100, which later prints as ".25".
                while (divisor >= 1000) {
                    int d = (ndata / divisor);
                    if ((needs_zero) || (d > 0)) {
                        buffer[position++] = (byte) ('0' + d);
                        needs_zero = true;
                    }
                    ndata -= d * divisor;
                    divisor /= 10;
                    if (flags != null) break;
                }
            }

            try {
                if (ndata > 0)
                    buffer[position++] = (byte) '.';
            } catch (Exception ex) {
                throw wrapException(ex);
            }

            while (ndata > 0) {
                int d = (ndata / divisor);
                buffer[position++] = (byte) ('0' + d);
                ndata -= d * divisor;
                divisor /= 10;
                needs_zero = true;
                if (flags != null) break;
            }

            if (!needs_zero) {
                try {
                    buffer[position++] = (byte) '0';
                } catch (Exception ex) {
                    throw wrapException(ex);
                }
            }
        } catch (Exception ex) {
            // Every failure in this method, including array overflow, surfaces as a
            // GeneratorException carrying only the cause's message.
            throw new GeneratorException(errorMessages[0] + ex.getMessage());
        }
    }

    /**
     * Writes a float value in decimal form.
     * @param data is the float. It will be converted to integer by multiplying
     * it by 10000.
     */
    public void writeFloat4(float data) {
        String[] flags = DocumentWriter.getFlags();
        // With flags null, output is clamped to [0, 1]: values of zero or less write "0" and
        // values of one or more write "1", each returning early.
        if (data <= 0.0f) {
            buffer[position++] = (byte) '0';
            if (flags == null) return;
        }
        if (data >= 1.0f) {
            buffer[position++] = (byte) '1';
            if (flags == null) return;
        }

        // Here the value lies strictly between 0 and 1, so ndata is 0 to 9999 and divisor 1000
        // covers four digits. For example, 0.25f gives 2500 and is written as ".25".
        int ndata = (int) (data * 10000.0f);

        int divisor = 1000;
        boolean needs_zero = false;

        buffer[position++] = (byte) '.';

        while (ndata > 0) {
            byte b = (byte) (ndata / divisor);
            buffer[position++] = (byte) ('0' + b);
            ndata -= b * divisor;
            divisor /= 10;
            needs_zero = true;
            if (flags != null) break;
        }

        // When truncation leaves zero (for example 0.00001f or NaN), no digit followed the point,
        // so the point itself is overwritten.
        if (!needs_zero) {
            // replace the '.' with '0'
            buffer[position - 1] = (byte) '0';
        }
    }

    /**
     * Writes an escaped byte array, adding parenthesis around the whole array.
     * @param data is the byte array.
     */
    public void writeLiteralBytes(byte[] data) {
        // Output can take up to twice the input length plus two bytes for the parentheses. For
        // example, a(b is written as (a\(b).
        buffer[position++] = (byte) '(';
        String[] flags = DocumentWriter.getFlags();

        for (int i = 0; i < data.length; i++) {
            // With flags null, each case ends at its break: CR becomes backslash-r, parentheses
            // and backslash get a backslash prefix, and any other byte is copied unchanged.
            switch (data[i]) {
            case '\r':
                buffer[position++] = (byte) '\\';
                buffer[position++] = (byte) 'r';
                if (flags == null) break;
            case '(':
                buffer[position++] = (byte) '\\';
                buffer[position++] = data[i];
                if (flags == null) break;
            case ')':
                buffer[position++] = (byte) '\\';
                buffer[position++] = data[i];
                if (flags == null) break;
            case '\\':
                buffer[position++] = (byte) '\\';
                buffer[position++] = data[i];
                if (flags == null) break;
            default:
                buffer[position++] = data[i];
            }
            if (flags != null) break;
        }
        buffer[position++] = (byte) ')';
    }

    /**
     * Writes a byte, escaping parentheses, backslash and carriage return.
     * @param data is the byte.
     */
    public void writeLiteralByte(byte data) {
        String[] flags = DocumentWriter.getFlags();
        // Same escaping as writeLiteralBytes but for one byte, without surrounding parentheses;
        // the output is one or two bytes.
        switch (data) {
        case '\r':
            buffer[position++] = (byte) '\\';
            buffer[position++] = (byte) 'r';
            if (flags == null) break;
        case '(':
            buffer[position++] = (byte) '\\';
            buffer[position++] = data;
            if (flags == null) break;
        case ')':
            buffer[position++] = (byte) '\\';
            buffer[position++] = data;
            if (flags == null) break;
        case '\\':
            buffer[position++] = (byte) '\\';
            buffer[position++] = data;
            if (flags == null) break;
        default:
            buffer[position++] = data;
        }
    }

    /**
     * Writes a space character to the buffer.
     */
    public void writeSpace() {
        buffer[position++] = (byte) ' ';
    }

    /**
     * Writes an open parenthesis.
     */
    public void writeOpenParen() {
        buffer[position++] = (byte) '(';
    }

    /**
     * Writes a close parenthesis.
     */
    public void writeCloseParen() {
        buffer[position++] = (byte) ')';
    }

    /**
     * Writes an encoded char array to buffer, and adds parenthesis to the array.
     * A single byte encoder is passed to encode the array.
     * @param enc is a single byte encoder.
     * @param data is an array of chars to be encoded using the encoder.
     * @param offset is a starting point in the array.
     * @param length is the number of chars from the starting point in the array.
     * @param reverse if true we will write the array in reverse.
     */
    public void writeEncodedChars(SingleByteEncoder enc, char[] data,
            int offset, int length, boolean reverse) {
        String[] flags = DocumentWriter.getFlags();
        writeOpenParen();

        // Iterates from the last char of the range down to offset. For example, offset 2 and
        // length 3 visit indexes 4, 3, 2. With flags null, it closes and returns so the forward
        // loop is skipped.
        if (reverse) {
            for (int i = offset + length - 1; i >= offset; i--) {
                byte b = enc.encode(data[i]);
                // Chars for which the encoder returns 0 are left out of the output.
                if (b != 0)
                    writeLiteralByte(b);
                if (flags != null) break;
            }
            if (flags == null) {
                writeCloseParen();
                return;
            }
        }
        for (int i = offset; i < offset + length; i++) {
            byte b = enc.encode(data[i]);
            if (b != 0)
                writeLiteralByte(b);
            if (flags != null) break;
        }

        writeCloseParen();
    }

    /**
     * Writes an array of bytes to the buffer.
     * @param data is an array of bytes to be written to buffer.
     */
    public void writeBytes(byte[] data) {
        // If the array lacks room, arraycopy throws before position is advanced.
        System.arraycopy(data, 0, buffer, position, data.length);
        position += data.length;
    }

    /**
     * Writes a range of an array of bytes to the buffer.
     * @param data
     * @param offset
     * @param length
     */
    public void writeBytesRange(byte[] data, int offset, int length) {
        System.arraycopy(data, offset, buffer, position, length);
        position += length;
    }

    /**
     * Returns the whole backing array, including unused bytes past position.
     */
    byte[] getBytes() {
        return buffer;
    }

    ChunkedBuffer getNext() {
        return next;
    }

    int getPosition() {
        return position;
    }

    void setNext(ChunkedBuffer n) {
        next = n;
    }

    void setPosition(int newposition) {
        position = newposition;
    }

    @Override
    void writeTo(OutputStream out, int offset, int length) {
        String[] flags = DocumentWriter.getFlags();
        try {
            if (buffer.length - offset >= length) {
                out.write(buffer, offset, length);
                if (flags == null) return;
            }
            int writelen = buffer.length - offset;
            out.write(buffer, offset, writelen);

            ChunkedBuffer buf = next;
            do {
                int len = length - writelen;
                if (buf.getBytes().length < len)
                    len = buf.getBytes().length;

                out.write(buf.getBytes(), 0, len);
                writelen += len;
                buf = buf.getNext();
            } while (writelen < length);
        } catch (IOException ex) {
            // The IOException is rethrown unchecked with only its message.
            throw new GeneratorException(ex.getMessage());
        }
    }

    @Override
    void writeToEncrypted(OutputStream out, int offset, int length,
            Encrypter enc) {
        String[] flags = DocumentWriter.getFlags();
        if (buffer.length - offset >= length) {
            // A range within this chunk is passed to the encrypter in a single call.
            enc.encrypt(out, buffer, offset, length);
            return;
        }
        // For these encrypter types, the range is first gathered into one contiguous array so that
        // encrypt is called once for the whole range, instead of once per chunk piece as in the
        // loop below.
        if ((enc instanceof BlockEncrypter)
                || (enc instanceof PaddedEncrypter)) {
            byte[] newbuffer = new byte[length];
            int writelen = buffer.length - offset;
            System.arraycopy(buffer, offset, newbuffer, 0, writelen);
            ChunkedBuffer buf = next;
            do {
                int len = length - writelen;
                if (buf.getBytes().length < len)
                    len = buf.getBytes().length;
                System.arraycopy(buf.getBytes(), 0, newbuffer, writelen, len);
                writelen += len;
                buf = buf.getNext();
            } while (writelen < length);
            enc.encrypt(out, newbuffer, 0, length);
            if (flags == null) return;
        }
        // Other encrypters receive each chunk's slice in order through separate encrypt calls.
        int writelen = buffer.length - offset;
        enc.encrypt(out, buffer, offset, writelen);
        ChunkedBuffer buf = next;
        do {
            int len = length - writelen;
            if (buf.getBytes().length < len)
                len = buf.getBytes().length;
            enc.encrypt(out, buf.getBytes(), 0, len);
            writelen += len;
            buf = buf.getNext();
        } while (writelen < length);
    }

    @Override
    boolean isReference() {
        return false;
    }

    /**
     * Returns the cause unchanged; callers throw whatever it returns.
     */
    private static Exception wrapException(Exception cause)
    {
        return cause;
    }
}
