/*
 * Binds each ManorPlant to a row showing its grown image, name, growing time, funds and price,
 * with 0L passed to firstNonEmpty as the fallback for each of the three numeric fields. The price
 * label is registered as a clickable child so a tap on it can be handled separately from a tap on
 * the row.
 */
package cn.lannenia.maybe.my.adapter

import app.util4.firstNonEmpty
import app.util4.formatDuration

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.model.bean.ManorPlant

import com.chad.library.adapter.base.BaseQuickAdapter

class PlantListAdapter(data: MutableList<ManorPlant>) :
    BaseQuickAdapter<ManorPlant, DefaultViewHolder>(R.layout.item_manor_plant, data) {
    override fun convert(helper: DefaultViewHolder, plant: ManorPlant?) {
        // A null plant binds nothing, so the recycled row keeps whatever it showed before.
        plant?.apply {
            helper.getView<NetImageView>(R.id.plant_iv)
                .loadSquare(plant_grown_img, R.drawable.img_loading_placeholder)
            // The growing time goes through toInt() before formatDuration, while funds and price
            // are printed as the Long values themselves.
            helper.setText(R.id.name_tv, plant_name)
                .setText(
                    R.id.grown_time_tv,
                    "种植时间:${
                        firstNonEmpty(
                            plant.plant_grown_need_time,
                            0L
                        ).toInt().formatDuration()
                    }"
                )
                .setText(
                    R.id.plant_funds_tv, "收益:${
                        firstNonEmpty(
                            plant.plant_funds,
                            0L
                        )
                    }"
                )
                .setText(
                    R.id.plant_price_tv,
                    "${
                        firstNonEmpty(
                            plant.plant_price,
                            0L
                        )
                    }种植"
                )
            // Taps on the price label go to the adapter's child click listener, not its item click
            // listener.
            helper.addOnClickListener(R.id.plant_price_tv)
        }
    }
}
