/*
 * Counts one plot's growth down by one unit on each run and refreshes that plot's row. index picks
 * both the binding from activity.landBindings and the slot passed to updateLandAt.
 */
package cn.lannenia.maybe.my

import android.view.View
import app.util4.notEmpty
import cn.lannenia.maybe.my.model.bean.ManorLand

class GrownProgressUpdater(
    private val index: Int,
    private val land: ManorLand,
    private val activity: ManorActivity,
) : Runnable {

    override fun run() {
        val binding = activity.landBindings[index]
        // The !! throws if the remaining time is null, so the land must already carry a countdown.
        land.plant_grown_surplus_time = land.plant_grown_surplus_time!! - 1
        // At zero or below, the land becomes stealable and its plot is redrawn with animation.
        if (land.plant_grown_surplus_time.notEmpty(0) <= 0) {
            land.setCanStealStatus()
            activity.updateLandAt(land, index, needAnim = true)
        }
        // The text and bar change only while the bar is visible.
        if (binding.grownPb.visibility == View.VISIBLE && land.plant_grown_surplus_time.notEmpty(-1) >= 0) {
            binding.textTv.text =
                activity.presenter.formatGrownDate(land.plant_grown_surplus_time)
            // Progress rises as time falls: max 600 with 120 left gives 480.
            binding.grownPb.progress =
                binding.grownPb.max - land.plant_grown_surplus_time.notEmpty(0)
        }
    }
}
