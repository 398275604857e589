package cn.lannenia.favo.bean;

/**
 * ---------------------------------
 * <p>
 * content:"",   //简介
 * desc: "",   //描述
 * nick_name:"aa", //昵称
 * uid:0,    //uid
 * avatar:"", //头像
 * Relation目前的关系
 * Relation状态反转
 * ---------------------------------
 * CLASS:FansBean
 */
public class FansBean extends RelationBean {
    /**
     * The user fields sit alongside the relation state inherited from RelationBean.
     */
    public String avatar = "";
    public String nick_name = "";
    public long uid;
    public String desc = "";
    public String content = "";
    public long end_time;
}
