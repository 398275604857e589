/*
 * Plain public-field holder for the upload signature response; nothing here computes or checks the
 * values.
 */
package cn.lannenia.maybe.ucloud;

import androidx.annotation.Keep;

/**
 * <p>
 * 上传文件签名接口返回结果
 **/
@Keep
public class UploadFileSignResp{
    public String authorization;
    public String bucket;
    public String client_url;
    public String host_url;
    public String date;
}
