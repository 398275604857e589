/*
 * Defines a helper card used for group blessings and refused group joins, holding text, a list of
 * users, a refused user's uid, an icon, red pack data and highlighted parts.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.bean.keep.UserInfoBean;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

/**
 * 小助手推送卡片，群祝福，拒绝入群等消息
 */

public class GroupBlessingCardAttachment implements IAttachmentBean {

    // 文本
    public String text;

    // 祝福语列表
    public List<UserInfoBean> user_infos;

    // 此处为拒绝入群，拒绝入群的用户 uid
    public long user_id;

    // 此处为小助手消息图标
    public String aide_icon;

    /**
     * 拒绝入群，红包 ID
     */
    public String red_pack_id;

    public String red_pack_tips;

    public List<HighLightBean> hl_parts;

    /**
     * Only text and aide_icon start as ""; the two lists and the red pack strings stay null and
     * user_id stays 0 until filled.
     */
    public GroupBlessingCardAttachment() {
        text = "";
        aide_icon = "";
    }

    @Override
    public int getType() {
        return 110;
    }

    @Override
    public String getDesc(boolean remoteSync) {
        // Every card of this type shows the same fixed helper-notice summary.
        return "[小助手通知]";
    }

    @Override
    public String getMsgType() {
        return "GROUP_AIDE_MSG";
    }
}
