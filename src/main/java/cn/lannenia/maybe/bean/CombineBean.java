package cn.lannenia.maybe.bean;

/**
 * One entry row in the message tab; text fields default to empty strings.
 */
public class CombineBean {

    public String content = "";//内容
    public String icon = "";//图标链接
    public String title = "";//标题
    public String scheme = "";//跳转
    public long create_time;//时间
    public int unread;//未读数量
    public boolean show_hint;//未读显示数字（否则只显示红点）
}
