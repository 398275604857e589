/*
 * Shows a land that has a plant whenever it is invoked as a no-argument function. It reveals the
 * plant, text and energy views, shows the land's plant funds in large-number format and renders
 * the plant. It then wires the plant image so a tap disables it and hands off to the manor's plant
 * click handling.
 */
package cn.lannenia.maybe.my

import android.view.View
import app.ui.binding.LandItemBinding
import app.util4.firstNonEmpty
import app.util4.formatLargeNumber
import cn.lannenia.maybe.my.model.bean.ManorLand

internal class LandBinder(
    private val activity: ManorActivity,
    private val binding: LandItemBinding,
    private val land: ManorLand,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        showLand()
    }

    private fun showLand() {
        if (!ManorActivity.manorOf(activity).isMyManor) {
            // The steal marker is shown only when viewing another user's manor.
            binding.canStealIv.visibility = View.VISIBLE
        }
        binding.hasPlantCs.visibility = View.VISIBLE
        binding.textTv.visibility = View.VISIBLE
        binding.energyIv.visibility = View.VISIBLE
        binding.textTv.text = land.plant_funds.firstNonEmpty(0L).formatLargeNumber()
        ManorActivity.renderLandPlant(activity, binding)
        binding.plantIv.setEnabled(true)
        binding.plantIv.setOnClickListener {
            // Disabled before delegating; this binder enables it again only when invoked again.
            binding.plantIv.setEnabled(false)
            ManorActivity.handlePlantClick(
                activity, ManorActivity.manorOf(activity).isMyManor, land, binding, index
            )
        }
    }
}
