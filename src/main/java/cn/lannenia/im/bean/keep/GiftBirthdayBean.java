/*
 * Serializable data for a gift's birthday notice: the user's profile fields, an animation URL,
 * highlighted content, a chat background and a display duration in seconds.
 */
package cn.lannenia.im.bean.keep;

import cn.lannenia.common.bean.HighLightTextBean;

import java.io.Serializable;

public class GiftBirthdayBean implements Serializable {
    public long uid;
    public int sex;
    public String nick = "";
    public String avatar = "";
    public String ani_url = "";
    public HighLightTextBean content;
    public String chat_topic_bg = "";
    public int during_seconds;
}
