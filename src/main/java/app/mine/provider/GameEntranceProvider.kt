/*
 * Binds the game entrance row of the mine list (view type 5) from the item's gameEntrance. A row
 * whose gameEntrance is null is left as laid out. Each bind sends a show event whose session
 * argument set is tagged type=unlock, then fills the name, tip, button text and cover image.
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

class GameEntranceProvider : BaseItemProvider<MineListItem, DefaultViewHolder>() {

    override fun convert(helper: DefaultViewHolder, data: MineListItem, position: Int) {
        val item = data.gameEntrance

        item?.let { entrance ->
            val param = UserSession.getSexArgsBuilder().put("type", "unlock").build().toString()
            EventTracker.trackShowWithArgs(mContext, -2945, 6, param)
            helper.setText(R.id.game_name_txt, entrance.game_name.firstNonEmpty("轻友世界"))
                .setText(R.id.tips_txt, entrance.game_tip.firstNonEmpty("全新玩法，让你不在孤单"))
                .setText(R.id.button_txt, entrance.btn_text.firstNonEmpty(""))
                .setVisible(R.id.button_txt, !entrance.btn_text.isNullOrBlank())
                .getView<NetImageView>(R.id.game_cover_img)
                .loadImage(entrance.build_icon, R.drawable.img_loading_placeholder)
        }
    }

    override fun viewType() = 5

    override fun layout() = R.layout.layout_game_entrance_item
}
