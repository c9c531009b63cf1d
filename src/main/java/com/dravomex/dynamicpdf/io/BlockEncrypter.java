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
 * BlockEncrypter encrypts a whole object at once with AES in CBC mode and writes a random
 * initialization vector before it. Without padding, the object must fill whole 16-byte blocks.
 */
public class BlockEncrypter extends Encrypter {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SecretKeySpec key;
    private final String transformation;

    public BlockEncrypter(byte[] key) {
        this(key, "AES/CBC/NoPadding");
    }

    BlockEncrypter(byte[] key, String transformation) {
        this.key = new SecretKeySpec(key, "AES");
        this.transformation = transformation;
    }

    @Override
    void encrypt(OutputStream out, byte[] data, int offset, int length) {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            out.write(iv);
            out.write(cipher.doFinal(data, offset, length));
        } catch (GeneralSecurityException | IOException e) {
            throw new GeneratorException(e.getMessage());
        }
    }
}
