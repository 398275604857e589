/*
 * Renders a pair-match success message by pulling the command attachment out of the chat item and
 * filling the left and right avatar and nickname from user_one and user_two. It then decides
 * whether the reward tip line is shown. That choice depends on the currentUserId given at
 * construction, so the same message can render differently for different viewers.
 */
package app.im.adapter.meetpair

import android.view.View
import android.widget.TextView
import app.chat.ChatListItem
import app.core.chat.ui.item.base.BaseMessageItem
import app.util2.UiUtils
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.R
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.custom.command.MeetPairSuccessAttachment

/**
 * 遇见CP 匹配成功
 */
class MeetPairSuccessProvider(val currentUserId: Long) : BaseMessageItem() {

    override fun viewType(): Int {
        return 69
    }

    override fun layout(): Int {
        return R.layout.item_meet_pari_succcess
    }

    override fun convert(holder: DefaultViewHolder, wrapper: ChatListItem?, position: Int) {
        val command: IAttachmentBean = CommandAttachmentUtil.getCommand(wrapper)
        if (command is MeetPairSuccessAttachment) {
            val leftAvatarImg = holder.getView<NetImageView>(R.id.left_avatar_img)
            val leftNameTxt = holder.getView<TextView>(R.id.left_name_txt)
            val rightAvatarImg = holder.getView<NetImageView>(R.id.right_avatar_img)
            val rightNameTxt = holder.getView<TextView>(R.id.right_name_txt)
            val successTipTxt = holder.getView<TextView>(R.id.pari_success_tip_txt)

            // Each side is filled only when its user object is present, with icon_avatar_default
            // passed alongside the avatar URL.
            if (command.user_one != null)
                command.user_one?.run {
                    leftAvatarImg.loadImage(avatar,R.drawable.icon_avatar_default)
                    leftNameTxt.text= nick_name
                }
            if (command.user_two != null)
                command.user_two?.run {
                    rightAvatarImg.loadImage(avatar,R.drawable.icon_avatar_default)
                    rightNameTxt.text=nick_name
                }
            // The tip is hidden unless reward_tip is set, the viewer id is positive, and
            // reward_uid is positive (a null reward_uid counts as 0) and differs from the viewer.
            // For example, viewer 10 with reward_uid 10 hides it, and viewer 10 with reward_uid 20
            // shows it.
            if (command.reward_tip==null||currentUserId<=0 || command.reward_uid?:0L <=0 || currentUserId == command.reward_uid) {
                successTipTxt.visibility = View.GONE
            } else {
                successTipTxt.visibility = View.VISIBLE
                successTipTxt.text = UiUtils.highlightBean(mContext,command.reward_tip,R.color.color_999999)
            }
        }
    }

}
