/*
 * Renders a meet-room tip row in the chat list, but only when the message's command is a
 * MeetRoomMultiTipAttachment. Any other command leaves the row untouched. The tip text gets
 * clickable highlights that report to clickListener, and then optional text and background colours
 * are applied. Last, up to two avatars or a single icon are shown, after both avatar views are
 * hidden so a reused holder starts clean.
 */
package app.im.message.tip

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.ChatListItem
import app.core.chat.ui.item.base.BaseMessageItem
import app.util2.DensityUtils
import app.util2.UiUtils
import app.util2.ViewBackgroundUtil
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.R
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.command.MeetRoomMultiTipAttachment

class MeetRoomTipsProvider : BaseMessageItem() {
  override fun convert(helper: DefaultViewHolder, data: ChatListItem, i: Int) {
    val command = CommandAttachmentUtil.getCommand(data)
    if (command is MeetRoomMultiTipAttachment) {
      val tvTips: TextView = helper.getView(R.id.tips_tv)
      val bgView: ConstraintLayout = helper.getView(R.id.cs_root)

      //处理接受的飘屏消息基础信息
      tvTips.text = UiUtils.highlightWithScheme(
          mContext,
          command.message.orEmpty(), command.hl_texts, R.color.white
      ) { clickListener?.onResult(it) }
      // Without LinkMovementMethod the clickable spans would render but never receive touches.
      tvTips.movementMethod = LinkMovementMethod.getInstance()
      //设置文字颜色
      if (!TextUtils.isEmpty(command.message_color)) {
        tvTips.setTextColor(UiUtils.parseColorSafe(command.message_color));
      }
      // No bg_color means a transparent drawable and no border. border_color is only read when
      // bg_color is present.
      if (TextUtils.isEmpty(command.bg_color)) {
        bgView.setBackgroundResource(R.drawable.trans)
      } else {
        val tipsBorderColor = UiUtils.parseColorSafe(command.border_color);
        // Rounded background with radius 8 and border width 0.5. A border colour that parses to 0
        // falls back to #C94FE0.
        ViewBackgroundUtil.setRoundedBackgroundWithBorder(
          bgView, 8f, UiUtils.parseColorSafe(command.bg_color),
          0.5f, if (tipsBorderColor == 0) UiUtils.parseColorSafe("#C94FE0") else tipsBorderColor
        )
      }

      //头像处理
      val leftIv: NetImageView = helper.getView(R.id.avatar_left_iv)
      val rightIv: NetImageView = helper.getView(R.id.avatar_right_iv)
      rightIv.visibility = View.GONE
      leftIv.visibility = View.GONE
      // Index 0 is the right view, so a single avatar or the icon always lands on the right.
      val ivList = arrayListOf(rightIv, leftIv)

      if (command.avatar_list.isNullOrEmpty()) {
        // With no avatars, a non-blank icon is shown square and borderless. Otherwise both views
        // stay hidden.
        if (!command.icon.isNullOrBlank()) {
          ivList[0].setOval(false)
          ivList[0].setBorderWidth(0f)
          ivList[0].loadDefault(command.icon)
          ivList[0].visibility = View.VISIBLE
        }
        return
      }

      // Avatars beyond the second are skipped. The 1dp border applies only when exactly two
      // avatars exist: with three, both shown images get width 0 because 3 is not 2.
      command.avatar_list?.forEachIndexed { index, s ->
        if (index < ivList.size) {
          ivList[index].setOval(true)
          ivList[index].setBorderWidth(if (command.avatar_list?.size == ivList.size) DensityUtils.dp2px(mContext, 1f) else 0)
          ivList[index].loadSimple(s)
          ivList[index].visibility = View.VISIBLE
        }
      }

    }
  }
  override fun viewType() = 68

  override fun layout() = R.layout.layout_item_meet_room_tips

}
