/*
 * Binds the same gameEntrance fields as the view type 5 provider, but into the unlock layout as
 * view type 10. Each bind sends the show event with type=enter in the session argument set, then
 * fills the name, tip, optional button and cover. Nothing is bound when gameEntrance is null.
 */
package app.mine.provider

import app.tracking.EventTracker
import app.userprofile.MineListItem
import app.prefs.UserSession
import app.util4.firstNonEmpty
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import com.chad.library.adapter.base.provider.BaseItemProvider

class GameEntranceUnlockProvider : BaseItemProvider<MineListItem, DefaultViewHolder>() {

    override fun convert(helper: DefaultViewHolder, data: MineListItem, position: Int) {
        val item = data.gameEntrance
        item?.let { entrance ->
            val param = UserSession.getSexArgsBuilder().put("type", "enter").build().toString()
            EventTracker.trackShowWithArgs(
                mContext, -2945, 6, param
            )
            helper.setText(R.id.game_name_txt, entrance.game_name.firstNonEmpty("轻友世界"))
                .setText(R.id.tips_txt, entrance.game_tip.firstNonEmpty("全新玩法，让你不在孤单"))
                .setText(R.id.button_txt, entrance.btn_text.firstNonEmpty(""))
                .setVisible(R.id.button_txt, !entrance.btn_text.isNullOrBlank())
                .getView<NetImageView>(R.id.game_cover_img)
                .loadImage(entrance.build_icon, R.drawable.img_loading_placeholder)
        }
    }

    override fun viewType() = 10

    override fun layout() = R.layout.layout_game_entrance_item_unlock
}
