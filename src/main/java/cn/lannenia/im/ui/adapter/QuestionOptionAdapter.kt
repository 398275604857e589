/*
 * Binds each option of a question attachment into an item_question_option row. The look of every
 * row comes from two inputs: whether the attachment already has a localOption, and the highlighted
 * flag. With no answer, every row gets the neutral look and is clickable. Once an option is
 * chosen, the chosen row keeps the neutral look and may show the chooser's avatar, while the other
 * rows are dimmed. Clicks are only registered here through addOnClickListener, and the adapter's
 * item-child listener handles them.
 */
package cn.lannenia.im.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.chat.filter.ChatHelper
import app.util2.JsonBuilder
import app.tracking.EventTracker
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.R
import cn.lannenia.im.custom.command.QuestionAttachment
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * attachment and highlighted are vars read on every bind, so a change to either shows up on the
 * next convert, such as one started by the OPTION_CHANGED payload.
 */
class QuestionOptionAdapter(data: MutableList<QuestionAttachment.OptionAttachBean>, var attachment: QuestionAttachment, var highlighted: Boolean) : BaseQuickAdapter<QuestionAttachment.OptionAttachBean, DefaultViewHolder>(R.layout.item_question_option, data) {
    override fun convert(holder: DefaultViewHolder, item: QuestionAttachment.OptionAttachBean?) {
        val itemRoot = holder.getView<ConstraintLayout>(R.id.question_option_item_root)
        val optionTxt = holder.getView<TextView>(R.id.option_name_txt)
        val avatarImg = holder.getView<NetImageView>(R.id.avatar_img)
        item?.let { bean ->
            val props = JsonBuilder.create()
            // The tracked sex property is "2" when the account type is 0 and "1" for any other
            // type; the event is sent each time a non-null row is bound.
            props.put("sex", if (ChatHelper.getAccountType() == 0) "2" else "1")
            EventTracker.trackClick(mContext,
                    -193L,
                    5,
                props.json.toString()
            )
            optionTxt.text = bean.content
            // No local answer yet: each option gets the same neutral background (white when
            // highlighted) and dark text, and the whole row is clickable.
            if (attachment.localOption == null) {
                itemRoot.backgroundTintList = ContextCompat.getColorStateList(
                    mContext,
                    if (highlighted) R.color.white else R.color.color_f4f6f9
                )
                optionTxt.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_393939
                    )
                )
                holder.addOnClickListener(R.id.question_option_item_root)
            } else {
                attachment.localOption?.apply {
                    val selectedOptId = this.selectedOptionId
                    // A selected id of 0 counts as no choice, and convert returns here without
                    // restyling or wiring the row.
                    if (selectedOptId == 0L) return
                    if (selectedOptId == bean.id) {
                        itemRoot.backgroundTintList = ContextCompat.getColorStateList(
                            mContext,
                            if (highlighted) R.color.white else R.color.color_f4f6f9
                        )
                        optionTxt.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.color_393939
                            )
                        )
                        val attachAvatar = this.selectedAvatar
                        // With a blank avatar the image is hidden and the row stays clickable;
                        // with an avatar the image is loaded and no click listener is added for
                        // the row.
                        if (attachAvatar.isNullOrBlank()) {
                            avatarImg.visibility = View.GONE
                            holder.addOnClickListener(R.id.question_option_item_root)
                        } else {
                            avatarImg.visibility = View.VISIBLE
                            avatarImg.loadImage(this.selectedAvatar, R.drawable.icon_avatar_default)
                        }

                    } else {

                        // Options that were not chosen: when highlighted they get the pink tint
                        // with mid-grey text, otherwise the grey background with a lighter grey
                        // text.
                        itemRoot.backgroundTintList = ContextCompat.getColorStateList(
                            mContext,
                            if (highlighted) R.color.color_ffdfe4 else R.color.color_f4f6f9
                        )
                        optionTxt.setTextColor(
                            ContextCompat.getColor(mContext,
                                if (highlighted) R.color.color_9b9b9b else R.color.color_d6d6d6
                            )
                        )

                    }
                }

            }
        }
    }

    override fun convertPayloads(
        helper: DefaultViewHolder,
        item: QuestionAttachment.OptionAttachBean?,
        payloads: MutableList<Any>
    ) {
        super.convertPayloads(helper, item, payloads)
        // Each "OPTION_CHANGED" string in the payloads runs a full convert for this row, so the
        // same payload given twice rebinds twice; other payloads get only the base handling.
        payloads.forEach { part ->
            if (part is String && part == "OPTION_CHANGED") {
                convert(helper, item)
            }
        }
    }

}
