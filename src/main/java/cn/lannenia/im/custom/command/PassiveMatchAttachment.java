/*
 * Holds a passive match result: the matched user's uid, nick, avatar and accid, a tip, the
 * match_id, and two float ambiguity values, one of them for Android. It offers only getters.
 * getType returns 0 rather than a ChatConstant code.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 被动匹配到信息
 */

public class PassiveMatchAttachment implements IAttachmentBean {
    public float getAmbiguity() {
        return ambiguity;
    }

    public float ambiguity;//歧义值
    public float androidAmbiguity;//android 歧义值

    public float getAndroidAmbiguity() {
        return androidAmbiguity;
    }

    public long uid;
    public String nick;
    public String tip;
    public String avatar;
    public long match_id;

    public String getAccid() {
        return accid;
    }

    /**
     * Declared after its getter. It defaults to "", so getAccid is non-null unless the field is
     * set to null.
     */
    public String accid = "";

    public String getAvatar() {
        return avatar;
    }

    public long getMatch_id() {
        return match_id;
    }

    public String getNick() {
        return nick;
    }

    public String getTip() {
        return tip;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    @Override
    public String getMsgType() {
        return "PASSIVE_MATCH_ATTACH";
    }

}
