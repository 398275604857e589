package app.mine.provider

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.userprofile.MineListItem
import app.prefs.UserSession
import app.util4.getAppColor
import app.util4.dp2px
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.example.work.view.AvatarView

/**
 * Renders the profile header: name, avatar, ID, relationship counts, real-name status and the
 * level line. Most values come from UserSession.getUserInfo() rather than from the bound item.
 */
class MineBaseInfoProvider : BaseItemProvider<MineListItem, DefaultViewHolder>() {

    override fun viewType(): Int = 9

    override fun layout(): Int = R.layout.layout_mine_base_info_game_version

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DefaultViewHolder,
        data: MineListItem,
        position: Int
    ) {
        val info = UserSession.getUserInfo()
        val tvCharmWealth = helper.getView<TextView>(R.id.wealth_and_charm_level_tv)
        val houseIv = helper.getView<NetImageView>(R.id.house_iv)
        // Only the house icon is taken from the list item, and only when it carries userInfo.
        // Otherwise the view keeps whatever it loaded before.
        data.userInfo?.let { houseIv.loadImage(it.house_icon, 0) }
        // The first label is filled from getWealthLevel() and the second from getCharmLevel(), so
        // the text order and the getters match.
        tvCharmWealth.text = "财富Lv.${UserSession.getWealthLevel()}｜魅力Lv.${UserSession.getCharmLevel()}"
        val nameView = helper.getView<TextView>(R.id.tv_user_name)
        nameView.text = info.nick_name

        val avatarView = helper.getView<AvatarView>(R.id.avatar_view)
        avatarView.setAvatarWithBorder(
            info.avatar,
            R.dimen.dimen_2_dp,
            getAppColor(R.color.white_50),
            info.avatar_dress
        )

        val maybeIdView = helper.getView<TextView>(R.id.tv_maybe_id)
        maybeIdView.text = "ID:" + info.maybe_id

        // The appended "" does not change the number's text, so a count of 12 shows as "12".
        helper.setText(R.id.tv_friend_count, info.friends.toString() + "")
            .setText(R.id.tv_follower_count, info.my_lovers.toString() + "")
            .setText(R.id.tv_love_me_count, info.admirers.toString() + "")
            .setVisible(R.id.iv_real_auth_status, true)

        // Checks run in order, so pass wins over pending and pending over deny. Any other state
        // shows the "none" icon.
        val realAuthIcon = when {
            info.isRealAuthPass() -> R.drawable.icon_real_auth_pass
            info.isRealAuthPending() -> R.drawable.icon_real_auth_pending
            info.isRealAuthDeny() -> R.drawable.icon_real_auth_deny
            else -> R.drawable.icon_real_auth_none
        }

        // The status icon's bottom margin is set in both branches because the holder is recycled
        // and a previous row's margin would otherwise carry over. Without an avatar dress the
        // margin is 12 scaled through dp2px(), and with one it is 0.
        if (info.avatar_dress.isNullOrEmpty()) {
            val lp = helper.getView<ImageView>(R.id.iv_real_auth_status).layoutParams as ConstraintLayout.LayoutParams
            lp.bottomMargin = 12.dp2px()
        } else {
            val lp = helper.getView<ImageView>(R.id.iv_real_auth_status).layoutParams as ConstraintLayout.LayoutParams
            lp.bottomMargin = 0
        }

        helper.setImageResource(R.id.iv_real_auth_status, realAuthIcon)
            .addOnClickListener(
                R.id.tv_user_name,
                R.id.avatar_view,
                R.id.mine_click_view,
                R.id.ll_my_follower,
                R.id.ll_my_love_me,
                R.id.ll_my_friends,
                R.id.iv_reward,
                R.id.tv_maybe_id,
                R.id.iv_real_auth_status,
                R.id.coin_cs,
                R.id.money_cs
            )
    }
}
