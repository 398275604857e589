/*
 * Holds a tip made of an avatar, an avatar decoration, a text and a button label. These are
 * exposed through public fields and matching getters and setters.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class GuardTipAttachment implements IAttachmentBean {
    public String avatar;
    public String avatar_dress;
    public String text;
    public String btn_text;

    @Override
    public String getDesc(boolean isSelf) {
        // The summary is empty. The tip's words are in text but are not used as the description.
        return "";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_GUARD_UPDATE;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_dress() {
        return avatar_dress;
    }

    public void setAvatar_dress(String avatar_dress) {
        this.avatar_dress = avatar_dress;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    @Override
    public String getMsgType() {
        // The string key is LEVELUP. Code that dispatches on the string must use this exact value.
        return "LEVELUP";
    }
}
