/*
 * Defines a rich-text message card attachment whose message, icon and desc start as "" and whose
 * type field stays 0 until set.
 */
package cn.lannenia.im.custom.command;

import android.text.TextUtils;

import cn.lannenia.im.custom.IAttachmentBean;

/**
 * description：富文本消息卡片
 */

public class CommonImageTextAttachment implements IAttachmentBean {

    // 消息提示文本
    public String message;

    // 消息图标
    public String icon;

    // 消息描述
    public String desc;

    // 展现形式
    public int type;

    public CommonImageTextAttachment() {
        message = "";
        icon = "";
        desc = "";
    }

    @Override
    public int getType() {
        return 116;

    }

    @Override
    public String getDesc(boolean remoteSync) {
        // Returns desc when it holds text and "" when it is null or empty, so the result is never
        // null; remoteSync is not used.
        if (!TextUtils.isEmpty(desc)) {
            return desc;
        }

        return "";
    }

    @Override
    public String getMsgType() {
        return "COMMON_IMAGE_TEXT";
    }
}
