/*
 * Gzips a string's bytes in the given charset, UTF-8 by default, and returns them through
 * ByteEncoder.encode as a string.
 */
package app.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor {

    public static String defaultCharset = "UTF-8";

    public static String compress(String data) throws IOException {

        return compressWithCharset(data, defaultCharset);
    }

    public static String compressWithCharset(String data, String charset) throws IOException {
        // null or "" comes back unchanged, not compressed.
        if(TextUtils.isEmpty(data)) {
            return data;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(output);
        gzipOutputStream.write(data.getBytes(charset));
        // close writes the gzip trailer; reading output before it would give incomplete data.
        gzipOutputStream.close();
        return ByteEncoder.encode(output.toByteArray());
    }
}
