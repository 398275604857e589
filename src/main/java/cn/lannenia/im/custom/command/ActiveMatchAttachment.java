/*
 * Holds one match offer: the other user's ids, nick, avatar, tip and two float ambiguity values.
 * Each value is read back through a plain getter with no checks or conversion. It is tagged
 * MATCH_ATTACH, returns an empty summary and reports type 0.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

public class ActiveMatchAttachment implements IAttachmentBean {
    public float ambiguity;
    /**
     * A separate float from ambiguity; the class keeps both and never relates one to the other.
     */
    public float androidAmbiguity;
    public String avatar;
    public long match_id;
    public String nick;
    public String tip;
    public long uid;
    /**
     * Only accid starts as an empty string; the other text fields start as null.
     */
    public String accid = "";

    public String getAccid() {
        return this.accid;
    }

    public float getAmbiguity() {
        return this.ambiguity;
    }

    public float getAndroidAmbiguity() {
        return this.androidAmbiguity;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public long getMatch_id() {
        return this.match_id;
    }

    public String getNick() {
        return this.nick;
    }

    public String getTip() {
        return this.tip;
    }

    public long getUid() {
        return this.uid;
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "MATCH_ATTACH";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        // Returns the literal 0 here instead of a ChatConstant code.
        return 0;
    }
}
