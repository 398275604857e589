/*
 * Models a group red-package message whose data sits in two nested beans, red_pack and
 * ext.group_info. Its getters return fallbacks instead of throwing when either part is missing.
 * The text getters fall back to fixed Chinese strings when the bean is null or the field is empty;
 * the id getters return -1; and hasGetRedPackage returns false.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

import android.text.TextUtils;

public class ChatRoomRedPackageAttachment extends ChatRoomBaseAttachment {
    public ExtBean ext;
    public RedPackageBean red_pack;

    /**
     * Only wraps the group info, so the group id sits two levels below this attachment.
     */
    public static class ExtBean {
        public GroupInfoBean group_info;
    }

    public static class GroupInfoBean {
        public long group_id;
        public String group_name;
        public String group_type;
    }

    public static class RedPackageBean {
        public String click_bg;
        public String desc_text;
        public boolean hasGetRedPackage;
        public long id;
        public String not_click_bg;
        public String status;
        public String title;
    }

    /**
     * A null red_pack, or a desc_text that is null or empty, gives the fixed good-luck greeting;
     * otherwise desc_text is returned as stored.
     */
    public String getDesc_text() {
        RedPackageBean redPackageBean = this.red_pack;
        return (redPackageBean == null || TextUtils.isEmpty(redPackageBean.desc_text)) ? "恭喜发财，大吉大利" : this.red_pack.desc_text;
    }

    /**
     * Returns -1 when ext is null or group_info is null; otherwise returns the stored group_id.
     */
    public long getGroupId() {
        ExtBean extBean = this.ext;
        if (extBean != null) {
            GroupInfoBean groupInfoBean = extBean.group_info;
            if (groupInfoBean != null) {
                return groupInfoBean.group_id;
            }
            return -1L;
        }
        return -1L;
    }

    /**
     * Returns -1 for a null red_pack and otherwise the stored id.
     */
    public long getRedPackageId() {
        RedPackageBean redPackageBean = this.red_pack;
        if (redPackageBean != null) {
            return redPackageBean.id;
        }
        return -1L;
    }

    /**
     * Falls back to a fixed tap-to-view text under the same null-or-empty rule as getDesc_text.
     */
    public String getStatus() {
        RedPackageBean redPackageBean = this.red_pack;
        return (redPackageBean == null || TextUtils.isEmpty(redPackageBean.status)) ? "点击查看" : this.red_pack.status;
    }

    /**
     * Falls back to a fixed group-red-package title under the same null-or-empty rule.
     */
    public String getTitle() {
        RedPackageBean redPackageBean = this.red_pack;
        return (redPackageBean == null || TextUtils.isEmpty(redPackageBean.title)) ? "群红包" : this.red_pack.title;
    }

    public boolean hasGetRedPackage() {
        RedPackageBean redPackageBean = this.red_pack;
        if (redPackageBean != null) {
            return redPackageBean.hasGetRedPackage;
        }
        return false;
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        // The summary is a fixed Chinese red-package tag, whatever the bean holds.
        return "[红包]";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "GROUP_RANDOM_GIFT_RED_PACK";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_RED_PACKAGE;
    }
}
