/*
 * Outgoing video or audio call request row, view type 22. After the avatar header and send status
 * are bound, the content string of a video or audio request attachment is written to tv_content by
 * bindRequestContent. Other attachments leave tv_content unchanged.
 */
package app.core.chat.ui.item.call;

import android.text.TextUtils;
import android.widget.TextView;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarOutMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.AudioChatRequestMsgAttachment;
import cn.lannenia.im.custom.command.VideoChatRequestMsgAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class CallRequestOutMessageItem extends WithAvatarOutMessageItem {


    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_av_request_out;
    }

    @Override
    public int viewType() {
        return 22;
    }

    @Override
    public void convert(DefaultViewHolder holder, ChatListItem item, int position) {
        // Goes through WithAvatarOutMessageItem, so the send progress and resend views are bound
        // as well.
        super.convert(holder, item, position);

        MsgAttachment attachment = item.getAttachment();
        if(attachment instanceof CommandAttachment){
            CommandAttachment commandAttachment= (CommandAttachment) attachment;
            IAttachmentBean data = commandAttachment.getData();
            if(data instanceof VideoChatRequestMsgAttachment){
                VideoChatRequestMsgAttachment requestAttachment = (VideoChatRequestMsgAttachment) data;
                bindRequestContent(holder,requestAttachment.content,true);
            }else if(data instanceof AudioChatRequestMsgAttachment){
                AudioChatRequestMsgAttachment requestAttachment = (AudioChatRequestMsgAttachment) data;
                bindRequestContent(holder,requestAttachment.content,false);
            }
        }
    }

    /**
     * Empty or null content falls back to the invite-sent string chosen by isVideo, e.g. an audio
     * request with null content shows audio_invite_send.
     */
    public final void bindRequestContent(DefaultViewHolder holder,String content,boolean isVideo){
        TextView tvContent = holder.getView(R.id.tv_content);

        if(TextUtils.isEmpty(content)){
            tvContent.setText(mContext.getString(isVideo? R.string.video_invite_send:R.string.audio_invite_send));
        }else {
            tvContent.setText(content);
        }
    }
}
