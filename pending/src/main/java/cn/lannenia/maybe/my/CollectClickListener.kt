/*
 * Handles a tap on a land's plant image, but only when the viewer owns the manor. It logs the
 * click, disables the image, and asks the manor to collect the land's plant. The callback
 * re-enables the image, then either updates the plant with the gained funds and reloads the land,
 * or shows an error toast.
 */
package cn.lannenia.maybe.my

import android.view.View
import app.ui.binding.LandItemBinding
import app.util4.logClickEventActivity
import app.util4.showActivityToast
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.model.bean.ManorLand

internal class CollectClickListener(
    private val activity: ManorActivity,
    private val binding: LandItemBinding,
    private val land: ManorLand,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ManorActivity.manorOf(activity).isMyManor) {
            activity.logClickEventActivity(-3007L, 16)
            // Kept disabled until the collect callback runs, so repeated taps cannot start
            // overlapping collect requests.
            binding.plantIv.setEnabled(false)
            ManorActivity.manorOf(activity).collectPlant(land) { newLand, changedUser, getFunds, errMsg ->
                binding.plantIv.setEnabled(true)
                if (newLand != null) {
                    ManorActivity
                        .updateLandPlant(activity, binding, false, getFunds) {
                        ManorActivity.reloadLand(activity, newLand, index, false)
                    }
                    if (changedUser != null) {
                        activity.applyUpdate(changedUser)
                    }
                } else {
                    // Falls back to the generic network error text when the callback gives no
                    // message.
                    activity.showActivityToast(errMsg ?: activity.resources.getString(R.string.net_error))
                }
            }
        }
    }
}
