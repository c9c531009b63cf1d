/*
 * Tests the chunked byte buffers behind content streams. They write PDF numbers, literal strings
 * and encoded text, escape the special bytes, and chain fixed-size chunks together as space is
 * reserved. They then copy out plain or through an RC4 or AES encrypter. The copy helper builds
 * one content in chunks of 8 bytes, so most reserve calls start a new chunk, and TEXT is the
 * expected copy. The written helper runs a single 32-byte buffer.
 */
package com.dravomex.dynamicpdf.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class ChunkedBufferTest {
    private static final String TEXT = "-305 1234567 595.27 -3.141 .25 (a\\(b\\)c\\\\d\\re)(cba)XYZ";
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    private static byte[] copy(Encrypter encrypter) {
        ContentBuffer content = new ContentBuffer(8, null);
        content.reserve(11).writeInt(-305);
        content.reserve(1).writeSpace();
        content.reserve(11).writeInt(1234567);
        content.reserve(1).writeSpace();
        content.reserve(10).writeFloat2(595.27f);
        content.reserve(1).writeSpace();
        // The value is truncated, not rounded, so -3.1416 is written as -3.141.
        content.reserve(11).writeFloat3(-3.1416f);
        content.reserve(1).writeSpace();
        content.reserve(5).writeFloat4(0.25f);
        content.reserve(1).writeSpace();
        // Parentheses and the backslash are escaped and the carriage return becomes \r, which
        // gives (a\(b\)c\\d\re).
        content.reserve(20).writeLiteralBytes("a(b)c\\d\re".getBytes(StandardCharsets.US_ASCII));
        // This takes chars 1 to 4 (a, b, c and the snowman) and, with the flag true, writes them
        // reversed as (cba). The Helvetica encoder has no code for the snowman, so it is left out.
        content.reserve(10).writeEncodedChars(Font.getHelvetica().getEncoder(), "xabc\u2603".toCharArray(), 1, 4, true);
        // Offset 1 and length 3 of WXYZ copy only XYZ.
        content.reserve(3).writeBytesRange("WXYZ".getBytes(StandardCharsets.US_ASCII), 1, 3);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        content.writeTo(out, encrypter);
        return out.toByteArray();
    }

    private static String written(Consumer<ChunkedBuffer> write) {
        ChunkedBuffer buffer = new ChunkedBuffer(32);
        write.accept(buffer);
        // Only the bytes up to the position are read, because the backing array can be longer than
        // what was written.
        return new String(buffer.getBytes(), 0, buffer.getPosition(), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void primitivesInAChainOfChunksAreCopiedPlainAndEncrypted() throws Exception {
        byte[] plain = TEXT.getBytes(StandardCharsets.ISO_8859_1);
        assertArrayEquals(plain, copy(null));

        Cipher rc4 = Cipher.getInstance("ARCFOUR");
        rc4.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "ARCFOUR"));
        // RC4 is a stream cipher with no IV, so decrypting with the same key must give back the
        // plain bytes.
        assertArrayEquals(plain, rc4.doFinal(copy(new Rc4Encrypter(KEY))));

        byte[] encrypted = copy(new BlockEncrypter(KEY));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The block encrypter puts a 16-byte IV first, and the AES-CBC ciphertext with PKCS5
        // padding follows it.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(encrypted, 0, 16));
        assertArrayEquals(plain, aes.doFinal(encrypted, 16, encrypted.length - 16));
    }

    @Test(expected = GeneratorException.class)
    public void aStreamThatFailsFailsTheCopy() {
        // The IOException thrown by the stream has to come out of writeTo as a GeneratorException.
        new ChunkedBuffer(1).writeTo(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        }, 0, 1);
    }

    @Test
    public void numbersAreTruncatedAndWrittenWithoutNeedlessZeros() {
        assertEquals("0 42 1000", written(b -> {
            b.writeInt(0);
            b.writeSpace();
            b.writeInt(42);
            b.writeSpace();
            b.writeInt(1000);
        }));
        assertEquals("0 .5 1.25 -3.14", written(b -> {
            b.writeFloat2(0);
            b.writeSpace();
            b.writeFloat2(0.5f);
            b.writeSpace();
            b.writeFloat2(1.25f);
            b.writeSpace();
            // Two decimals are kept by truncation, so -3.149 becomes -3.14. The zero before the
            // point is dropped, as .5 shows.
            b.writeFloat2(-3.149f);
        }));
        assertEquals(".004 12.5 100", written(b -> {
            // Three decimals by truncation turn 0.0045 into .004, and 100 is written with no
            // decimal part.
            b.writeFloat3(0.0045f);
            b.writeSpace();
            b.writeFloat3(12.5f);
            b.writeSpace();
            b.writeFloat3(100);
        }));
        assertEquals("0 1 0 .1", written(b -> {
            // writeFloat4 clamps to the range 0 to 1, so -1 gives 0 and 2 gives 1. Then 0.00001
            // truncates to 0 at four decimals.
            b.writeFloat4(-1);
            b.writeSpace();
            b.writeFloat4(2);
            b.writeSpace();
            b.writeFloat4(0.00001f);
            b.writeSpace();
            b.writeFloat4(0.1f);
        }));
    }

    @Test
    public void literalBytesEscapeParenthesesBackslashAndReturn() {
        assertEquals("\\r\\(\\)\\\\a", written(b -> {
            for (byte c : "\r()\\a".getBytes(StandardCharsets.US_ASCII)) {
                b.writeLiteralByte(c);
            }
        }));
        // The snowman has no Helvetica code and is dropped, and the parenthesis inside the string
        // is escaped.
        assertEquals("(a\\)b)", written(b -> b.writeEncodedChars(Font.getHelvetica().getEncoder(),
                "a\u2603)b".toCharArray(), 0, 4, false)));
    }

    @Test
    public void reserveFillsTheCurrentChunkThenTrimsItAndChainsANewOne() {
        ContentBuffer content = new ContentBuffer(8, null);
        ChunkedBuffer first = content.reserve(5);
        first.writeBytes("abcde".getBytes(StandardCharsets.US_ASCII));
        // Three bytes are still free in the 8-byte chunk, so the same chunk is returned.
        assertSame(first, content.reserve(3));
        // Four bytes do not fit, so the first chunk is trimmed to its 5 written bytes and a new
        // chunk is linked after it.
        ChunkedBuffer second = content.reserve(4);
        assertSame(second, first.getNext());
        assertEquals(5, first.getBytes().length);
        second.writeBytes("fg".getBytes(StandardCharsets.US_ASCII));
        // The length is the sum over the chain: 5 plus 2 gives 7.
        assertEquals(7, content.getLength());
    }
}
