/*
 * Computes the MD5 of a UTF-8 string as lowercase hex.
 */
package cn.jalnerex.qqtels.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * 字符串(UTF-8)的MD5, 32位小写十六进制
     */
    public static String getMd5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff stops a negative byte from sign-extending, so byte -1 becomes "ff". %02x
                // keeps the leading zero, so 0x0a becomes "0a". The result is always 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is turned into an unchecked exception, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }
}
