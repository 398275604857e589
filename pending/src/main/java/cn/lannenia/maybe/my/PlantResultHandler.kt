/*
 * Handles the result of a planting request for one land row. A non-null land is animated and
 * redrawn at index, and a null land ends in an error toast.
 */
package cn.lannenia.maybe.my

import app.ui.binding.LandItemBinding
import app.util4.showActivityToast
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.model.bean.ManorLand
import cn.lannenia.maybe.my.model.bean.ManorUpdateBean

class PlantResultHandler(
    private val activity: ManorActivity,
    private val binding: LandItemBinding,
    private val index: Int,
) {

    fun onLandUpdated(land: ManorLand?, bean: ManorUpdateBean?, delay: Long, message: String?) {
        // This runs on both paths, so the plot can be tapped again after a failure.
        binding.plantIv.isEnabled = true
        if (land != null) {
            activity.animateLand(binding, isMature = false, delay = delay) {
                activity.updateLandAt(land, index, needAnim = false)
            }
            // A null update bean is skipped, and the land still redraws.
            bean?.let(activity::applyUpdate)
        } else {
            // The server message is shown if present, otherwise the net_error string.
            val error = message ?: activity.resources.getString(R.string.net_error)
            showActivityToast(activity, error)
        }
    }
}
