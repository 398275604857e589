/*
 * Holds an httpCode string and an ErrorBody that the constructor creates, so body is non-null
 * unless it is reassigned.
 */
package cn.lannenia.favo.ucloud;

import androidx.annotation.Keep;

/**
 * Des　　：上传到 oss 返回的信息
 */
@Keep
public class UploadFileResultFromUcloud {
    public String httpCode = "";
    public ErrorBody body;

    public UploadFileResultFromUcloud() {
        body = new ErrorBody();
    }

    @Override
    public String toString() {
        // A null body prints an empty error part instead of throwing.
        String errMsg = body == null ? "" : "RetCode " + body.retCode + "ErrMsg " + body.errMsg;
        return "httpCode :" + httpCode + ", ErrorBody: " + errMsg;
    }

    public static class ErrorBody {
        public String retCode;
        public String errMsg;
    }
}
