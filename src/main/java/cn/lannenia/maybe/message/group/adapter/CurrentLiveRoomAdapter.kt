/*
 * Binds each LantaRenListBean into an item_current_live_room cell. The cell gets the title, a heat
 * label or a fallback string, an optional lock drawable and either a live icon with a Lottie
 * animation or the room type. It also gets a background tinted by the row's position and the cover
 * image.
 */
package cn.lannenia.maybe.message.group.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util4.appColor
import app.util4.appInt
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.LantaRenListBean
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Locale

class CurrentLiveRoomAdapter(data: MutableList<LantaRenListBean>) : BaseQuickAdapter<LantaRenListBean, BaseViewHolder>(R.layout.item_current_live_room) {

    /**
     * Five tints are cycled by row position; for example the row at index 6 gets 6 % 5 = 1, the
     * second color.
     */
    val bgColors = arrayListOf(
        R.color.color_ff3543_10,
        R.color.color_feb800_10,
        R.color.color_ff6ad4_10,
        R.color.color_ba39fb_10,
        R.color.color_14c95e_10,
    )
    override fun convert(helper: BaseViewHolder, item: LantaRenListBean?) {
        val cl: ConstraintLayout = helper.getView(R.id.live_room_cs)
        val roomTitle: TextView = helper.getView(R.id.live_room_title)
        val roomHeat: TextView = helper.getView(R.id.live_room_heat)
        val roomType: TextView = helper.getView(R.id.live_room_type)
        val roomImg: NetImageView = helper.getView(R.id.live_room_img)
        val liveImg: NetImageView = helper.getView(R.id.group_live_img)
        val liveLottie: LottieAnimationView = helper.getView(R.id.living_lottie)
        val roomJoin: TextView = helper.getView(R.id.live_room_join)

        // The optional views are reset before the null check because cells are recycled and a
        // previous bind may have left them visible or the animation playing; a null item returns
        // with them hidden.
        roomType.visibility = View.GONE
        liveImg.visibility = View.GONE
        liveLottie.visibility = View.GONE
        liveLottie.cancelAnimation()
        item ?: return
        // A non-blank lock_icon only switches on a local lock drawable at the left of the join
        // text; the URL itself is never loaded here.
        if (item.lock_icon.isNullOrBlank()) {
            roomJoin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            roomJoin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_lock_black, 0, 0, 0)
        }
        roomTitle.text = item.name
        if (item.heat_show.isNullOrEmpty()) {
            roomHeat.text = mContext.getString(R.string.no_heat)
        } else {
            roomHeat.text = item.heat_show
        }
        //有动图展示动图
        if (!item.icon_new.isNullOrEmpty()) {
            val iconUrl = item.icon_new!!
            // The extension test lowercases first, so "a.GIF" also goes through loadGif.
            if (iconUrl.lowercase(Locale.getDefault()).endsWith("gif")) {
                //动图
                liveImg.loadGif(iconUrl, 0)
            } else {
                liveImg.loadDefault(iconUrl)
            }
            liveImg.visibility = View.VISIBLE
            liveLottie.visibility = View.VISIBLE
            liveLottie.playAnimation()
        } else {
            //展示房间类型
            if (!item.room_type.isNullOrEmpty()) {
                roomType.visibility = View.VISIBLE
                roomType.text = item.room_type
            }
        }
        val shape = GradientDrawable()
        // data is the adapter's own list, and indexOf finds the first element equal to item, so
        // equal duplicate beans share that first element's tint.
        shape.setColor(bgColors[data.indexOf(item) % bgColors.size].appColor())
        // cornerRadii holds x,y pairs for top-left, top-right, bottom-right and bottom-left. This
        // gives top-left and bottom-right a 45 radius and the other two corners 10, each scaled by
        // appInt.
        shape.cornerRadii = floatArrayOf(45.appInt().toFloat(), 45.appInt().toFloat(), 10.appInt().toFloat(), 10.appInt().toFloat(), 45.appInt().toFloat(), 45.appInt().toFloat(), 10.appInt().toFloat(), 10.appInt().toFloat())
        cl.background = shape
        roomImg.loadImage(item.cover, R.drawable.img_loading_placeholder)
    }

}
