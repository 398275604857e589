package cn.lannenia.im.bean.keep;

/**
 * 私聊页引导条: a title, an optional description, the scheme a tap opens, and the guide type sent
 * back when the user closes it.
 */
public class ChatGuideInfoBean {
    public String title;
    public String desc;
    public String schema;
    public String type;
}
