/*
 * Incoming video or audio call request row, view type 21. After the shared avatar header is bound,
 * the CommandAttachment payload is checked. A video request shows the video panel and an audio
 * request the audio panel, each filled from its VideoChatRequestInfo by bindRequestInfo. Any other
 * attachment leaves both panels as the layout or reused row had them.
 */
package app.core.chat.ui.item.call;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarInMessageItem;
import app.tracking.EventTracker;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.VideoChatRequestInfo;
import cn.lannenia.im.custom.command.AudioChatRequestMsgAttachment;
import cn.lannenia.im.custom.command.VideoChatRequestMsgAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class CallRequestInMessageItem extends WithAvatarInMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_av_request_in;
    }

    @Override
    public int viewType() {
        return 21;
    }

    @Override
    public void convert(DefaultViewHolder holder, ChatListItem item, int position) {
        // Binds avatar, nick and the other header views first, with isMine false.
        super.convert(holder, item, position);

        MsgAttachment attachment = item.getAttachment();
        if(attachment instanceof CommandAttachment){
            CommandAttachment commandAttachment= (CommandAttachment) attachment;
            IAttachmentBean data = commandAttachment.getData();
            if(data instanceof VideoChatRequestMsgAttachment){
                VideoChatRequestMsgAttachment requestAttachment = (VideoChatRequestMsgAttachment) data;
                bindRequestInfo(holder,requestAttachment.info,true);
            }else if(data instanceof AudioChatRequestMsgAttachment){
                AudioChatRequestMsgAttachment requestAttachment = (AudioChatRequestMsgAttachment) data;
                bindRequestInfo(holder,requestAttachment.info,false);
            }
        }
    }

    /**
     * Shows one panel, hides the other and registers the visible one as a click target. This runs
     * even when info is null, in which case the text views keep their earlier values.
     */
    public final void bindRequestInfo(DefaultViewHolder holder,VideoChatRequestInfo info,boolean isVideo){
        if(isVideo){
            holder.getView(R.id.view_video_request).setVisibility(View.VISIBLE);
            holder.getView(R.id.view_audio_request).setVisibility(View.GONE);
            holder.addOnClickListener(R.id.view_video_request);
        }else {
            holder.getView(R.id.view_audio_request).setVisibility(View.VISIBLE);
            holder.getView(R.id.view_video_request).setVisibility(View.GONE);
            holder.addOnClickListener(R.id.view_audio_request);
        }

        if(info==null){
            return;
        }

        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvButton = holder.getView(R.id.tv_button);
        ImageView ivButton = holder.getView(R.id.iv_button_icon);
        // Sent each time a row with info is bound, so a row scrolled back into view sends it
        // again.
        EventTracker.track(mContext,-117L, 5);
        ivButton.setImageResource(isVideo? R.mipmap.im_icon_video_white_img:R.mipmap.im_icon_audio_white_right);
        // Each text falls back to the video or audio default string when its info field is empty,
        // e.g. an audio request with an empty title shows audio_chat_request_title.
        if(TextUtils.isEmpty(info.title)){
            tvTitle.setText(mContext.getString(isVideo? R.string.video_chat_request_title:R.string.audio_chat_request_title));
        }else {
            tvTitle.setText(info.title);
        }

        if(TextUtils.isEmpty(info.desc)){
            tvDesc.setText(mContext.getString(isVideo? R.string.video_chat_request_desc:R.string.audio_chat_request_desc));
        }else {
            tvDesc.setText(info.desc);
        }

        if(TextUtils.isEmpty(info.button_text)){
            tvButton.setText(mContext.getString(isVideo? R.string.video_chat:R.string.audio_chat));
        }else {
            tvButton.setText(info.button_text);
        }
    }

}
