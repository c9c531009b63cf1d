package com.dravomex.dynamicpdf.io;

import java.io.OutputStream;

/**
 * PdfContent is a piece of output that copies a range of its bytes to a stream.
 */
abstract class PdfContent {
    /**
     * Writes length bytes from offset on, continuing along chained content.
     */
    abstract void writeTo(OutputStream out, int offset, int length);

    /**
     * Writes length bytes from offset on through the encrypter.
     */
    abstract void writeToEncrypted(OutputStream out, int offset, int length, Encrypter encrypter);

    /**
     * Tells whether the bytes are held elsewhere rather than in memory.
     */
    abstract boolean isReference();
}
