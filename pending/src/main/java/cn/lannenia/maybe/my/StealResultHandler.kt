/*
 * Handles the result of a steal request on one land row. The plant image is re-enabled first. A
 * null land ends in an error toast. A non-null land goes to updateLand, which may log, then
 * applies the update and either shows a dialog or plays the mature animation.
 */
package cn.lannenia.maybe.my

import app.ui.binding.LandItemBinding
import app.events.ManorCannotStealEvent
import app.util4.LogUtil
import app.util4.notEmpty
import app.util4.showActivityToast
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.model.bean.ManorLand
import cn.lannenia.maybe.my.model.bean.ManorUpdateBean

class StealResultHandler(
    private val activity: ManorActivity,
    private val binding: LandItemBinding,
    private val index: Int,
) {

    fun onStealResult(land: ManorLand?, bean: ManorUpdateBean?, delay: Long, message: String?) {
        binding.plantIv.isEnabled = true
        if (land != null) {
            updateLand(land, bean, delay)
        } else {
            // The server message is shown if present, otherwise the net_error string.
            val error = message ?: activity.resources.getString(R.string.net_error)
            showActivityToast(activity, error)
        }
    }

    private fun updateLand(land: ManorLand, bean: ManorUpdateBean?, delay: Long) {
        // Posts a ManorCannotStealEvent carrying the owner uid when the presenter reports that
        // stealing is not possible. The uid may be null.
        if (activity.presenter.cannotSteal()) {
            LogUtil.post(ManorCannotStealEvent(activity.presenter.manorBean?.owner_uid))
        }
        bean?.let(activity::applyUpdate)
        // When the bean has a dialog, the dialog replaces the animation, and updateLandAt is not
        // called on that path.
        if (bean?.dialog != null) {
            activity.showUpdateDialog(bean.dialog)
        } else {
            // Unlike the planting handler, this passes isMature = true.
            activity.animateLand(binding, isMature = true, delay = delay.notEmpty(0L)) {
                activity.updateLandAt(land, index, needAnim = false)
            }
        }
    }
}
