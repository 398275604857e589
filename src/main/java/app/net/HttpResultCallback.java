/*
 * Base class for request callbacks that turns worker-thread results into calls on a chosen Looper,
 * the main one by default. HttpTask calls the dispatch methods. Each wraps its data in a Message
 * with a fixed what code (0 success, 1 failure, 2 start, 3 finish, 4 progress) and posts it
 * through a MessageDispatcher, and handleMessage routes the code to the matching hook. Subclasses
 * implement onSuccess and onFailure and may override the progress, start and finish hooks. Also
 * holds a charset helper for Content-Type headers and two holders for response data and upload
 * files.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求结果回调
 */
public abstract class HttpResultCallback<T> implements Handler.Callback {
    /**
     * The dispatcher holds this callback only weakly, so a callback no longer referenced elsewhere
     * stops receiving messages.
     */
    public MessageDispatcher handler;

    public HttpResultCallback() {
        this(null);
    }

    public HttpResultCallback(Looper looper) {
        if (looper == null) {
            // A null looper, including one passed by the no-argument constructor, means the hooks
            // run on the main thread.
            looper = Looper.getMainLooper();
        }
        handler = new MessageDispatcher(looper, this);
    }

    /**
     * 成功回调
     *
     * @param response 请求结果
     */
    public abstract void onSuccess(T response);

    /**
     * 失败回调
     *
     * @param error 错误信息
     */
    public abstract void onFailure(Throwable error);

    public void onProgress(long finished, long total) {

    }

    public void onStart() {

    }

    public void onFinish() {

    }

    /**
     * 创建一个Message
     */
    public Message createMessage(int code, Object obj) {
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = code;
        message.obj = obj;
        return message;
    }

    public final void dispatchSuccess(T responseBody) {
        handler.enqueueMessage(createMessage(0, responseBody));
    }

    public final void dispatchFailure(Throwable error) {
        handler.enqueueMessage(createMessage(1, error));
    }

    public final void dispatchStart() {
        handler.enqueueMessage(createMessage(2, null));
    }

    public final void dispatchFinish() {
        handler.enqueueMessage(createMessage(3, null));
    }

    public final void dispatchProgress(long finished, long total) {
        // finished and total are autoboxed to Long, which handleMessage relies on when it casts
        // them back.
        handler.enqueueMessage(createMessage(4, new Object[]{finished, total}));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Unchecked cast: the delivered object depends on HttpTask's responseType (String,
                // JSONArray, JSONObject or File), so T must match it.
                onSuccess((T) msg.obj);
                break;
            case 1:
                onFailure((Throwable) msg.obj);
                break;
            case 2:
                onStart();
                break;
            case 3:
                onFinish();
                break;
            case 4:
                Object[] objects = (Object[]) msg.obj;
                if (objects != null && objects.length >= 2) {
                    Long finished = (Long) objects[0];
                    Long total = (Long) objects[1];
                    onProgress(finished, total);
                }
                break;
            default:
                break;
        }
        // Returns true for every code, unknown ones included, which marks the message as handled.
        return true;
    }

    //解析设置响应头中的编码集
    public static String getCharsetFromHeaders(Map<String, String> headers, String defaultCharset) {
        // The lookup is exact and case-sensitive, so only a header stored under "Content-Type" is
        // consulted.
        String headerPair = headers.get("Content-Type");

        if (headerPair != null) {
            String[] arr = headerPair.split(";");
            // Index 0, the media type, is skipped. Example: "text/html; charset=GBK" splits into
            // [text/html, charset=GBK], and "GBK" is returned.
            for (int i = 1; i < arr.length; i++) {
                String[] splits = arr[i].trim().split("=");
                if (splits.length == 2 && splits[0].equals("charset")) {
                    return splits[1];
                }
            }
        }
        return defaultCharset;
    }

    /**
     * Filled by HttpTask.readResponse; the three on* hooks receive header metadata and do nothing
     * here.
     */
    public static class ResponseData {

        public byte[] body;
        public Map<String, String> headers = Collections.synchronizedMap(new LinkedHashMap<String, String>());

        public byte[] getBody() {
            return body;
        }

        public void setBody(byte[] body) {
            this.body = body;
        }

        public void putHeader(String key, String value) {
            headers.put(key, value);
        }

        public void onContentLength(int size) {

        }

        public void onContentEncoding(String encoding) {

        }

        public void onContentType(String contentType) {

        }
    }

    /**
     * Placing one as a value in the params map makes buildMultipartBody send a file part instead
     * of a text part.
     */
    public static class FilePart {

        public File file;
        public String fileName;

        public File getFile() {
            return file;
        }

        public String getFileName() {
            return fileName;
        }
    }

}
