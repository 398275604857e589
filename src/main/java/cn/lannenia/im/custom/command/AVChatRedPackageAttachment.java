/*
 * Carries one nested red-package bean in an attachment tagged SHOW_VIDEO_RED_PACK, with type code
 * ChatConstant.MESSAGE_AV_CHAT_RED_PACK and an always-empty summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.keep.AvChatRedPackageWrapperBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class AVChatRedPackageAttachment implements IAttachmentBean {
    /**
     * Stays null until assigned; nothing in this class reads or checks it.
     */
    public AvChatRedPackageWrapperBean.AvChatRedPackageBean video_red_pack_info;

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "SHOW_VIDEO_RED_PACK";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_AV_CHAT_RED_PACK;
    }
}
