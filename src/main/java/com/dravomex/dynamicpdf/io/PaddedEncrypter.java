package com.dravomex.dynamicpdf.io;

/**
 * PaddedEncrypter is a BlockEncrypter: AES in CBC mode, padded to whole blocks as PKCS#5
 * gives, after a random initialization vector.
 */
public class PaddedEncrypter extends BlockEncrypter {
    public PaddedEncrypter(byte[] key) {
        super(key);
    }
}
