/*
 * Renders a GuideAVChatAttachment command as a guide card under view type 43, in its own
 * item_guide_av_chat_tip layout. convert copies the bean's title, tip and button text into three
 * text views and picks the card background and call icon by isVideo. It records an exposure when
 * the bean carries a non-zero cid, and it registers guide_call_ll with the holder for child
 * clicks.
 */
package app.im.message.tip;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.tracking.EventTracker;
import app.core.chat.ui.item.base.BaseMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.GuideAVChatAttachment;

import app.chat.ChatListItem;

public class GuideAVChatTipAdapter extends BaseMessageItem {
    @Override
    public int viewType() {
        return 43;
    }

    @Override
    public int layout() {
        return R.layout.item_guide_av_chat_tip;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(item);
        if (command instanceof GuideAVChatAttachment) {
            ConstraintLayout rootCs = helper.getView(R.id.root_cs);
            TextView title = helper.getView(R.id.guide_title_txt);
            TextView tip = helper.getView(R.id.guide_tip_txt);
            TextView callTxt = helper.getView(R.id.guide_call_txt);
            ImageView callImg = helper.getView(R.id.guide_call_img);
            GuideAVChatAttachment guidecommand = (GuideAVChatAttachment) command;
            title.setText(guidecommand.guide_title);
            tip.setText(guidecommand.guide_tip);
            callTxt.setText(guidecommand.guide_btn);
            // Both branches set the background and the icon, so a recycled row never mixes the
            // video style with the audio style.
            if (guidecommand.isVideo()) {
                rootCs.setBackgroundResource(R.mipmap.img_video_guide);
                callImg.setImageResource(R.mipmap.msg_btn_video_call);
            } else {
                rootCs.setBackgroundResource(R.mipmap.img_audio_guide);
                callImg.setImageResource(R.mipmap.msg_btn_audio_call);
            }
            long cid = guidecommand.cid;
            // A cid of 0 skips exposure tracking, while any other value, negative ones included,
            // is reported.
            if (cid != 0L) {
                EventTracker.trackExpose(mContext, cid, 5);
            }
            // No click handler is set here; only the view id is registered with the holder.
            helper.addOnClickListener(R.id.guide_call_ll);
        }
    }


}
