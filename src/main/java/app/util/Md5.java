/*
 * Computes MD5 digests and renders them as lowercase hex; md5Hex chains digest and toHex, and null
 * passes through when the MD5 algorithm is unavailable.
 */
package app.util;

import java.security.MessageDigest;

public class Md5 {

    public static byte[] digest(byte[] in) {

        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(digest != null) {
            digest.update(in);
            return digest.digest();
        }
        return null;
    }

    public static String toHex(byte[] in) {
        if(in == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(in.length * 2);

        for(int i = 0; i < in.length; ++i) {
            // The & 15 removes sign extension: byte 0xAB (-85) >> 4 is -6, & 15 gives 10, so 'a',
            // then 'b'; a 16-byte digest gives 32 characters.
            sb.append("0123456789abcdef".charAt(in[i] >> 4 & 15));
            sb.append("0123456789abcdef".charAt(in[i] & 15));
        }

        return sb.toString();
    }

    public static String md5Hex(byte[] data) {
        return toHex(digest(data));
    }
}
