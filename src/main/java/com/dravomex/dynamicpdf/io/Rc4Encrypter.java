package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Rc4Encrypter encrypts with the RC4 stream cipher, its key stream running on across calls,
 * so that content can be encrypted chunk by chunk.
 */
public class Rc4Encrypter extends Encrypter {
    private final Cipher cipher;

    public Rc4Encrypter(byte[] key) {
        try {
            cipher = Cipher.getInstance("ARCFOUR");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
        } catch (GeneralSecurityException e) {
            throw new GeneratorException(e.getMessage());
        }
    }

    @Override
    void encrypt(OutputStream out, byte[] data, int offset, int length) {
        byte[] encrypted = cipher.update(data, offset, length);
        try {
            if (encrypted != null) {
                out.write(encrypted);
            }
        } catch (IOException e) {
            throw new GeneratorException(e.getMessage());
        }
    }
}
