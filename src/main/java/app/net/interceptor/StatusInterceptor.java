/*
 * Looks at each response for a JSON status field and sends a local broadcast for certain values,
 * while passing the response on unchanged. It loads the whole body into the source's buffer and
 * reads only clones, so the downstream reader still gets every byte. It inflates a copy when the
 * body is gzip-encoded and skips bodies whose first bytes look binary.
 */
package app.net.interceptor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * 服务器返回的状态码拦截器
 *
 */
public class StatusInterceptor implements Interceptor {

    /**
     * The charset used when the content type names none.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Needed to get the LocalBroadcastManager that delivers the status intents.
     */
    public Context context;

    public StatusInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body != null) {
            // Read before buffering. An unknown length is -1, so only a declared empty body (0)
            // skips parsing.
            long contentLength = body.contentLength();

            Headers responseHeaders = response.headers();

            BufferedSource source = body.source();
            // Buffer the entire body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            Buffer clone = null;

            if ("gzip".equalsIgnoreCase(responseHeaders.get("Content-Encoding"))) {
                GzipSource gzippedResponseBody = null;
                try {
                    // Inflates a clone so the compressed original stays intact for the caller;
                    // buffer now holds the decompressed copy.
                    gzippedResponseBody = new GzipSource(buffer.clone());
                    buffer = new Buffer();
                    buffer.writeAll(gzippedResponseBody);
                } finally {
                    if (gzippedResponseBody != null) {
                        gzippedResponseBody.close();
                    }
                }
            }

            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            // Bodies that look binary are returned untouched.
            if (!isPlainText(buffer)) {
                return response;
            }

            if (contentLength != 0) {
                // readString consumes the bytes it reads, so it reads a clone.
                clone = buffer.clone();
                String bodyString = clone.readString(charset);

                try {
                    JSONObject object = new JSONObject(bodyString);
                    if (object.has("status")) {
                        int status = object.optInt("status");
                        Intent intent = null;
                        // 10007 and 1004 broadcast at once. 10003 broadcasts only when data holds
                        // a JSON object with a non-empty interactive_remind, passed on as the
                        // "remind" extra. Other statuses send nothing.
                        switch (status) {
                            case 10007:
                                intent = new Intent("status_10007");
                                break;
                            case 1004:
                                intent = new Intent("status_logout");
                                break;
                            case 10003:
                                String data = object.optString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject m = new JSONObject(data);
                                    String remind = m.optString("interactive_remind");
                                    if (!TextUtils.isEmpty(remind)) {
                                        intent = new Intent("status_10003");
                                        intent.putExtra("remind", remind);
                                    }
                                }
                                break;
                        }
                        if (null != intent) androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    // Any parse error, such as a body that is not JSON, is only printed, and the
                    // response is still returned.
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * Copies at most the first 64 bytes and decodes up to 16 code points from them. Any control
     * character other than whitespace marks the body as binary. A multi-byte character cut off at
     * the copy limit raises EOFException and also counts as binary, while an empty buffer counts
     * as plain text.
     */
    public static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

}
