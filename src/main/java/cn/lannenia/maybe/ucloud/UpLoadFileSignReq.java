package cn.lannenia.maybe.ucloud;

import androidx.annotation.Keep;

/**
 * <p>
 * 上传文件签名接口请求数据
 * <p>
 * content_md5 内容的md5摘要
 * content_type 内容类型
 * bucket_type 桶的类型，默认为“IMAGE”
 * file_extension 上传文件的扩展名
 **/

@Keep
public class UpLoadFileSignReq{
    public String content_md5 = "";
    public String content_type = "";
    public String bucket_type = "IMAGE";
    public String file_extension = "";
}
