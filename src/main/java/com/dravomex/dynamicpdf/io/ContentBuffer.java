package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * ContentBuffer holds a content stream in a chain of chunks. Each chunk but the last is full.
 */
class ContentBuffer {
    private final int chunkSize;
    private final ChunkedBuffer first;
    private ChunkedBuffer current;
    private int sealedLength = 0;
    private byte[] compressed = null;
    StreamSettings settings;

    ContentBuffer(int chunkSize, StreamSettings settings) {
        this.chunkSize = chunkSize;
        this.settings = settings;
        first = new ChunkedBuffer(chunkSize);
        current = first;
    }

    /**
     * Returns a chunk with room for n more bytes: the current one while it has the room,
     * else a new one linked after it, once the current one is trimmed to its bytes.
     */
    ChunkedBuffer reserve(int n) {
        if (current.getBytes().length - current.getPosition() >= n) {
            return current;
        }
        byte[] old = current.getBytes();
        int used = current.getPosition();
        current.allocate(used);
        current.setPosition(0);
        current.writeBytesRange(old, 0, used);
        sealedLength += used;
        ChunkedBuffer next = new ChunkedBuffer(Math.max(n, chunkSize));
        current.setNext(next);
        current = next;
        return next;
    }

    boolean isCompressed() {
        return compressed != null || (settings != null && settings.getCompressionLevel() > 0);
    }

    /**
     * Returns the number of bytes the stream takes in the output, after compression.
     */
    int getLength() {
        if (compressed == null && isCompressed()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(bytes,
                    new Deflater(settings.getCompressionLevel()))) {
                first.writeTo(out, 0, sealedLength + current.getPosition());
            } catch (IOException e) {
                throw new GeneratorException(e.getMessage());
            }
            compressed = bytes.toByteArray();
        }
        return compressed != null ? compressed.length : sealedLength + current.getPosition();
    }

    /**
     * Writes the stream's bytes to out, through the encrypter unless it is null.
     */
    void writeTo(OutputStream out, Encrypter encrypter) {
        int length = getLength();
        ChunkedBuffer source = first;
        if (compressed != null) {
            source = new ChunkedBuffer(length);
            source.writeBytes(compressed);
        }
        if (encrypter == null) {
            source.writeTo(out, 0, length);
        } else {
            source.writeToEncrypted(out, 0, length, encrypter);
        }
    }
}
