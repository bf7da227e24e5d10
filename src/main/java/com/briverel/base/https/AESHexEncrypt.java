/*
 * Turns request and response text into hex cipher text and back. The key is made of random letters
 * and digits. encrypt and decrypt share one cipher helper, which wraps any failure in
 * IllegalStateException.
 */
package com.briverel.base.https;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes; the cipher text is written as lowercase hex.
 */
public class AESHexEncrypt {
    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** The session key, made at start and sent to the server under RSA. */
    public static String KEY;

    /**
     * Draws each character from the 62 letters and digits. Because these are ASCII, len characters
     * give len key bytes, so AES needs len to be 16, 24 or 32.
     */
    public static String generateKey(int len) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return sb.toString();
    }

    public static String encrypt(String plain, String key) {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key, plain.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(out.length * 2);
        // Each byte becomes exactly two digits, e.g. -1 gives "ff". A 5-byte plain text pads to
        // one 16-byte block, so it yields 32 hex characters.
        for (byte b : out) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    public static String decrypt(String cipher, String key) {
        String hex = cipher == null ? "" : cipher.trim();
        byte[] in = new byte[hex.length() / 2];
        // Reads two hex digits per byte, e.g. "ff" gives -1. A null cipher is treated as empty
        // text, giving zero input bytes.
        for (int i = 0; i < in.length; i++) in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(cipher(Cipher.DECRYPT_MODE, key, in), StandardCharsets.UTF_8);
    }

    private static byte[] cipher(int mode, String key, byte[] data) {
        try {
            Cipher c = Cipher.getInstance(ALGORITHM);
            // A key whose UTF-8 form is not 16, 24 or 32 bytes long fails here and surfaces as
            // IllegalStateException.
            c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
