/*
 * Hashes a string with MD5 and formats the digest as lowercase hex.
 */
package com.enterprise.wxl.consult.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class Md5Util {

    public static String md5(String original){
        String md5 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on different platforms.
            digest.update(original.getBytes());

            md5 = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If no MD5 provider is available, the result is a single space, not a hash.
            md5 = " ";
        }
        return md5;
    }

    public static String toHex(byte[] bytes){
        StringBuilder builder = new StringBuilder(bytes.length * 2);

        for (byte b : bytes) {
            // Each byte becomes two hex digits, high nibble first. The masks drop sign extension,
            // so byte -1 (0xFF) gives f and f rather than ffffffff.
            builder.append(Integer.toHexString((b & 0xF0) >>> 4))
                    .append(Integer.toHexString( b & 0x0F));
        }

        return builder.toString().toLowerCase(Locale.US);
    }
}
