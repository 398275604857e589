/*
 * Signal with no fields, keyed REFRESH_COMMON_DIALOG. Only its type codes matter, because getDesc
 * always returns "".
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class RefreshFirstChargeFloatDialogAttachment implements IAttachmentBean {
    @Override
    public int getType() {
        return ChatConstant.MESSAGE_REFRESH_COMMON_DIALOG;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    @Override
    public String getMsgType() {
        return "REFRESH_COMMON_DIALOG";
    }
}
