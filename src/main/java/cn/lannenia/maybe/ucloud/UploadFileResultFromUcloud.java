/*
 * Holds the HTTP code and error body returned by an upload to UCloud; toString joins httpCode with
 * the body's retCode and errMsg, and leaves out the body part when body is null.
 */
package cn.lannenia.maybe.ucloud;

import androidx.annotation.Keep;

/**
 * <p>
 * 文件上传到ucloud返回的结果
 **/
@Keep
public class UploadFileResultFromUcloud{
    public String httpCode = "";
    public ResponseBody body = new ResponseBody();

    @Override
    public String toString() {
        String error = "";
        if (body != null) {
            error = "RetCode "+body.retCode + "ErrMsg "+body.errMsg;
        }
        return "httpCode :"+httpCode + ", ErrorBody: "+error;
    }

    public static class ResponseBody{
        public String retCode;
        public String errMsg;
    }
}
