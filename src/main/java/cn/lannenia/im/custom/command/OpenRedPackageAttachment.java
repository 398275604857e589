/*
 * Chat-room notice that a red packet was opened. red_pack_flow holds the sender's uid, the notice
 * text and its highlighted fragments.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

import java.util.List;

/**
 * 红包收款 信息
 */
public class OpenRedPackageAttachment extends ChatRoomBaseAttachment {
    public RedPackageFlowBean red_pack_flow;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_OPEN_RED_PACKAGE;
    }

    @Override
    public String getDesc(boolean isSelf) {
        // Returns "" when red_pack_flow is null. Otherwise it returns red_pack_flow.text, which
        // can itself be null.
        return red_pack_flow == null ? "" : red_pack_flow.text;
    }

    @Override
    public String getMsgType() {
        return "RECEIVE_GROUP_RED_PACK";
    }

    public static class RedPackageFlowBean {
        public long send_uid;
        public String text;
        public List<HighlightBean> hl_text;

    }

    /**
     * Separate from FloatScreenMsgAttachment.HighlightBean: this type has text and color but no
     * schema.
     */
    public static class HighlightBean {

        public String text;
        public String color;
    }
}
