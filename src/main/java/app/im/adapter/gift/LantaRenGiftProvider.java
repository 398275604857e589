/*
 * Renders a gift as one line of text in the LantaRen-style row. After the base binding, a gift
 * attachment becomes "送给 <nick> <gift> x<count>", optionally followed by the tip type in
 * full-width brackets, with the recipient's nickname highlighted. The text view is made
 * link-clickable so that highlighted parts reach clickListener.
 */
package app.im.adapter.gift;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.LantaRenMessageItem;
import app.util2.UiUtils;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音 聊天室 礼物消息
 */
public class LantaRenGiftProvider extends LantaRenMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.item_message_voice_room_text;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        super.convert(helper, data, position);
        IAttachmentBean bean = CommandAttachmentUtil.getCommand(data);
        if (bean instanceof GiftChatRoomAttachment) {
            // Any exception while building the text, such as a null gift or target_user, is
            // printed. The content view then keeps its new background and its previous text.
            try {
                helper.setBackgroundRes(R.id.tv_content,R.drawable.shape_black20_r13);// 语聊房礼物消息背景：黑20
                //多连发，显示真实的总连发数目
                int gift_num = ((GiftChatRoomAttachment) bean).series_send_num <= 0 ? ((GiftChatRoomAttachment) bean).gift.gift_num : ((GiftChatRoomAttachment) bean).series_send_num;
                String giftNick = "送给 ";
                String giftName = ((GiftChatRoomAttachment) bean).target_user.nick_name + " " +((GiftChatRoomAttachment) bean).gift.name + " x" + gift_num;// 礼物数量
                if (!TextUtils.isEmpty(((GiftChatRoomAttachment) bean).gift.gift_tip_type)) {
                    giftName = giftName + "（" + ((GiftChatRoomAttachment) bean).gift.gift_tip_type + "）";
                }
                String text = giftNick + giftName;
                List<HighLightBean> mHighLightList = new ArrayList<>();
                HighLightBean highLightBean = new HighLightBean();
                // The recipient's nickname is the only highlighted part of the line.
                highLightBean.text = ((GiftChatRoomAttachment) bean).target_user.nick_name;
                highLightBean.color = "#F492BC";
                mHighLightList.add(highLightBean);
                TextView giftTxt = helper.getView(R.id.tv_content);
                giftTxt.setText(UiUtils.highlightWithScheme(mContext, text, mHighLightList, R.color.white, clickListener));
                // LinkMovementMethod lets taps on the clickable spans in the text fire.
                giftTxt.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int viewType() {
        return 24;
    }
}
