/*
 * Turns a raw HTTP body into an ApiResult by reading a JSON envelope of status, data and desc. The
 * data string is then deserialised with type when the status is 1000, or with dataType for other
 * statuses if dataType is set. Read and parse failures are stored in desc instead of being thrown,
 * so they reach ApiResultMapFunc as an unsuccessful result. The body is closed before the method
 * returns.
 */
package app.net.function;

import android.net.Uri;
import android.text.TextUtils;

import app.log.Logger;

import app.json.JsonUtils;

import app.net.model.ApiResponse;

import cn.lannenia.common.net.mode.ApiResult;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResultFunc<T> implements Function<ResponseBody, ApiResult<T>> {
    /**
     * type is used for data only when the status is 1000. For other statuses dataType is used, and
     * a null dataType leaves data unset.
     */
    public Type type;
    public Type dataType;
    /**
     * Used only to tag log lines with the request path.
     */
    public String url;

    public ApiResultFunc(Type type, String url) {
        this(type, null, url);
    }

    public ApiResultFunc(Type type, Type dataType, String url) {
        this.type = type;
        this.dataType = dataType;
        this.url = url;
    }

    @Override
    public ApiResult<T> apply(ResponseBody responseBody) {
        ApiResult<T> field = new ApiResult<T>();
        // -1 marks a result whose body could not be read or parsed; the value stays if anything
        // throws before the real status is copied.
        field.setStatus(-1);
        try {
            String resBody = responseBody.string();
            ApiResponse field2 = parseResponse(resBody);
            String tag = url;
            // With no url, logs go under the class name; otherwise only the URL path is logged,
            // without the host or query.
            if (TextUtils.isEmpty(tag)) {
                tag = "ApiResultFunc";
                Logger.d(tag, "--->" + resBody);
            } else {
                tag = Uri.parse(url).getPath();
                Logger.d("ApiResultFunc", tag + "--->" + resBody);
            }

            // parseResponse gives null for an empty body.
            if (field2 != null) {
                field.setStatus(field2.getStatus());
                // Deserialisation errors are swallowed so the status and desc still reach the
                // caller.
                try {
                    switch (field.getStatus()) {
                        case 1000:
                            field.setData(fromJson(field2.getData(), type));
                            break;
                        default:
                            if (null != dataType) {
                                field.setData(fromJson(field2.getData(), dataType));
                            }
                            break;
                    }
                } catch (Exception e2) {
                    // data that cannot be parsed is left unset
                }
                field.setDesc(field2.getDesc());
            } else {
                field.setDesc("ResponseBody's string is null");
            }
        } catch (Throwable th) {
            // A read or JSON failure becomes desc while the status stays -1, and the result is
            // still returned normally.
            try {
                field.setDesc(th.getMessage());
            } catch (Throwable th2) {
                responseBody.close();
                throw th2;
            }
        }
        responseBody.close();
        return field;
    }

    /**
     * Keys that are missing keep the defaults of ApiResponse, and text that is not a JSON object
     * throws JSONException. getString returns a nested object as its JSON text, which fromJson
     * parses later.
     */
    public final ApiResponse parseResponse(String responseBody) throws JSONException {
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        ApiResponse field = new ApiResponse();
        JSONObject jSONObject = new JSONObject(responseBody);
        if (jSONObject.has("status")) {
            field.setStatus(jSONObject.getInt("status"));
        }
        if (jSONObject.has("data")) {
            field.setData(jSONObject.getString("data"));
        }
        if (jSONObject.has("desc")) {
            field.setDesc(jSONObject.getString("desc"));
        }
        return field;
    }

    /**
     * The cast is unchecked, so a mismatched type only fails where the value is used.
     */
    public static <T> T fromJson(String jSONString, Type type) {
        return (T) JsonUtils.getInstance().fromJson(jSONString, type);
    }

}
