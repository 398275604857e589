/*
 * Holds the same gift payload as the one-to-one gift attachment, but for chat rooms and groups. It
 * extends ChatRoomBaseAttachment and adds group_id. isGroupMessage uses group_id to tell a group
 * send from a single-user send. getDesc gives only a fixed tag, with no gift details.
 */
package cn.lannenia.im.custom.command;

import androidx.annotation.Keep;

import cn.lannenia.im.bean.keep.GiftAttBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.custom.ChatConstant;

/**
 * 礼物 给单人 和群送
 */
@Keep
public class GiftChatRoomAttachment extends ChatRoomBaseAttachment {

    public IMUserInfo target_user;//该参数仅聊天界面赠送礼物展示使用，不用来区分连送显示
    public GiftAttBean gift;
    public int series_send_num;
    public int series_count_down_seconds;//连送倒计时（等于0 表示连送结束）
    public boolean series_stop; //是否停止连送
    public String series_send_id = "";
    public int gift_button; //是否显示还礼按钮， 0：不显示 1：显示
    public long group_id;
    public IMUserInfo send_user;//在聊天场景 该参数才是用来区分过滤连刷
    public String reward_tip;

    public boolean isGroupMessage() {
        // A group_id of 0 (the default) or a negative value means not a group message. Any
        // positive id, such as 42, means a group message.
        return group_id > 0;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_GIFT;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "[礼物]";
    }

    @Override
    public String getMsgType() {
        return "CHAT_ROOM_TIP";
    }

    public boolean showButton() {
        // Only 1 shows the button.
        return gift_button == 1;
    }
}
