/*
 * Binds an incoming option-answer row: the avatar base class binds first, then
 * QuestionItemBinder.bindOption sets the text and, once, fires the emoji click with isSelf false.
 */
package app.im.adapter.question

import app.chat.ChatListItem
import app.core.chat.ui.item.base.WithAvatarInMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.im.R

class QuestionOptionInProvider : WithAvatarInMessageItem() {
    override fun viewType(): Int {
        return 53
    }

    override fun getItemLayout(): Int {
        return R.layout.item_question_option_in
    }

    override fun convert(helper: DefaultViewHolder, wrapper: ChatListItem?, position: Int) {
        super.convert(helper, wrapper, position)
        val questionItemBinder = QuestionItemBinder()
        questionItemBinder.bindOption(helper, wrapper, false)
    }

}
