/*
 * Data for floating text on the public screen: an avatar, the text, highlighted parts and a jump
 * link, each with a getter and setter.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

/**
 * 公屏飘字消息
 */
public class PublicScreenMsgAttachment implements IAttachmentBean {
    public String avatar;
    public String text;
    public String schema;
    public List<HighLightBean> hl_parts;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_PUBLIC_SCREEN;
    }

    @Override
    public String getDesc(boolean isSelf) {
        // Returns a fixed string rather than the text field, so the summary does not depend on the
        // message content.
        return "LevelUpMsgAttachment";
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<HighLightBean> getHl_parts() {
        return hl_parts;
    }

    public void setHl_parts(List<HighLightBean> hl_parts) {
        this.hl_parts = hl_parts;
    }

    /**
     * The accessors are named scheme while the field is named schema. getScheme and setScheme both
     * read and write schema.
     */
    public String getScheme() {
        return schema;
    }

    public void setScheme(String scheme) {
        this.schema = scheme;
    }

    @Override
    public String getMsgType() {
        return "PUBLIC_SCREEN";
    }
}
