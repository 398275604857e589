/*
 * One interaction notice, where type holds one of the three constants and post or attention
 * carries the related item.
 */
package cn.lannenia.favo.bean;

public class InteractNoticeBean {
    public static final String ATTENTION = "ATTENTION";//关注
    public static final String POST_PRAISE = "POST_PRAISE";//赞
    public static final String POST_COMMENT = "POST_COMMENT";//评论

    public String type;//类型
    public long create_time;//创建时间
    public InteractPostBean post;//动态
    public InteractPostBean attention;//关注的人
}
