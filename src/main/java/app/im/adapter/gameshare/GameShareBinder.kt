/*
 * Binds a game-share chat message into a recycled row. It acts only when the item's attachment is
 * a CommandAttachment whose data is a GameShareAttachment. In that case it records a tracking
 * event, narrows the bubble to 60% width, fills the text and icon, and wires a tap that hands the
 * share's scheme to the caller's SchemeClickListener. For any other item this binder leaves the
 * row as it was.
 */
package app.im.adapter.gameshare

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.chat.ChatListItem
import app.util2.SchemeClickListener
import app.tracking.EventTracker
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.R
import cn.lannenia.im.custom.CommandAttachment
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.custom.command.GameShareAttachment

object GameShareBinder {

    fun bindGameShare(helper: DefaultViewHolder, data: ChatListItem?, position: Int, isMine: Boolean, mOnClickItemListener: SchemeClickListener) {
        val attachment = data?.attachment
        // A null item gives a null attachment, which fails this is-check, so nothing is bound.
        if (attachment is CommandAttachment) {
            var command = attachment.data
            if (command is GameShareAttachment) {
                // group shares and private shares are tracked with different event ids
                EventTracker.trackEvent(helper.itemView.context, if (command.is_group == true) -403 else -402, 5)
                val root = helper.getView<ConstraintLayout>(R.id.msg_cs)
                // A fresh ConstraintSet sets only the 0.6f percent width for msg_cs before it is
                // applied to that layout.
                val cs = ConstraintSet()
                cs.constrainPercentWidth(R.id.msg_cs, 0.6f)
                cs.applyTo(root)

                // setText returns the holder, so the icon lookup chains on it; loadDefault is
                // given the share's image value.
                helper.setText(R.id.share_desc_tv, command.message).getView<NetImageView>(R.id.share_icon_iv).loadDefault(command.image)

                // A new listener is set on every bind. It replaces the one from the row's previous
                // message, so taps follow the current command.
                helper.getView<View>(R.id.share_root).setOnClickListener(ShareClickListener(mOnClickItemListener, command))
            }
        }
    }

    /**
     * Keeps the listener and bean from the bind; onClick casts the bean back to
     * GameShareAttachment and forwards its scheme.
     */
    class ShareClickListener(private val listener: SchemeClickListener, private val bean: IAttachmentBean) : View.OnClickListener {
        override fun onClick(v: View) {
            listener.onResult((bean as GameShareAttachment).scheme)
        }

    }
}
