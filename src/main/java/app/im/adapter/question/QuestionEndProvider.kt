/*
 * Renders the closing message of a question exchange, which has a guide text line that can act as
 * a button and an optional block showing both avatars with a shared option's title and content.
 * Whether the guide shows combines the attachment's hideGuideButton flag with the chat item's
 * isHideQuestionEndGuide. A tracking event fires on every bind in which the guide is shown.
 */
package app.im.adapter.question

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.filter.ChatHelper
import app.chat.ChatListItem
import app.chat.NimMessageItem
import app.core.chat.ui.item.base.BaseMessageItem
import app.util2.JsonBuilder
import app.util2.UiUtils
import app.tracking.EventTracker
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.R
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.custom.command.QuestionEndAttachment

class QuestionEndProvider : BaseMessageItem() {

    override fun viewType(): Int {
        return 55
    }

    override fun layout(): Int {
        return R.layout.item_question_end
    }

    override fun convert(holder: DefaultViewHolder, wrapper: ChatListItem?, position: Int) {
        val command: IAttachmentBean = CommandAttachmentUtil.getCommand(wrapper)
        if (command is QuestionEndAttachment) {
            val optionSameCs = holder.getView<ConstraintLayout>(R.id.option_same_cs)
            val leftAvatarImg = holder.getView<NetImageView>(R.id.left_avatar_img)
            val rightAvatarImg = holder.getView<NetImageView>(R.id.right_avatar_img)
            val optionTitleTxt = holder.getView<TextView>(R.id.option_title_txt)
            val optionContentTxt = holder.getView<TextView>(R.id.option_content_txt)
            val questionStartTxt = holder.getView<TextView>(R.id.question_start_txt)
            // The holder is reused between items, so the shared-option block starts hidden and
            // becomes visible only when same_option is present.
            optionSameCs.visibility = View.GONE

            // hideGuideButton is copied from the item only while it is false, so once it is true
            // it stays true on this attachment whatever the item later reports.
            if (wrapper is NimMessageItem && !command.hideGuideButton) {
                command.hideGuideButton = wrapper.isHideQuestionEndGuide
            }

            questionStartTxt.text = command.guide_desc
            val isShowButton =
                !command.guide_desc.isNullOrBlank() && !command.hideGuideButton
            if (isShowButton) {
                // The sex field is "2" when ChatHelper.getAccountType() returns 0 and "1" for any
                // other value.
                EventTracker.track(
                    mContext,
                    -192L,
                    5,
                    JsonBuilder.create().apply { put("sex", if (ChatHelper.getAccountType() == 0) "2" else "1") }.json.toString()
                )
                questionStartTxt.visibility = View.VISIBLE
            } else {
                questionStartTxt.visibility = View.GONE
            }

            val commandSameOption = command.same_option
            if (commandSameOption != null) {
                optionSameCs.visibility = View.VISIBLE
                leftAvatarImg.loadImage(
                    commandSameOption.from_avatar,
                    R.drawable.icon_avatar_default
                )
                rightAvatarImg.loadImage(
                    commandSameOption.to_avatar,
                    R.drawable.icon_avatar_default
                )
                optionTitleTxt.text = commandSameOption.title

                // A null content hides the line; otherwise the content goes through
                // UiUtils.highlightBean with color_d6d6d6.
                if (commandSameOption.content == null) {
                    optionContentTxt.visibility = View.GONE
                } else {
                    optionContentTxt.text = UiUtils.highlightBean(mContext, commandSameOption.content, R.color.color_d6d6d6)
                    optionContentTxt.visibility = View.VISIBLE
                }

            }

            // The click target is registered even when the guide text is hidden, and clicks reach
            // the outer adapter's child-click listener.
            holder.addOnClickListener(R.id.question_start_txt)

        }
    }
}
