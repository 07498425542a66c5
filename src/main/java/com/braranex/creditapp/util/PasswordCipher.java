/*
 * Both directions build their cipher the same way, so a given key always maps to the same AES key
 * and only the IV differs between two encryptions of the same text. Any failure comes out as an
 * IllegalStateException wrapping the cause.
 */
package com.braranex.creditapp.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, random IV) keyed by the SHA-256 of the given key. encrypt gives Base64 of the IV
 * followed by the cipher text; decrypt reverses it with the same key.
 */
public class PasswordCipher {

    public static String encrypt(String key, String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            // A fresh 16-byte IV on each call means the same text and key give different output
            // every time.
            byte[] body = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes("UTF-8"));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String key, String text) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            // The first 16 decoded bytes are the IV and the rest is the cipher text; input shorter
            // than 16 bytes makes copyOfRange throw, and a wrong key usually fails on padding,
            // both wrapped below.
            byte[] body = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16))
                    .doFinal(Arrays.copyOfRange(in, 16, in.length));
            return new String(body, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Only the first 16 bytes of the SHA-256 digest are used, which gives an AES-128 key.
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
