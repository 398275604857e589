/*
 * Static helpers that turn a call-record message into a one-line description with an audio or
 * video icon. bindDraviNo accepts two attachment shapes: a CommandAttachment wrapping an
 * AvAttachment, used as it is, or a NIM NetCallAttachment, which is first converted into an
 * AvAttachment. Both paths end in bindAvDesc, and any other attachment binds nothing.
 */
package app.core.chat.ui.item.call;

import android.text.TextUtils;
import android.widget.TextView;

import app.chat.ChatListItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.AvAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;

public class DraviNoMessageHelper {

    public static void bindDraviNo(DefaultViewHolder holder, ChatListItem item,boolean isMine) {
        MsgAttachment attachment = item.getAttachment();
        if(attachment instanceof CommandAttachment){
            CommandAttachment commandAttachment= (CommandAttachment) attachment;
            IAttachmentBean data = commandAttachment.getData();
            if(data instanceof AvAttachment){
                AvAttachment avAttachment= (AvAttachment) data;
                bindAvDesc(holder,avAttachment,isMine);
            }
        }else if(attachment instanceof NetCallAttachment){
            NetCallAttachment avAttachment= (NetCallAttachment) attachment;
            // Duration comes from the entry whose account id equals the chat's contact id. With
            // several matches the last one wins; with none it stays 0.
            int duration=0;
            if(avAttachment.getDurations().size()>0){
                for(NetCallAttachment.Duration du : avAttachment.getDurations()){
                    if(!TextUtils.isEmpty(du.getAccid()) && du.getAccid().equals(item.getContactId())){
                        duration=du.getDuration();
                    }
                }
            }

            // map the net call status to the AV attachment status
            int status=avAttachment.getStatus();
            // Status 1, 2 and 3 map to types 0, 5 and 2, while 4 and 5 both map to 6. Any other
            // status keeps type 0, e.g. status 4 becomes type 6.
            int type=0;
            switch (status){
                case 1:{
                    type=0;
                    break;
                }
                case 2:{
                    type=5;
                    break;
                }
                case 3:{
                    type=2;
                    break;
                }
                case 4:
                case 5:{
                    type=6;
                    break;
                }
            }

            // NIM type 1 is labeled AUDIO; every other type is VIDEO.
            String callType="VIDEO";
            if(avAttachment.getType()== 1){
                callType="AUDIO";
            }

            bindAvDesc(holder,new AvAttachment(type,duration,callType),isMine);
        }
    }

    /**
     * Sets the text from getDesc and registers the view as a click target. AUDIO picks the audio
     * icons and any other type the video icons; own messages put a white icon at the right, others
     * a black icon at the left.
     */
    public static void bindAvDesc(DefaultViewHolder holder,AvAttachment attachment,boolean isMine){
        TextView tvAvDesc = holder.getView(R.id.tv_av_desc);
        tvAvDesc.setText(attachment.getDesc(isMine));
        holder.addOnClickListener(R.id.tv_av_desc);

        if(TextUtils.equals(attachment.type,"AUDIO")){
            if(isMine){
                tvAvDesc.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.im_icon_audio_white,0);
            }else {
                tvAvDesc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.im_icon_audio_black,0,0,0);
            }
        }else {
            if(isMine){
                tvAvDesc.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.im_icon_video_white,0);
            }else {
                tvAvDesc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.im_icon_video_black,0,0,0);
            }
        }
    }

}
