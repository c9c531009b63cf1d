package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * BlockEncrypter encrypts a whole object at once with AES in CBC mode, padded to whole
 * 16-byte blocks as PKCS#5 gives, and writes a random initialization vector before it.
 */
public class BlockEncrypter extends Encrypter {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SecretKeySpec key;

    public BlockEncrypter(byte[] key) {
        this.key = new SecretKeySpec(key, "AES");
    }

    /**
     * The initialization vector, then the data padded with 1 to 16 bytes.
     */
    @Override
    int getEncryptedLength(int length) {
        return 16 + (length / 16 + 1) * 16;
    }

    @Override
    void encrypt(OutputStream out, byte[] data, int offset, int length) {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            out.write(iv);
            out.write(cipher.doFinal(data, offset, length));
        } catch (GeneralSecurityException | IOException e) {
            throw new GeneratorException(e.getMessage());
        }
    }
}
