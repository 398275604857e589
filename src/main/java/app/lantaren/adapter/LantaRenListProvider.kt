/*
 * Binds one room entry to the view type 0 cell: name, cover, a collect label, either an icon image
 * or a text type tag, a heat figure, and analytics event data on the outer ad layout. The tabType
 * fixed at construction picks the event scheme. In tab 1, entries split on isCollectData into two
 * event ids, while other tabs use one id plus a category-and-rank position string. With a null
 * bean no view is touched, so the cell keeps whatever it showed before.
 */
package app.lantaren.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util2.JsonBuilder
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.LantaRenListBean
import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * The tabType value 1 selects the collect-tab event scheme; every other value takes the general
 * scheme.
 */
class LantaRenListProvider(private val tabType: Int) : BaseItemProvider<LantaRenListBean, DefaultViewHolder>() {
    override fun viewType(): Int {
        return 0
    }

    override fun layout(): Int {
        return R.layout.item_voice_room_list
    }

    override fun convert(helper: DefaultViewHolder, bean: LantaRenListBean?, position: Int) {
        val adLayout = helper.getView<ETADLayout>(R.id.ad_layout)
        val roomNameTxt = helper.getView<TextView>(R.id.tv_room_name)
        val heatImg = helper.getView<ImageView>(R.id.iv_heat)
        val heatTxt = helper.getView<TextView>(R.id.tv_room_heat)
        val typeTxt = helper.getView<TextView>(R.id.tv_room_type)
        val roomCoverImg = helper.getView<NetImageView>(R.id.iv_room_cover)
        val roomLivingImg = helper.getView<NetImageView>(R.id.iv_room_living)
        val collectTxt = helper.getView<TextView>(R.id.tv_collect)
        bean?.let {
            roomNameTxt.text = it.name
            roomCoverImg.loadImage(it.cover, R.drawable.img_loading_placeholder)
            collectTxt.visibility = if (it.collect_status == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The icon takes priority over the text tag: with an icon only the image shows;
            // without one, the tag shows when room_type has text, and otherwise both are hidden.
            if (it.icon.isNullOrEmpty()) {
                if (it.room_type.isNullOrEmpty()) {
                    roomLivingImg.visibility = View.GONE
                    typeTxt.visibility = View.GONE
                } else {
                    typeTxt.text = it.room_type
                    roomLivingImg.visibility = View.GONE
                    typeTxt.visibility = View.VISIBLE
                }


            } else {
                // Picks the loader by suffix, ignoring case, so both "x.GIF" and "x.gif" go to
                // loadGif and any other URL goes to loadDefault.
                if (it.icon.lowercase().endsWith("gif")) {
                    roomLivingImg.loadGif(it.icon, 0)
                } else {
                    roomLivingImg.loadDefault(it.icon)
                }
                roomLivingImg.visibility = View.VISIBLE
                typeTxt.visibility = View.GONE
            }

            // The heat icon and heat text always show or hide together, keyed on heat_show having
            // text.
            if (it.heat_show.isNullOrEmpty()) {
                heatImg.visibility = View.GONE
                heatTxt.visibility = View.GONE
            } else {
                heatImg.visibility = View.VISIBLE
                heatTxt.visibility = View.VISIBLE
                heatTxt.text = it.heat_show
            }


            when (tabType) {
                1 -> {
                    // Collected entries report event -111 with only the room id; the rest report
                    // -112 with the room id and a room_type label.
                    if (it.isCollectData) {
                        adLayout.setEventInfo(-111, 13, 0)
                        adLayout.setEventExtras(
                            "", "", JsonBuilder.create()
                                .put("room_id", "${it.voice_room_id}").json.toString()
                        )
                    } else {
                        adLayout.setEventInfo(-112, 13, 0)
                        // A special_type of 1 maps to "collection" and 2 to "top"; any other value
                        // maps to "ordinary".
                        val type = when (it.special_type) {
                            1 -> "collection"
                            2 -> "top"
                            else -> "ordinary"
                        }
                        adLayout.setEventExtras(
                            "", "", JsonBuilder.create()
                                .put("room_id", "${it.voice_room_id}")
                                .put("room_type", type).json.toString()
                        )
                    }
                }
                else -> {
                    adLayout.setEventInfo(-101, 13, 0)
                    val type = when (it.special_type) {
                        1 -> "collection"
                        2 -> "top"
                        else -> "ordinary"
                    }
                    // The position string is built only for a positive categoryId, with a
                    // one-based rank: category 5 at adapter position 2 gives "-5.3". Otherwise it
                    // is empty.
                    val adPosition = if (it.categoryId > 0) {
                        "-" + it.categoryId + "." + (position + 1)
                    } else {
                        ""
                    }
                    adLayout.setEventExtras(
                        "", adPosition, JsonBuilder.create()
                            .put("room_id", "${it.voice_room_id}")
                            .put("room_type", type).json.toString()
                    )
                }
            }
            // Makes the whole ad layout a child click target so the adapter's item-child click
            // callback receives taps; this only happens when the bean is non-null.
            helper.addOnClickListener(R.id.ad_layout)
        }
    }

}
