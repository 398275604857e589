package cn.lannenia.maybe.bean;

/**
 * Description： 申请加入聊天群接口
 */
public class JoinChatGroupGuideBean {

    public String cover;
    public String name;
    public String group_im_id;//NIM群组ID
    public String invite_tips;//申请入群通知
    public long group_id;//内部使用的群组唯一主键
    /**
     * Timestamp before which the next request should wait.
     */
    public long next_req_time;//下一次申请的时间戳
}
