/*
 * System message record with content, hl_part, jump url, id, uid and create_time.
 */
package cn.lannenia.maybe.bean;

/**
 * 系统消息
 */

public class SystemMessage {

    public String content = "";
    public String hl_part = "";
    //跳转URL
    public String url = "";
    public long id;
    public long uid;
    public long create_time;
}
