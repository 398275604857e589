/*
 * Performs one blocking HttpURLConnection request and reports each stage to an HttpResultCallback.
 * execute opens the connection with the shared default headers, and for POST writes a body whose
 * encoding depends on responseType. dispatchResponse then either streams the body to filePath
 * (type 3) or reads it fully and converts it to a String, JSONArray or JSONObject. Start is
 * dispatched first and finish last, from the finally block. Exceptions become failure callbacks
 * rather than propagating. The multipart boundary is stored per task, so every part and the
 * closing line share one value.
 */
package app.net;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpTask {

    /**
     * Shared by every request and applied in openConnection, before buildBody sets Content-Type,
     * so on POST a default Content-Type is replaced.
     */
    public static Map<String, String> defaultHeaders = Collections.synchronizedMap(
            new LinkedHashMap<>());

    /**
     * 请求方式
     */
    public enum HttpMethod {
        GET, POST;
    }

    public HttpResultCallback callback;
    public String filePath;
    /**
     * Selects both the request body encoding in buildBody and the response handling. For example,
     * 4 sends jsonBody and parses a JSONArray, 3 downloads to filePath, 5 sends multipart, 1
     * returns a String, and 2 sends params as JSON.
     */
    public int responseType;
    /**
     * Milliseconds, applied to both the connect and read timeouts; 0 means no timeout for
     * HttpURLConnection.
     */
    public int timeout;
    public boolean followRedirects = true;
    public JSONArray jsonBody;

    /**
     * Runs synchronously on the calling thread; AsyncRequest calls it from its executor.
     */
    public void execute(String url, HttpMethod method, Map<String, Object> requestParams) {
        HttpURLConnection httpURLConnection = null;
        try {

            // Start
            if (callback != null) {
                callback.dispatchStart();
            }

            httpURLConnection = openConnection(url, method);
            if (method == HttpMethod.POST) {
                // 构建请求body
                byte[] body = buildBody(httpURLConnection, callback, requestParams);
                // Add to packet.
                httpURLConnection.setRequestProperty("Content-Length", Long.toString(body.length));
                // Request
                httpURLConnection.setFixedLengthStreamingMode(body.length);
                DataOutputStream wr = new DataOutputStream(httpURLConnection.getOutputStream());
                wr.write(body);
                wr.close();
            }

            // Response
            dispatchResponse(httpURLConnection);

        } catch (Exception e) {
            // JSON parse errors thrown by deliverResult also arrive here and are reported as
            // failures.
            if (callback != null) {
                callback.dispatchFailure(e);
            }
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            // Finish
            if (callback != null) {
                // Dispatched after disconnect on every path, so onFinish is the last callback a
                // request produces.
                callback.dispatchFinish();
            }
        }
    }

    public final void dispatchResponse(HttpURLConnection httpURLConnection)
            throws IOException, JSONException {
        int responseCode = httpURLConnection.getResponseCode();
        // Any status outside 200–299 is reported as a failure without reading the response body.
        if (responseCode >= 200 && responseCode < 300) {
            if (responseType == 3) {
                // 文件下载
                downloadToFile(httpURLConnection);
            } else {
                // 解析数据
                readResponse(httpURLConnection);
            }
        } else {
            if (callback != null) {
                callback.dispatchFailure(new Throwable("responseCode is " + responseCode));
            }
        }
    }

    // 将请求的参数编码为Body
    public final byte[] encodeForm(Map<String, Object> params) {
        // Null params encode to an empty body of zero bytes.
        if (params == null) {
            params = new TreeMap<>();
        }

        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (encodedParams.length() > 0) {
                    encodedParams.append("&");
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                encodedParams.append('=');
                // Values are cast to String, and a non-String value ends in a failure callback.
                // Example: {name="a b", x=null} encodes to name=a+b&x=.
                encodedParams.append(URLEncoder.encode(entry.getValue() == null ? "" : (String) entry.getValue(),
                        "UTF-8"));
            }
            return encodedParams.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: UTF-8", uee);
        }
    }

    // 获取下载的文件
    public File getTargetFile() throws IOException {
        // 创建下载的文件
        File file = new File(filePath);
        // Missing parent directories and the file are created; an existing file is reused and
        // truncated when downloadToFile opens it for writing.
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent.exists() || parent.mkdirs()) {
                file.createNewFile();
            }
        }
        return file;
    }

    // 解析返回数据
    public final void readResponse(HttpURLConnection urlConnection) throws IOException, JSONException {
        HttpResultCallback.ResponseData responseData = new HttpResultCallback.ResponseData();
        responseData.onContentLength(urlConnection.getContentLength());
        responseData.onContentEncoding(urlConnection.getContentEncoding());
        responseData.onContentType(urlConnection.getContentType());
        // The whole body is read into memory before it is converted.
        byte[] body = readAll(urlConnection.getInputStream());
        responseData.setBody(body);
        for (Map.Entry<String, List<String>> header : urlConnection.getHeaderFields().entrySet()) {
            // HttpURLConnection stores the status line under a null key; it is skipped here.
            if (header.getKey() != null) {
                // 仅仅保留第一个
                List<String> headerValue = header.getValue();
                responseData.putHeader(header.getKey(), headerValue.get(0));
            }
        }
        deliverResult(responseData);
    }

    // 返回结果
    public final void deliverResult(HttpResultCallback.ResponseData body) throws JSONException {
        byte[] bytes = body.getBody();
        String result;
        if (bytes == null) {
            result = null;
        } else {
            try {
                String charset =
                        HttpResultCallback.getCharsetFromHeaders(body.headers, "UTF-8");
                result = new String(bytes, charset);
            } catch (UnsupportedEncodingException e) {
                result = new String(bytes);
            }
        }
        if (result == null) {
            reportError(new Exception("the result is null"));
            return;
        }

        // Dispatch
        if (callback == null) {
            return;
        }
        // 派发结果: 1 字符串, 4 JSON数组, 其余 JSON对象
        if (responseType == 1) {
            callback.dispatchSuccess(result);
        } else if (responseType == 4) {
            // A body that does not parse throws JSONException out to execute, which dispatches it
            // as a failure.
            JSONArray jsonArray = new JSONArray(result);
            callback.dispatchSuccess(jsonArray);
        } else {
            JSONObject jsonObject = new JSONObject(result);
            callback.dispatchSuccess(jsonObject);
        }
    }

    // 下载文件
    public final void downloadToFile(HttpURLConnection urlConnection) throws IOException {
        InputStream inputStream = urlConnection.getInputStream();
        if (inputStream == null) {
            throw new IOException("Get InputStream from HttpURLConnection is null.");
        }
        // 文件大小
        long contentLength = urlConnection.getContentLength();
        // 上次ready大小
        long lastReady = 0;
        // 总过ready
        int totalReady = 0;
        // 每次ready
        int readThis;
        // 输出流
        FileOutputStream outputStream = new FileOutputStream(getTargetFile());

        try {
            byte[] readBuffer = new byte[4096];
            while ((readThis = inputStream.read(readBuffer)) != -1) {
                totalReady += readThis;
                outputStream.write(readBuffer, 0, readThis);
                // 计算一次是否需要回调
                if (contentLength > 0 && (totalReady - lastReady) * 100L / contentLength >= 1) {
                    lastReady = totalReady;
                    reportProgress(lastReady, contentLength);
                }
            }
            // A final report of total/total is always sent. When a length is declared, success
            // requires the byte count to equal it exactly.
            reportProgress(contentLength, contentLength);
            if (contentLength < 0 || totalReady == contentLength) {
                if (callback != null) {
                    // getTargetFile resolves the same path again, so success hands over the file
                    // that was just written.
                    callback.dispatchSuccess(getTargetFile());
                }
            } else {
                if (callback != null) {
                    callback.dispatchFailure(new Exception("received bytes length is not contentLength"));
                }
            }
        } finally {
            // Closing in finally also runs when a read or write fails; the exception then reaches
            // execute.
            outputStream.close();
            inputStream.close();
        }
    }

    public final void reportProgress(long doneLength, long totalLength) {
        if (callback != null) {
            callback.dispatchProgress(doneLength, totalLength);
        }
    }

    public final void reportError(Throwable e) {
        if (callback != null) {
            callback.dispatchFailure(e);
        }
    }

    // 读取数据
    public final byte[] readAll(InputStream entityStream) throws IOException {
        if (entityStream == null) {
            // A null stream yields an empty array rather than null.
            return new byte[0];
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int read;
        byte[] buffer = new byte[4096];
        while ((read = entityStream.read(buffer, 0, 4096)) != -1) {
            bytes.write(buffer, 0, read);
        }
        bytes.flush();
        bytes.close();
        return bytes.toByteArray();
    }

    // 根据请求方式打开链接
    public final HttpURLConnection openConnection(String url, HttpMethod method) throws IOException {
        URL urlToRequest = new URL(url);
        HttpURLConnection httpURLConnection =
                (HttpURLConnection) urlToRequest.openConnection();
        // SSL is configured before any request property is set, and only for https connections.
        configureSsl(httpURLConnection);
        // 计算超时
        httpURLConnection.setConnectTimeout(timeout);
        httpURLConnection.setReadTimeout(timeout);
        // 不使用缓存
        httpURLConnection.setUseCaches(false);
        // 重定向
        httpURLConnection.setInstanceFollowRedirects(followRedirects);
        // Method
        httpURLConnection.setRequestMethod(method.toString());
        // Default header
        for (Map.Entry<String, String> header : defaultHeaders.entrySet()) {
            httpURLConnection.setRequestProperty(header.getKey(), header.getValue());
        }

        return httpURLConnection;
    }

    // 为HTTPS连接设置SSLContext, 使用系统默认的证书校验
    public final void configureSsl(URLConnection connection) {
        if (!(connection instanceof HttpsURLConnection)) {
            return;
        }
        try {
            HttpsURLConnection httpsConn = (HttpsURLConnection) connection;
            String protocol;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                protocol = "TLSv1.2";
            } else {
                protocol = "TLS";
            }
            // Requests the AndroidOpenSSL provider explicitly. If the provider or protocol is
            // unavailable, the exception is printed and the connection keeps its default socket
            // factory.
            SSLContext sslContext = SSLContext.getInstance(protocol, "AndroidOpenSSL");
            // Passing null key and trust managers makes init use the platform defaults.
            sslContext.init(null, null, new SecureRandom());
            httpsConn.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将请求的参数编码为Body
    public final byte[] buildBody(final HttpURLConnection urlConnection, HttpResultCallback callback,
                             Map<String, Object> params) throws IOException {
        // The request encoding follows responseType: 5 multipart, 2 params as a JSON object, 4
        // jsonBody as a JSON array, and anything else a URL-encoded form.
        if (responseType == 5) {
            urlConnection.setRequestProperty("Content-Type",
                    String.format("multipart/form-data; charset=%s; boundary=%s",
                            "UTF-8", newBoundary()));
            urlConnection.setRequestProperty("connection", "keep-Alive");
            return buildMultipartBody(params);
        } else if (responseType == 2) {
            urlConnection.setRequestProperty("Content-Type",
                    String.format("application/json; charset=%s", "UTF-8"));
            // Example: params {a="1"} become the body {"a":"1"}.
            final String text = new JSONObject(params).toString();
            if (text == null) {
                return new byte[0];
            } else {
                return text.getBytes("UTF-8");
            }
        } else if (responseType == 4) {
            urlConnection.setRequestProperty("Content-Type",
                    String.format("application/json; charset=%s", "UTF-8"));
            String text;
            // A null jsonBody sends an empty body while still declaring a JSON Content-Type.
            if (jsonBody == null) {
                text = null;
            } else {
                text = jsonBody.toString();
            }

            if (text == null) {
                return new byte[0];
            } else {
                return text.getBytes("UTF-8");
            }
        } else {
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            return encodeForm(params);
        }
    }

    /**
     * 组装RequestBody
     */
    public final byte[] buildMultipartBody(final Map<String, Object> params) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        // Parts follow the map's iteration order; the builder's LinkedHashMap keeps insertion
        // order.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof HttpResultCallback.FilePart) {
                writeFilePart(dos, key, (HttpResultCallback.FilePart) value);
            } else {
                // Every non-FilePart value becomes text through String.valueOf, so a null value is
                // sent as "null".
                writeTextPart(dos, key, String.valueOf(value));
            }
        }
        // write final boundary
        dos.writeBytes("--" + newBoundary() + "--");
        dos.writeBytes("\r\n");
        // DataOutputStream writes straight through to bos, so the array is complete before either
        // stream is closed.
        byte[] all = bos.toByteArray();
        bos.close();
        dos.close();
        return all;
    }

    /**
     * 为请求Body添加text类型的part
     */
    public final void writeTextPart(DataOutputStream dataOutputStream, String name, String value) throws IOException {
        dataOutputStream.writeBytes("--" + newBoundary());
        dataOutputStream.writeBytes("\r\n");
        // writeBytes keeps only the low byte of each char, so a non-ASCII name is altered here,
        // while the file-part header below is written as UTF-8.
        dataOutputStream.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"", name));
        dataOutputStream.writeBytes("\r\n");
        dataOutputStream.writeBytes("Content-Type: text/plain");
        dataOutputStream.writeBytes("\r\n");
        dataOutputStream.writeBytes("\r\n");
        // Text values are sent as UTF-8 bytes, matching the charset declared in Content-Type.
        dataOutputStream.write(value.getBytes("UTF-8"));
        dataOutputStream.writeBytes("\r\n");
    }

    /**
     * 为请求Body添加file类型的part
     */
    public final void writeFilePart(DataOutputStream dataOutputStream, String name, HttpResultCallback.FilePart filePart) throws IOException {
        dataOutputStream.writeBytes("--" + newBoundary());
        dataOutputStream.writeBytes("\r\n");
        dataOutputStream.write(String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"", name, filePart.getFileName()).getBytes("UTF-8"));
        dataOutputStream.writeBytes("\r\n");
        dataOutputStream.writeBytes("Content-Type: application/octet-stream");
        dataOutputStream.writeBytes("\r\n");
        dataOutputStream.writeBytes("Content-Transfer-Encoding: binary");
        dataOutputStream.writeBytes("\r\n");
        dataOutputStream.writeBytes("\r\n");

        FileInputStream fis = new FileInputStream(filePart.getFile());
        int bufferSize = Math.min(fis.available(), 1 << 20);
        byte[] buffer = new byte[bufferSize];
        int n = fis.read(buffer, 0, bufferSize);
        while (n > 0) {
            dataOutputStream.write(buffer, 0, bufferSize);
            bufferSize = Math.min(fis.available(), 1 << 20);
            n = fis.read(buffer, 0, bufferSize);
        }
        dataOutputStream.writeBytes("\r\n");
    }

    /**
     * 构造边界
     */
    public final String newBoundary() {
        // The suffix is epoch seconds cast to int, taken on first use and then kept for this task.
        if (boundary == null) {
            // Example: a clock reading of 1234567 ms gives the suffix 1234.
            boundary = "---------------------------" + (int) (System.currentTimeMillis() / 1000);
        }
        return boundary;
    }

    /**
     * Null until the first newBoundary call and never reset, so a reused task keeps the same
     * boundary.
     */
    private String boundary;

}
