package cn.lannenia.favo.ucloud;

import androidx.annotation.Keep;

/**
 * Des　　：从UCloud返回的签名
 */
@Keep
public class UploadFileSignResp {
    //服务端上传的host
    public String host_url;

    //客户端上传的host
    public String client_url;

    //时间戳字符串
    public String date;

    //令牌
    public String authorization;

    //文件所上传桶的名字
    public String bucket;
}
