/*
 * Uploads a local file in two steps. It hashes the file to MD5 and posts a signing request with
 * the hash, MIME type, bucket type and extension. Then, on an IO thread, it PUTs the file to the
 * returned host_url with the signed Authorization and Date headers. The listener receives an
 * UploadResult holding client_url, or any error, on the main thread. The shorter overloads differ
 * only in how they choose the bucket type.
 */
package app.upload.ucloud;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import cn.lannenia.maybe.ucloud.UpLoadFileSignReq;
import cn.lannenia.maybe.ucloud.UploadFileResultFromUcloud;
import cn.lannenia.maybe.ucloud.UploadFileSignResp;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file to UCloud's UFile: the API signs the upload (ufileApplyAuthUrl, with the file's
 * MD5, content type, bucket type and extension), then the file is PUT to the signed host_url with
 * that authorization; the listener gets the signed client_url on the main thread.
 */
public class UcloudUploader {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    public static void uploadFile(Context context, String path, UploadResultListener listener) {
        String type = contentType(path);
        // The bucket follows the MIME type guessed from the extension. 'clip.mp4' gives video/mp4
        // and VIDEO, and 'song.mp3' gives audio/mpeg and VOICE. Everything else gives IMAGE,
        // including an unknown extension that falls back to application/octet-stream.
        String bucket = type.startsWith("video/") ? "VIDEO" : type.startsWith("audio/") ? "VOICE" : "IMAGE";
        uploadFile(context, path, bucket, extension(path), listener);
    }

    public static void uploadImage(Context context, String path, UploadResultListener listener) {
        uploadFile(context, path, "IMAGE", extension(path), listener);
    }

    public static void uploadVoiceFile(Context context, String path, UploadResultListener listener) {
        uploadFile(context, path, "VOICE", extension(path), listener);
    }

    public static void uploadFile(Context context, String path, String bucketType, String extension,
            UploadResultListener listener) {
        // A null path becomes an empty name, so md5 throws an IOException. The listener is then
        // told synchronously on the calling thread, before any request is sent.
        File file = new File(path == null ? "" : path);
        UpLoadFileSignReq req = new UpLoadFileSignReq();
        try {
            // Hashing runs on the caller's thread. The same hex string is later sent as the
            // Content-MD5 header of the PUT.
            req.content_md5 = md5(file);
        } catch (IOException e) {
            listener.onUploadError(e);
            return;
        }
        req.content_type = contentType(path);
        req.bucket_type = bucketType;
        req.file_extension = extension;
        // put makes a blocking HTTP call, so the sign response is moved to the IO scheduler first.
        // A Throwable that is not an Exception is wrapped to fit the listener's signature.
        ApiClient.getInstance().postJson(ApiEndpoints.ufileApplyAuthUrl, gson.toJson(req),
                new CommonParams.CommonParamsBuilder().build(context),
                new ResponseTypeToken<>(UploadFileSignResp.class))
                .observeOn(Schedulers.io())
                .map(sign -> put(file, req, sign))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onUploaded, e -> listener.onUploadError(
                        e instanceof Exception ? (Exception) e : new Exception(e)));
    }

    static UploadResult put(File file, UpLoadFileSignReq req, UploadFileSignResp sign) throws IOException {
        Request request = new Request.Builder().url(sign.host_url)
                .header("Authorization", sign.authorization)
                .header("Content-MD5", req.content_md5)
                .header("Date", sign.date == null ? "" : sign.date)
                .put(RequestBody.create(MediaType.parse(req.content_type), file))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                UploadFileResultFromUcloud result = new UploadFileResultFromUcloud();
                result.httpCode = String.valueOf(response.code());
                String body = response.body() == null ? "" : response.body().string();
                // Only a body that starts with '{' is parsed as JSON. The status code and that
                // parsed body reach the IOException message through the result's toString.
                if (body.startsWith("{")) result.body = gson.fromJson(body, UploadFileResultFromUcloud.ResponseBody.class);
                throw new IOException(result.toString());
            }
        }
        return new UploadResult(sign.client_url, sign.host_url, file.getAbsolutePath());
    }

    static String extension(String path) {
        String name = new File(path == null ? "" : path).getName();
        int dot = name.lastIndexOf('.');
        // Only the text after the last dot of the file name counts. 'a.b/photo.JPG' gives 'jpg',
        // and a name without a dot gives an empty extension.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    static String contentType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        return type != null ? type : "application/octet-stream";
    }

    static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // Each digest byte becomes two lowercase hex digits, so the result is always 32
            // characters long.
            for (int n; (n = in.read(buffer)) > 0; ) digest.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
