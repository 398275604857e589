/*
 * Renders a chat list item for a CP confession attachment and switches its sub-views between a
 * waiting-to-confess card, a waiting-for-answer card and a completed-pair card. convert reads the
 * attachment from the list item, fills the title and content, and then branches on cp_msg_type.
 * Within that branch a local express status decides which buttons or result labels appear. The
 * express, refuse and accept buttons are registered as child clicks on the holder, so taps are
 * handled by whoever listens to the adapter. A pulsing animation on the gift icon is stored in a
 * view tag, so that each later bind of the same recycled view can cancel it first.
 */
package cn.lannenia.im.cp.express.item

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.chat.NimMessageItem
import app.chat.ChatListItem
import app.core.chat.ui.item.base.BaseMessageItem
import app.tracking.EventTracker

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.R
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.custom.command.CpExpressAttach

/**
 * CP 表白消息的列表项
 */
class CpExpressItemProvider : BaseMessageItem() {
    override fun layout(): Int {
        return R.layout.item_cp_express
    }

    override fun viewType(): Int {
        return 50
    }

    override fun convert(holder: DefaultViewHolder, wrapper: ChatListItem?, position: Int) {

        // Only a CpExpressAttach result is handled. For any other attachment the holder's views
        // are left exactly as a previous bind set them.
        val command: IAttachmentBean = CommandAttachmentUtil.getCommand(wrapper)

        if (command is CpExpressAttach) {
            val cpGiftImg: NetImageView = holder.getView(R.id.cp_gift_img)
            val titleTxt: TextView = holder.getView(R.id.express_title_txt)
            val contentTxt: TextView = holder.getView(R.id.express_content_txt)
            val cpExpressTxt: TextView = holder.getView(R.id.cp_express_txt)
            val expressResultTxt: TextView = holder.getView(R.id.express_result_txt)
            val expressActionLl: LinearLayout = holder.getView(R.id.express_action_ll)
            val cpCompleteCs: ConstraintLayout = holder.getView(R.id.cp_complete_cs)
            val leftHead: NetImageView = holder.getView(R.id.left_avatar_img)
            val rightHead: NetImageView = holder.getView(R.id.right_avatar_img)
            val lineView: View = holder.getView(R.id.line_view)
            val bottomView: View = holder.getView(R.id.bottom_view)

            val cpExpressAttach: CpExpressAttach = command


            cpExpressAttach.title.also { titleTxt.text = it }
            cpExpressAttach.content.also { contentTxt.text = it }
            // The attachment's own local status wins. Only when it is null or blank, and the list
            // item is a NimMessageItem, does the item's expressStatus replace it.
            var cp_express_local_status = cpExpressAttach.cp_express_local_status
            if (wrapper is NimMessageItem) {
                if (cp_express_local_status == null || cp_express_local_status.isBlank()) {
                    cp_express_local_status = wrapper.expressStatus
                }
            }
            // Each branch sets the visibility of every view it uses because holders are recycled.
            // An unmatched cp_msg_type changes no visibility and leaves the previous bind's layout
            // in place.
            when (cpExpressAttach.cp_msg_type) {
                "WAIT_START" -> {
                    lineView.visibility = View.VISIBLE
                    bottomView.visibility = View.VISIBLE
                    cpGiftImg.visibility = View.VISIBLE
                    cpExpressTxt.visibility = View.VISIBLE
                    expressResultTxt.visibility = View.GONE
                    expressActionLl.visibility = View.GONE
                    cpCompleteCs.visibility = View.GONE
                    cpGiftImg.loadImage(cpExpressAttach.gift_icon, R.drawable.img_loading_placeholder)
                    // Once the confession has been sent, the button is disabled and dimmed to 30%
                    // opacity. Its label is then replaced with the expressed string.
                    if (cp_express_local_status == "EXPRESSED") {
                        cpExpressTxt.isEnabled = false
                        cpExpressTxt.alpha = 0.3f
                        cpExpressTxt.text = mContext.getText(R.string.expressed)
                    } else {
                        cpExpressTxt.isEnabled = true
                        cpExpressTxt.alpha = 1f
                        // A blank or missing express_btn keeps whatever text the view already
                        // holds.
                        if (!cpExpressAttach.express_btn.isNullOrBlank()) {
                            cpExpressTxt.text = cpExpressAttach.express_btn
                        }
                        // This tracking call runs on every bind of an unsent confession, so it
                        // fires again each time the row is rebound.
                        EventTracker.track(mContext, -291, 5)
                    }
                }
                "WAIT_ACCEPT" -> {
                    lineView.visibility = View.VISIBLE
                    bottomView.visibility = View.VISIBLE
                    cpGiftImg.visibility = View.VISIBLE
                    expressActionLl.visibility = View.VISIBLE
                    cpExpressTxt.visibility = View.GONE
                    cpCompleteCs.visibility = View.GONE
                    cpGiftImg.loadImage(cpExpressAttach.gift_icon, R.drawable.img_loading_placeholder)
                    // A refused or accepted status hides the action row and shows a styled result
                    // label instead. Any other status, including null, shows the refuse and accept
                    // actions.
                    when (cp_express_local_status) {
                        "EXPRESS_REFUSED" -> {
                            expressActionLl.visibility = View.GONE
                            expressResultTxt.visibility = View.VISIBLE
                            expressResultTxt.setTextColor(mContext.resources.getColor(R.color.color_333333_40))
                            expressResultTxt.setBackgroundResource(R.drawable.shape_f4f4f4_r30)
                            expressResultTxt.alpha = 1.0f
                            expressResultTxt.text = mContext.getText(R.string.refused)
                        }
                        "EXPRESS_ACCEPTED" -> {
                            expressActionLl.visibility = View.GONE
                            expressResultTxt.visibility = View.VISIBLE
                            expressResultTxt.setTextColor(mContext.resources.getColor(R.color.white))
                            expressResultTxt.setBackgroundResource(R.drawable.shape_gradient_button_r20)
                            expressResultTxt.alpha = 0.3f
                            expressResultTxt.text = mContext.getText(R.string.accepted)
                        }
                        else -> {
                            expressActionLl.visibility = View.VISIBLE
                            expressResultTxt.visibility = View.GONE
                            EventTracker.track(mContext, -287, 0)
                            EventTracker.track(mContext, -288, 0)
                        }
                    }
                }
                "COMPLETE_CP" -> {
                    lineView.visibility = View.GONE
                    bottomView.visibility = View.GONE
                    cpGiftImg.visibility = View.GONE
                    cpExpressTxt.visibility = View.GONE
                    expressResultTxt.visibility = View.GONE
                    expressActionLl.visibility = View.GONE
                    cpCompleteCs.visibility = View.VISIBLE
                    // If start_user or accept_user is null, a null avatar is passed and
                    // icon_avatar_default is given as the placeholder.
                    leftHead.loadImage(cpExpressAttach.start_user?.avatar,R.drawable.icon_avatar_default)
                    rightHead.loadImage(cpExpressAttach.accept_user?.avatar,R.drawable.icon_avatar_default)
                }
            }
            holder.addOnClickListener(R.id.cp_express_txt,
                R.id.express_refuse_txt, R.id.express_accept_txt)
            (cpGiftImg.getTag(R.id.cp_gift_img) as? AnimatorSet)?.cancel()
            if (cpGiftImg.visibility == View.VISIBLE) {
                // clearAnimation only stops a view Animation. The property animators are stopped
                // through the tag above.
                cpGiftImg.clearAnimation()
                // Ten keyframes are spread evenly over the 1000 ms duration, about 111 ms apart.
                // So the scale reaches 1.4 at about 222 ms, dips to 0.8 at about 444 ms, and is
                // back to 1.0 by about 556 ms. It then rests at 1.0 until the cycle restarts.
                val scaleXAnim = ObjectAnimator.ofFloat(
                    cpGiftImg,
                    View.SCALE_X, 1.0f, 1.2f, 1.4f, 1.0f, 0.8f, 1.0f,1.0f,1.0f,1.0f,1.0f
                )
                // The pulse loops until it is stopped.
                scaleXAnim.repeatCount = ValueAnimator.INFINITE

                val scaleYAnim = ObjectAnimator.ofFloat(
                    cpGiftImg,
                    View.SCALE_Y, 1.0f, 1.2f, 1.4f, 1.0f, 0.8f, 1.0f,1.0f,1.0f,1.0f,1.0f
                )
                scaleYAnim.repeatCount = ValueAnimator.INFINITE
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(scaleXAnim, scaleYAnim)
                // The duration set on the AnimatorSet applies to both child animators, which keeps
                // the X and Y scaling in step.
                animatorSet.duration = 1000
                animatorSet.start()
                // The set is keyed by the icon's own id, so the next bind of this view can find it
                // and cancel it.
                cpGiftImg.setTag(R.id.cp_gift_img, animatorSet)
            }
        }
    }

}
