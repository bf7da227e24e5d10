/*
 * Returns the MD5 digest of the UTF-8 bytes of text as lowercase hexadecimal.
 */
package briverel.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（32位小写十六进制）
 */
public class Md5Utils {
    public static String md5Digest(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // For a Byte argument, %x adds 256 to negative values, so -1 prints as ff and every
            // byte yields exactly two digits.
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
