/*
 * Decides how a land's plant image appears. With needAnim, it loads plant_middle_age_img into
 * plantIv and passes 0. Otherwise it only runs the callback.
 */
package cn.lannenia.maybe.my

import app.ui.binding.LandItemBinding
import cn.lannenia.maybe.my.model.bean.ManorLand

class PlantImageShower(
    private val binding: LandItemBinding,
    private val land: ManorLand,
    private val callback: () -> Unit,
) {
    fun showPlantImage(needAnim: Boolean) {
        if (needAnim) {
            binding.plantIv.loadImage(land.plant_middle_age_img, 0)
        } else {
            callback()
        }
    }
}
