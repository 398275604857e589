/*
 * Wraps network, parsing and server failures in one checked exception that carries a numeric code,
 * a user-facing message and an optional payload. fromThrowable picks the code from the thrown
 * type, and isSuccess tests a parsed reply's status. ErrorMapFunc uses fromThrowable, and
 * ApiResultMapFunc builds these exceptions from unsuccessful replies for the observer layer.
 */
package app.net.error;

import android.net.ParseException;

import cn.lannenia.common.net.mode.ApiResult;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

import org.json.JSONException;

public class ApiException extends Exception {
    public final int code;
    /**
     * Starts as the empty string, but every constructor overwrites it with the cause's message,
     * which can be null.
     */
    public String message = "";
    public Object data;

    public ApiException(Throwable throwable, int code) {
        this(throwable, code, null);
    }

    /**
     * Returns this so a message can be chained onto construction, as fromThrowable does.
     */
    public ApiException setMessage(String message) {
        this.message = message;
        return this;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    /**
     * Returns this class's own field instead of Throwable's detail message, so a later setMessage
     * changes what callers see.
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * throwable must be non-null because its message is read here. It also becomes the cause, so
     * getCause exposes the original type; DefaultObserver relies on that.
     */
    public <T> ApiException(Throwable throwable, int code, T data) {
        super(throwable);
        this.code = code;
        this.message = throwable.getMessage();
        this.data = data;
    }

    /**
     * A null reply counts as failure, and only a status of exactly 1000 is success; for example,
     * 1004 returns false.
     */
    public static boolean isSuccess(ApiResult response) {
        if (response == null) {
            return false;
        }
        if (response.getStatus() == 1000) {
            return true;
        }
        return false;
    }

    /**
     * The checks run top to bottom and the first matching type wins. An ApiException is returned
     * unchanged, keeping its code and data. Anything unmatched gets UNKNOWN with the cause's own
     * message.
     */
    public static ApiException fromThrowable(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            ApiException ex = new ApiException(throwable, HTTP_ERROR);
            exception.code();
            ex.setMessage("服务器开小差啦，请稍后重试");
            return ex;
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            // Gson, org.json and Android parse failures all share PARSE_ERROR.
            ApiException ex = new ApiException(throwable, PARSE_ERROR);
            ex.setMessage("PARSE_ERROR");
            return ex;
        } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            // Both a refused connection and a failed host lookup map to NETWORD_ERROR.
            ApiException ex = new ApiException(throwable, NETWORD_ERROR);
            ex.setMessage("网络异常,请检查您的网络连接");
            return ex;
        } else if (throwable instanceof SSLHandshakeException) {
            ApiException ex = new ApiException(throwable, SSL_ERROR);
            ex.setMessage("SSL_ERROR");
            return ex;
        } else if (throwable instanceof SocketTimeoutException) {
            ApiException ex = new ApiException(throwable, TIMEOUT_ERROR);
            ex.setMessage("请求已超时，请重试");
            return ex;
        } else if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        } else {
            ApiException ex = new ApiException(throwable, UNKNOWN);
            ex.setMessage(throwable.getMessage());
            return ex;

        }
    }

    /**
     * 未知错误
     */
    private static final int UNKNOWN = 1000;
    /**
     * 解析错误
     */
    private static final int PARSE_ERROR = 1001;
    /**
     * 网络错误
     */
    private static final int NETWORD_ERROR = 1002;
    /**
     * 协议出错
     */
    private static final int HTTP_ERROR = 1003;

    /**
     * 证书出错
     */
    private static final int SSL_ERROR = 1005;

    /**
     * 连接超时
     */
    private static final int TIMEOUT_ERROR = 1006;
}
