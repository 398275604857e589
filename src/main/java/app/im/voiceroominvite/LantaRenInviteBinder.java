/*
 * Binds a voice room invite card from a custom command attachment. It fills the title and icon
 * from the attachment's invite message and reports a show event. On tap it forwards the invite's
 * scheme to the supplied SchemeClickListener and reports a click event. Attachments of another
 * type, or with no invite message, leave the row as it was.
 */
package app.im.voiceroominvite;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.chat.ChatListItem;
import app.util2.AppContext;
import app.util2.JsonBuilder;
import app.util2.SchemeClickListener;
import app.tracking.EventTracker;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.LantaRenInviteAttachment;

public class LantaRenInviteBinder {

    public static void bindLantaRenInvite(DefaultViewHolder helper, ChatListItem item,
                                           final SchemeClickListener clickListener) {
        IAttachmentBean attachmentBean = CommandAttachmentUtil.getCommand(item);
        if (attachmentBean instanceof LantaRenInviteAttachment) {
            final LantaRenInviteAttachment command = (LantaRenInviteAttachment) attachmentBean;
            final LantaRenInviteAttachment.InviteMessage info = command.invite_message;
            if (info != null) {
                RelativeLayout layout = helper.getView(R.id.rl_root);

                helper.setText(R.id.tv_title, info.text);

                ((NetImageView) helper.getView(R.id.iv_image)).loadImage(info.icon,
                        R.drawable.img_loading_placeholder);

                Context context = AppContext.getAppContext();
                // The event id is picked by chatType: 1 uses one id and every other value uses the
                // other. The room id goes into the JSON payload as a string.
                long trackId = command.chatType == 1 ?
                        -1602L : -1101L;
                JsonBuilder builder = JsonBuilder.create();
                builder.put("room_id", String.valueOf(info.voice_room_id));
                EventTracker.trackShow(context, trackId, 5, builder.getJson().toString());

                // Set directly on the root and replaced on each bind, so the lambda always uses
                // the invite of the row's current item; the click event follows the same id rule
                // as the show event.
                layout.setOnClickListener((View v) -> {
                    clickListener.onResult(info.scheme);
                    Context ctx = AppContext.getAppContext();
                    long clickId = command.chatType == 1 ?
                            -1602L : -1101L;
                    JsonBuilder b = JsonBuilder.create();
                    b.put("room_id", String.valueOf(info.voice_room_id));
                    EventTracker.trackClick(ctx, clickId, 5, b.getJson().toString());
                });
            }
        }
    }

}
