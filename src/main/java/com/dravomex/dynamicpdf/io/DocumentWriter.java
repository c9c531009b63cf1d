package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.text.IFontSubsettable;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * DocumentWriter writes the objects of a document to an output stream, numbering them in turn.
 */
public class DocumentWriter {
    private final Document document;
    private final OutputStream out;
    private final Encrypter encrypter;
    private int objectNumber = 0;
    private IFontSubsettable fontSubsetter;

    /**
     * @param document is the document written.
     * @param out receives the objects.
     * @param encrypter encrypts the streams; null writes them plain.
     */
    public DocumentWriter(Document document, OutputStream out, Encrypter encrypter) {
        this.document = document;
        this.out = out;
        this.encrypter = encrypter;
    }

    /**
     * Returns the flags of the number, escape and font routines: none are set.
     */
    static String[] getFlags() {
        return null;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * Sets the font whose glyphs the following text uses.
     */
    public void setFontSubsetter(IFontSubsettable font) {
        fontSubsetter = font;
    }

    public void clearFontSubsetter() {
        fontSubsetter = null;
    }

    /**
     * Begins the next indirect object.
     */
    public void writeBeginObject() {
        objectNumber++;
        write(objectNumber + " 0 obj\n");
    }

    public void writeEndObject() {
        write("\nendobj\n");
    }

    public void writeDictionaryOpen() {
        write("<<");
    }

    public void writeDictionaryClose() {
        write(">>");
    }

    public void writeName(String name) {
        write("/" + name);
    }

    public void writeNumber(int value) {
        write(" " + value);
    }

    public void writeNumber(float value) {
        ChunkedBuffer buffer = new ChunkedBuffer(12);
        buffer.writeSpace();
        buffer.writeFloat3(value);
        buffer.writeTo(out, 0, buffer.getPosition());
    }

    /**
     * Returns the /Length of a stream of length bytes: the number of bytes that writeStream
     * writes, after encryption.
     */
    public int getStreamLength(int length) {
        return encrypter == null ? length : encrypter.getEncryptedLength(length);
    }

    /**
     * Writes an array of numbers.
     */
    public void writeArray(float... values) {
        ChunkedBuffer buffer = new ChunkedBuffer(2 + 12 * values.length);
        writeArray(buffer, values);
        buffer.writeTo(out, 0, buffer.getPosition());
    }

    /**
     * Writes an array of numbers into the buffer, which has room for 2 + 12 bytes a number.
     */
    static void writeArray(ChunkedBuffer buffer, float[] values) {
        buffer.writeByte((byte) '[');
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                buffer.writeSpace();
            }
            buffer.writeFloat3(values[i]);
        }
        buffer.writeByte((byte) ']');
    }

    /**
     * Writes the stream of an object; its dictionary has been written.
     */
    void writeStream(ContentBuffer stream) {
        write("\nstream\n");
        stream.writeTo(out, encrypter);
        write("\nendstream");
    }

    private void write(String text) {
        try {
            out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            throw new GeneratorException(e.getMessage());
        }
    }
}
