/*
 * Shows a group-manor share card on the outgoing side. The base class binds first, then the item's
 * command comes from CommandAttachmentUtil. Only a GroupManorShareAttachment fills icon, texts and
 * a card tap that forwards its scheme.
 */
package app.im.adapter.manor

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.ChatListItem
import app.core.chat.ui.item.base.WithAvatarOutMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.R
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.command.GroupManorShareAttachment

class GroupManorShareCompatProvider : WithAvatarOutMessageItem() {

    override fun getItemLayout(): Int {
        return R.layout.item_group_manor_share
    }

    override fun convert(holder: DefaultViewHolder, item: ChatListItem?, position: Int) {
        super.convert(holder, item, position)
        // Any other command type, or none, leaves the views as an earlier bind set them.
        val command = CommandAttachmentUtil.getCommand(item)
        if (command is GroupManorShareAttachment) {
            val icon: NetImageView = holder.getView(R.id.icon_iv)
            val desc: TextView = holder.getView(R.id.desc_tv)
            val title: TextView = holder.getView(R.id.title_tv)
            val btn_desc: TextView = holder.getView(R.id.btn_tv)
            // The loading placeholder drawable is passed along with the remote icon.
            icon.loadImage(command.icon, R.drawable.img_loading_placeholder)
            // The ?: fallback covers null only; an empty desc is shown as empty text, not as the
            // fixed string.
            desc.text = command.desc
                    ?: "\u5feb\u6765\u5bb6\u65cf\u5e84\u56ed\uff0c\u548c\u5bb6\u65cf\u7684\u5c0f\u4f19\u4f34\u4eec\u4e00\u8d77\u73a9\u5427\uff01"
            title.text = command.title
                    ?: "\u5bb6\u65cf\u5e84\u56ed\u9080\u8bf7"
            btn_desc.text = command.btn_desc
                    ?: "\u7acb\u5373\u67e5\u770b"

            val csManor = holder.getView<ConstraintLayout>(R.id.manor_share_cs)
            // The listener captures this bind's command, so resetting it on each convert keeps a
            // recycled card from opening an older scheme.
            csManor.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // TextUtils.isEmpty is true for both null and "", so a missing scheme makes
                    // the tap do nothing.
                    if (clickListener != null && !TextUtils.isEmpty(command.scheme)) {
                        clickListener.onResult(command.scheme)
                    }
                }
            })
        }
    }

    /**
     * Type 64; the incoming variant with the same layout uses 63.
     */
    override fun viewType(): Int = 64
}
