package com.dravomex.dynamicpdf.io;

import java.io.OutputStream;

/**
 * Encrypter encrypts the streams of a document as they are written.
 */
public abstract class Encrypter {
    /**
     * Encrypts length bytes of data from offset on and writes them to out. Consecutive
     * calls continue one another.
     */
    abstract void encrypt(OutputStream out, byte[] data, int offset, int length);

    /**
     * Returns the number of bytes that encrypting an object of length bytes writes.
     */
    int getEncryptedLength(int length) {
        return length;
    }
}
