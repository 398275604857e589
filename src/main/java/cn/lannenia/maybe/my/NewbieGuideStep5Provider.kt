/*
 * Supplies one step of the GuideBuilder overlay. It inflates manor_newbie_guide_5 with offsets of
 * 5 dp and -5 dp, anchor 4 and vertical centring, the same as NewbieGuideStep5AltProvider.
 */
package cn.lannenia.maybe.my

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.util4.dpToPx
import cn.lannenia.favo.R
import com.binioter.guideview.Component

class NewbieGuideStep5Provider : Component {
    @SuppressLint("InflateParams")
    override fun getView(layoutInflater: LayoutInflater): View {
        // Inflated with a null root, the case that the InflateParams suppression covers.
        return layoutInflater.inflate(R.layout.manor_newbie_guide_5, null)
    }

    override fun getXOffset(): Int {
        return 5.dpToPx()
    }

    override fun getYOffset(): Int {
        return (-5).dpToPx()
    }

    override fun getAnchor(): Int {
        return 4
    }

    override fun getFitPosition(): Int {
        return Gravity.CENTER_VERTICAL
    }
}
