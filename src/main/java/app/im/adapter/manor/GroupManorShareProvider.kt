/*
 * Shows the incoming-side group-manor share card. After the avatar base binds,
 * CommandAttachmentUtil resolves the item's command, and only a GroupManorShareAttachment fills
 * the card and a tap that forwards its scheme.
 */
package app.im.adapter.manor

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.ChatListItem
import app.core.chat.ui.item.base.WithAvatarInMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.R
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.command.GroupManorShareAttachment

class GroupManorShareProvider : WithAvatarInMessageItem() {

    override fun getItemLayout(): Int {
        return R.layout.item_group_manor_share
    }

    override fun convert(holder: DefaultViewHolder, item: ChatListItem?, position: Int) {
        super.convert(holder, item, position)
        // A null item or a non-manor command skips all filling, so views keep earlier values.
        val command = CommandAttachmentUtil.getCommand(item)
        if (command is GroupManorShareAttachment) {
            val icon: NetImageView = holder.getView(R.id.icon_iv)
            val desc: TextView = holder.getView(R.id.desc_tv)
            val title: TextView = holder.getView(R.id.title_tv)
            val btn_desc: TextView = holder.getView(R.id.btn_tv)
            icon.loadImage(command.icon, R.drawable.img_loading_placeholder)
            // Each text falls back to a fixed string only when its value is null; an empty string
            // is shown as is.
            desc.text = command.desc ?: "\u5feb\u6765\u5bb6\u65cf\u5e84\u56ed\uff0c\u548c\u5bb6\u65cf\u7684\u5c0f\u4f19\u4f34\u4eec\u4e00\u8d77\u73a9\u5427\uff01"
            title.text = command.title ?: "\u5bb6\u65cf\u5e84\u56ed\u9080\u8bf7"
            btn_desc.text = command.btn_desc ?: "\u7acb\u5373\u67e5\u770b"

            val csManor = holder.getView<ConstraintLayout>(R.id.manor_share_cs)
            // The listener closes over this bind's command and is replaced on each convert, so a
            // recycled row follows its current message.
            csManor.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A null or empty scheme turns the tap into a no-op instead of calling
                    // onResult.
                    if (clickListener != null && !TextUtils.isEmpty(command.scheme)) {
                        clickListener.onResult(command.scheme)
                    }
                }
            })
        }
    }

    /**
     * Type 63, paired with 64 for the outgoing variant sharing item_group_manor_share.
     */
    override fun viewType(): Int = 63
}
