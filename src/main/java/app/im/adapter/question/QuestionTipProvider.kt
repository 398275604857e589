/*
 * Shows a plain tip row taken from the chat item's content. The text view is hidden when the item
 * is null or its content is null or blank, so a reused holder never shows an earlier tip.
 */
package app.im.adapter.question

import android.view.View
import android.widget.TextView
import app.chat.ChatListItem
import app.core.chat.ui.item.base.BaseMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.im.R

class QuestionTipProvider : BaseMessageItem() {


    override fun viewType(): Int {
        return 60
    }

    override fun layout(): Int {
        return R.layout.item_question_tip
    }

    override fun convert(holder: DefaultViewHolder, wrapper: ChatListItem?, position: Int) {
        val tvTips = holder.getView<TextView>(R.id.tv_tips)
        val tipStr = wrapper?.content
        if (tipStr.isNullOrBlank()) {
            tvTips.visibility = View.GONE
        } else {
            tvTips.visibility = View.VISIBLE
            tvTips.text = tipStr
        }
    }
}
