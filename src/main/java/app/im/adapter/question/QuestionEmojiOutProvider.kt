/*
 * Binds an outgoing question emoji row: the avatar base class binds its part first, then
 * QuestionItemBinder.bindEmoji fills the emoji text and image with isSelf true.
 */
package app.im.adapter.question

import app.chat.ChatListItem
import app.core.chat.ui.item.base.WithAvatarOutMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.im.R

class QuestionEmojiOutProvider : WithAvatarOutMessageItem() {

    override fun viewType(): Int {
        return 62
    }

    override fun getItemLayout(): Int {
        return R.layout.item_question_emoji_out
    }

    override fun convert(helper: DefaultViewHolder, wrapper: ChatListItem?, position: Int) {
        super.convert(helper, wrapper, position)
        val questionItemBinder = QuestionItemBinder()
        questionItemBinder.bindEmoji(helper, wrapper, true)
    }

}
