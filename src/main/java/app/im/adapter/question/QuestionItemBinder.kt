/*
 * Holds the shared binding logic for question, option and emoji rows, which the in and out
 * providers call with isSelf set to the side being drawn. Clicks are routed outward. An option
 * click stores clickedOptionId on the QuestionAttachment and then performs a click on the
 * RecyclerView, which bindQuestion registered as a child-click target of the chat holder, so the
 * outer adapter's handler can read the chosen option. bindOption likewise fires a one-time
 * programmatic click on the option root.
 */
package app.im.adapter.question

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatListItem
import app.chat.NimMessageItem
import app.util2.KvStore
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.R
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.custom.command.QuestionAttachment
import cn.lannenia.im.custom.command.QuestionEmojiAttachment
import cn.lannenia.im.custom.command.QuestionOptionAttachment
import cn.lannenia.im.ui.adapter.QuestionOptionAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class QuestionItemBinder {

    fun bindQuestion(helper: DefaultViewHolder, wrapper: ChatListItem?, isSelf: Boolean) {
        val command = CommandAttachmentUtil.getCommand(wrapper)
        if (command is QuestionAttachment) {
            val titleTxt = helper.getView<TextView>(R.id.question_title_txt)
            val tipTxt = helper.getView<TextView>(R.id.question_tip_txt)
            val optionList = helper.getView<RecyclerView>(R.id.question_option_list)

            titleTxt.text = command.title
            if (command.tip != null && command.tip?.isNotBlank()!!) {
                // 提示只展示一次
                val show = KvStore.getBool("has_show_question_tip")
                if (!show) {
                    tipTxt.text = command.tip
                    tipTxt.visibility = View.VISIBLE
                    KvStore.putBool("has_show_question_tip", true)
                } else {
                    tipTxt.visibility = View.GONE
                }
            } else {
                tipTxt.visibility = View.GONE
            }

            val optionSize = command.option_list?.size ?: 0
            if (optionSize > 0) {
                optionList.visibility = View.VISIBLE
                // localOption is taken from the chat item only while it is unset, so a value
                // already on the attachment wins.
                if (command.localOption == null && wrapper is NimMessageItem) {
                    command.localOption = wrapper.secretQuestionOption
                }
                // The adapter starts on an empty list and then receives option_list through
                // setNewData. A new adapter, layout manager and click listener are attached on
                // every bind.
                val items = ArrayList<QuestionAttachment.OptionAttachBean>()
                val optionAdapter = QuestionOptionAdapter(items, command, isSelf)
                optionList.layoutManager = LinearLayoutManager(optionList.context)
                optionList.adapter = optionAdapter
                optionAdapter.setNewData(command.option_list)
                optionAdapter.setOnItemChildClickListener(
                    OptionClickListener(
                        optionAdapter,
                        command,
                        optionList
                    )
                )
                helper.addOnClickListener(R.id.question_option_list)
            } else {
                optionList.visibility = View.GONE
            }
        }
    }

    fun bindOption(helper: DefaultViewHolder, wrapper: ChatListItem?, isSelf: Boolean) {
        val command = CommandAttachmentUtil.getCommand(wrapper)
        if (command is QuestionOptionAttachment) {
            val optionRoot = helper.getView<RelativeLayout>(R.id.question_option_root)
            val optionTxt = helper.getView<TextView>(R.id.question_option_txt)

            optionTxt.text = command.content
            // needShowEmoji acts once: the root is registered as a click target, clicked
            // programmatically so the outer handler runs, and then made non-clickable. The flag is
            // cleared so that rebinding does not fire it again.
            if (command.needShowEmoji) {
                helper.addOnClickListener(R.id.question_option_root)
                optionRoot.performClick()
                optionRoot.isClickable = false
                command.needShowEmoji = false
            }
        }
    }

    fun bindEmoji(helper: DefaultViewHolder, wrapper: ChatListItem?, isSelf: Boolean) {
        val command = CommandAttachmentUtil.getCommand(wrapper)
        if (command is QuestionEmojiAttachment) {
            val emojiImg = helper.getView<NetImageView>(R.id.question_emoji_img)
            val emojiTxt = helper.getView<TextView>(R.id.question_emoji_txt)

            emojiTxt.text = command.content
            // A null or blank image hides the picture; otherwise img_loading_placeholder is passed
            // along with the URL.
            if (command.image.isNullOrBlank()) {
                emojiImg.visibility = View.GONE
            } else {
                emojiImg.visibility = View.VISIBLE
                emojiImg.loadImage(command.image, R.drawable.img_loading_placeholder)
            }
        }
    }

    /**
     * Child-click handler for the option list. It casts command to QuestionAttachment, so it must
     * be built with the same adapter and attachment that the list shows.
     */
    class OptionClickListener(
        private val optionAdapter: QuestionOptionAdapter,
        private val command: IAttachmentBean,
        private val recyclerView: RecyclerView
    ) :
        BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>,
            view: View,
            position: Int
        ) {
            val optionAttachBean = optionAdapter.getItem(position) as QuestionAttachment.OptionAttachBean
            (command as QuestionAttachment).clickedOptionId = optionAttachBean.id
            recyclerView.performClick()
        }
    }
}
