/*
 * Shows a land's plant view, either directly or through startPlantImageAnimation, whose boolean
 * result picks between loading the plant's middle-age image and running the stored callback.
 */
package cn.lannenia.maybe.my

import android.view.View
import app.ui.binding.LandItemBinding
import cn.lannenia.maybe.my.model.bean.ManorLand

class PlantImageLoader(
    private val activity: ManorActivity,
    private val binding: LandItemBinding,
    private val land: ManorLand,
    private val callback: () -> Unit,
) {
    fun loadPlantImage(needAnim: Boolean) {
        // When needAnim is not set the view is only shown; no image is loaded.
        if (!needAnim) {
            binding.plantIv.visibility = View.VISIBLE
        } else {
            // The callback runs only when the animation reports false; a true result loads the
            // image instead.
            activity.startPlantImageAnimation(
                binding.plantIv,
                floatArrayOf(1f, 1.2f, .9f, 1f),
                300L,
                5000L,
            ) { animated -> if (animated) binding.plantIv.loadImage(land.plant_middle_age_img, 0) else callback() }
        }
    }
}
