/*
 * Carries a one-to-one chat gift message: the gift, the sender and receiver, and the state of a
 * series (combo) send. getDesc builds a text summary from the gift. showButton turns the numeric
 * gift_button flag into a boolean.
 */
package cn.lannenia.im.custom.command;

import androidx.annotation.Keep;

import cn.lannenia.im.bean.keep.GiftAttBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

@Keep
public class GiftAttachment implements IAttachmentBean {

    public IMUserInfo target_user;//该参数仅聊天界面赠送礼物展示使用，不用来区分连送显示
    public GiftAttBean gift;
    public int series_send_num;
    public int series_count_down_seconds;//连送倒计时（等于0 表示连送结束）
    public boolean series_stop; //是否停止连送
    public String series_send_id = "";
    public int gift_button; //是否显示还礼按钮， 0：不显示 1：显示
    public IMUserInfo send_user;//在聊天场景 该参数才是用来区分过滤连刷
    public String reward_tip;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_GIFT;
    }

    @Override
    public String getDesc(boolean isSelf) {
        // Expects gift to be non-null. With isSelf true, gift_num 3 and name "玫瑰", it gives "[礼物]
        // 送出3个“玫瑰”". With isSelf false it uses " 送你" instead.
        return "[礼物]" + (isSelf ? " 送出" : " 送你") + gift.gift_num + "个“" + gift.name + "”";
    }

    @Override
    public String getMsgType() {
        return "CHAT_TIP";
    }

    public boolean showButton() {
        // Only the value 1 shows the button; 0 or any other value hides it.
        return gift_button == 1;
    }
}
