/*
 * Runs when the guide overlay is dismissed. It marks land slot 1 as FREE, animates the land2 view
 * and redraws it, then moves on through showGuideAfterLandTwo.
 */
package cn.lannenia.maybe.my

import com.binioter.guideview.GuideBuilder

class LandTwoDismissListener(
    private val activity: ManorActivity,
) : GuideBuilder.OnVisibilityChangedListener {

    override fun onDismiss() {
        activity.presenter.getLand(1)?.let {
            it.status = "FREE"
            activity.animateLand(activity.mBinding.landsLayout.land2, false, 0L) { activity.updateLandAt(it, 1, needAnim = false) }
        }
        // This runs even when getLand(1) returns null.
        activity.showGuideAfterLandTwo()
    }

    override fun onShown() = Unit
}
