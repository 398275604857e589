/*
 * Binds an outgoing question row: the avatar base class binds first, then
 * QuestionItemBinder.bindQuestion fills the title, the one-time tip and the option list with
 * isSelf true.
 */
package app.im.adapter.question

import app.chat.ChatListItem
import app.core.chat.ui.item.base.WithAvatarOutMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.im.R

class QuestionOutProvider : WithAvatarOutMessageItem() {

    override fun viewType(): Int {
        return 52
    }

    override fun getItemLayout(): Int {
        return R.layout.item_question_out
    }

    override fun convert(helper: DefaultViewHolder, wrapper: ChatListItem?, position: Int) {
        super.convert(helper, wrapper, position)
        val questionItemBinder = QuestionItemBinder()
        questionItemBinder.bindQuestion(helper, wrapper, true)
    }

}
