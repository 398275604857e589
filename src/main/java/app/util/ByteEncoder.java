package app.util;

import android.util.Base64;

/**
 * Text form of binary data (Base64 without line breaks), for bytes sent inside text such as JSON.
 */
public class ByteEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
