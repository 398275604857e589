/*
 * Runs when the guide overlay is dismissed. It marks land slot 0 as FREE, animates the land1 view
 * and redraws it, then moves on through showGuideAfterLandOne.
 */
package cn.lannenia.maybe.my

import com.binioter.guideview.GuideBuilder

class LandZeroDismissListener(
    private val activity: ManorActivity,
) : GuideBuilder.OnVisibilityChangedListener {

    override fun onDismiss() {
        activity.presenter.getLand(0)?.let {
            it.status = "FREE"
            activity.animateLand(activity.mBinding.landsLayout.land1, false, 0L) { activity.updateLandAt(it, 0, needAnim = false) }
        }
        // This runs even when getLand(0) returns null.
        activity.showGuideAfterLandOne()
    }

    override fun onShown() = Unit
}
