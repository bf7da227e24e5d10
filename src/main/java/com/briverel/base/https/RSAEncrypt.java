/*
 * Encrypts short strings under a server public key given as Base64 X.509 text. getPublicKey builds
 * the key and encrypt uses it; each wraps its failures in an unchecked exception.
 */
package com.briverel.base.https;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding under an X.509 public key; the cipher text is written as Base64.
 */
public class RSAEncrypt {

    public static PublicKey getPublicKey(String base64X509) {
        try {
            byte[] der = Base64.decode(base64X509, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String encrypt(String plain, PublicKey key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding takes 11 bytes, so a 2048-bit key accepts at most 245 bytes of UTF-8
            // text, and longer text throws. A null plain text is encrypted as empty text.
            byte[] out = cipher.doFinal((plain == null ? "" : plain).getBytes(StandardCharsets.UTF_8));
            // NO_WRAP gives the Base64 text as a single line with no line breaks.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
