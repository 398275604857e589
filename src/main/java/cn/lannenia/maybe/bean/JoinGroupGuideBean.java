package cn.lannenia.maybe.bean;

/**
 * Description： 申请加入群接口需要给用户提供的信息
 */
public class JoinGroupGuideBean {

    public String invite_desc; //邀请理由
    public String invite_tips; //邀请提示
    public long group_id; //群组id
    public String avatar; //头像
    public String nick; //昵称
    public String group_im_id; //im 群组id
    public long invite_uid;
    public long next_req_time; //下次邀请的时间
    public String popup_tab; //指定领取任务tab
}
