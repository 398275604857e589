/*
 * Binds two kinds of custom group command messages onto chat rows: a group invite card and a group
 * welcome card. Each method first asks CommandAttachmentUtil for the item's attachment and does
 * nothing unless it has the expected type. The invite card fills its tag, title and cover and
 * registers a child click. The welcome card toggles the avatar, sets the content and action
 * button, reports a show event, and registers the button for child clicks.
 */
package app.im.adapter.manor;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.chat.MessageItem;
import app.chat.ChatListItem;
import app.util2.JsonBuilder;
import app.util2.SchemeClickListener;
import app.tracking.EventTracker;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.GroupInviteAttach;
import cn.lannenia.im.custom.command.GroupWelcomeAttachment;

public class GroupInviteBinder {
  public static void bindGroupInvite(DefaultViewHolder helper, ChatListItem item, SchemeClickListener clickListener) {
    IAttachmentBean attachmentBean = CommandAttachmentUtil.getCommand(item);
    if (attachmentBean instanceof GroupInviteAttach) {
      GroupInviteAttach command = (GroupInviteAttach) attachmentBean;
      // Invites without a positive group_id draw nothing. A null label or group name skips its
      // setText, so the view keeps its earlier text.
      if (command.group_id > 0) {
        if (command.label != null) {
          helper.setText(R.id.tv_tag, command.label);
        }
        if (command.group_name != null) {
          helper.setText(R.id.tv_title, command.group_name);
        }
        ((NetImageView) helper.getView(R.id.iv_image)).loadImage(command.cover, R.drawable.img_loading_placeholder);
        // Registers the card id with the adapter's child-click handling rather than setting a
        // listener here.
        helper.addOnClickListener(R.id.cs_invite_group);
      }
    }
  }

  public static void bindGroupWelcome(DefaultViewHolder helper, ChatListItem item, boolean mine) {
    IAttachmentBean attachmentBean = CommandAttachmentUtil.getCommand(item);
    if (attachmentBean instanceof GroupWelcomeAttachment) {
      final NetImageView avatar = (NetImageView) helper.getView(R.id.welcome_avatar_img);
      TextView welcomeTxt = (TextView) helper.getView(R.id.welcome_content_txt);
      TextView btnTxt = (TextView) helper.getView(R.id.group_welcome_txt);
      // Show payload: welcome is "2" when there is no avatar and "1" when there is one.
      final String getJson;
      final GroupWelcomeAttachment command = (GroupWelcomeAttachment) attachmentBean;
      if (TextUtils.isEmpty(command.getAvatar())) {
        JsonBuilder jsonWelcome = JsonBuilder.create();
        jsonWelcome.put("welcome", "2");
        getJson = jsonWelcome.getJson().toString();
        //avatar 为空时不展示对方头像
        avatar.setVisibility(View.GONE);
      } else {
        JsonBuilder jsonWelcome = JsonBuilder.create();
        jsonWelcome.put("welcome", "1");
        getJson = jsonWelcome.getJson().toString();
        //avatar 不为空时加载对方头像，加载失败则隐藏
        avatar.loadWithCallback(command.getAvatar(), 0, new NetImageView.LoadCallback() {
          @Override
          public void onLoadFailed() {
            avatar.setVisibility(View.GONE);
          }

          @Override
          public void onLoadSuccess() {
            avatar.setVisibility(View.VISIBLE);
          }
        });
      }
      welcomeTxt.setText(command.getContent());
      // The button is hidden for the user's own messages and when there is no button text.
      if (mine || TextUtils.isEmpty(command.getBtn_desc())) {
        btnTxt.setVisibility(View.GONE);
      } else {
        btnTxt.setVisibility(View.VISIBLE);
        btnTxt.setText(command.getBtn_desc());
        // The sent flag is copied from the item only while it is false, so once true it stays true
        // and the button stays disabled at 30% opacity.
        if (item instanceof MessageItem) {
          if (!command.getHasSendMsg()) {
            command.setHasSendMsg(((MessageItem) item).isGroupWelcomeSent());
          }
        }

        if (command.getHasSendMsg()) {
          btnTxt.setEnabled(false);
          btnTxt.setAlpha(0.3f);
        } else {
          btnTxt.setEnabled(true);
          btnTxt.setAlpha(1f);
        }

      }
      // This fires on every bind, so a row scrolled back into view reports again; the button id is
      // registered even when the button is hidden.
      EventTracker.trackShow(helper.itemView.getContext(), -2998L, 14, getJson);
      helper.addOnClickListener(R.id.group_welcome_txt);
    }
  }
}
