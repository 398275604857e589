package app.core.im.ui.item.packet;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarInMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment;

/**
 * A red packet received in a group or chat room: its title and wishes; a tap on it
 * opens it (the list's onOpenRedPackage), and a packet already opened says so.
 */
public class PacketInProvider extends WithAvatarInMessageItem {

    @Override
    public int viewType() {
        return 26;
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_red_package_in;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        super.convert(helper, item, position);
        IAttachmentBean bean = CommandAttachmentUtil.getCommand(item);
        if (bean instanceof ChatRoomRedPackageAttachment) {
            ChatRoomRedPackageAttachment packet = (ChatRoomRedPackageAttachment) bean;
            helper.setText(R.id.tv_red_package_title, packet.getTitle());
            helper.setText(R.id.tv_red_package_desc, packet.getDesc_text());
            helper.setGone(R.id.tv_red_package_opened, packet.hasGetRedPackage());
        }
        helper.addOnClickListener(R.id.ll_content_red_package);
    }
}
