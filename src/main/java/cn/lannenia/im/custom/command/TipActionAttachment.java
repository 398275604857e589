/*
 * Text-only tip with a message, an icon and highlighted parts. message is its summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

/**
 * 纯文字提示
 */
public class TipActionAttachment implements IAttachmentBean {
    /**
     * message and icon default to "", so getDesc gives "" rather than null when message is never
     * set.
     */
    public String message = "";
    public String icon = "";
    public List<HighLightBean> hl_texts;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_TIP_TEXT_MSG;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return message;
    }

    @Override
    public String getMsgType() {
        return "TIP_TEXT_MSG";
    }


}
