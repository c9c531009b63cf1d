package com.dravomex.dynamicpdf.io;

/**
 * PaddedEncrypter encrypts a whole object at once with AES in CBC mode, padded to whole
 * blocks as PKCS#5 gives, after a random initialization vector.
 */
public class PaddedEncrypter extends BlockEncrypter {
    public PaddedEncrypter(byte[] key) {
        super(key, "AES/CBC/PKCS5Padding");
    }
}
