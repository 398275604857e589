/*
 * Reveals a planted land's crop image container once its picture loads and, when the land can be
 * gathered, shows and plays the hand animation from the bundled Lottie asset; a failed load leaves
 * every view as it was.
 */
package cn.lannenia.maybe.message.adapter

import android.view.View
import android.widget.LinearLayout
import lib.base.module.farm.data.bean.LandBean
import cn.lannenia.common.image.NetImageView
import com.airbnb.lottie.LottieAnimationView

class LandImageLoadCallback(private val landImgLl: LinearLayout, private val land: LandBean, private val gatherHandLottieView: LottieAnimationView) : NetImageView.LoadCallback {
    override fun onLoadFailed() {

    }

    override fun onLoadSuccess() {
        landImgLl.visibility = View.VISIBLE
        if (land.canGather()) {
            gatherHandLottieView.visibility = View.VISIBLE
            gatherHandLottieView.setAnimation("game_land_hand.json")
            gatherHandLottieView.playAnimation()
        }
    }
}
