/*
 * Computes byte digests and lowercase hex strings, and checks a file against an expected hex
 * checksum. verifyFileMd5 drives the path: it opens the file, readAll loads it fully into memory,
 * digestHex hashes it through digest and renders it with toHex, and the result is compared without
 * regard to case. Failures at each step are printed and turned into a null or false result rather
 * than thrown.
 */
package app.util2;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;

public class FileDigest {

    /**
     * Returns null when MessageDigest.getInstance throws, since the exception is caught and
     * printed; otherwise returns the digest of the whole array.
     */
    public static byte[] digest(byte[] sourceByte) {
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != mDigest) {
            mDigest.update(sourceByte);
            return mDigest.digest();
        }
        return null;

    }

    public static String digestHex(byte[] sourceByte) {
        return toHex(digest(sourceByte));
    }

    private static final char[] HEX_LOWERCASE = "0123456789abcdef".toCharArray();

    /**
     * Each byte becomes two characters, high nibble first. For 0xAB (-85) the shift gives
     * sign-extended 0xFFFFFFFA, and masking keeps 0xA, so the output is "ab". A null array returns
     * null.
     */
    public static String toHex(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; ++i) {
            stringBuilder.append(HEX_LOWERCASE[(data[i] >> 4) & 0x0F]);
            stringBuilder.append(HEX_LOWERCASE[data[i] & 0x0F]);
        }
        return stringBuilder.toString();
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, and closes the passed stream on success, so
     * callers hand over ownership of it. Returns null on IOException.
     */
    public static byte[] readAll(FileInputStream inputStream) {
        try {
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024]; // 接收缓冲区
            int rc = 0;
            while ((rc = inputStream.read(buff)) != -1) {
                swapStream.write(buff, 0, rc);
            }
            inputStream.close();
            swapStream.close();
            return swapStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    public static boolean verifyFileMd5(String source, String check) {
        FileInputStream inputStream = null;
        byte[] result = null;
        String hasCheckSum = "";
        // An empty expected checksum passes without reading the file, while an empty source path
        // fails.
        if (TextUtils.isEmpty(check)) {
            return true;
        }
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        try {
            inputStream = new FileInputStream(source);
            result = readAll(inputStream);
            hasCheckSum = digestHex(result);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // If opening fails, hasCheckSum stays empty, and a null digest gives a null hex string;
        // either way a non-empty check compares false.
        return check.equalsIgnoreCase(hasCheckSum);
    }
}
