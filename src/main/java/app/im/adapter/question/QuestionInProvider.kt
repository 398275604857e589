/*
 * Binds an incoming question row: the avatar base class binds first, then
 * QuestionItemBinder.bindQuestion fills the title, the one-time tip and the option list with
 * isSelf false.
 */
package app.im.adapter.question

import app.chat.ChatListItem
import app.core.chat.ui.item.base.WithAvatarInMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.im.R

class QuestionInProvider : WithAvatarInMessageItem() {
    override fun viewType(): Int {
        return 51
    }

    override fun getItemLayout(): Int {
        return R.layout.item_question_in
    }

    override fun convert(helper: DefaultViewHolder, wrapper: ChatListItem?, position: Int) {
        super.convert(helper, wrapper, position)
        val questionItemBinder = QuestionItemBinder()
        questionItemBinder.bindQuestion(helper, wrapper, false)
    }

}
