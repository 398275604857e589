/*
 * Request fields: content_md5 and content_type default to empty strings, and bucket_type defaults
 * to IMAGE.
 */
package cn.lannenia.favo.ucloud;

import androidx.annotation.Keep;

@Keep
public class UpLoadFileSignReq {
    public String content_md5 = "";
    public String content_type = "";
    public String bucket_type = "IMAGE";
}
