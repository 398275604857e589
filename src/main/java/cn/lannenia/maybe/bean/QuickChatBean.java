/*
 * Quick-reply phrase made of an id and content, both defaulting to empty strings.
 */
package cn.lannenia.maybe.bean;

/**
 * 快捷回复语录
 */
public class QuickChatBean {

    public String msg_id = "";
    //内容
    public String msg_content = "";
}
