/*
 * Supplies one step of the GuideBuilder overlay. It inflates manor_newbie_guide_3 and places it
 * with -5 dp offsets on both axes, anchor 3 and vertical centring.
 */
package cn.lannenia.maybe.my

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.util4.dpToPx
import cn.lannenia.favo.R
import com.binioter.guideview.Component

class NewbieGuideStep3Provider : Component {
    @SuppressLint("InflateParams")
    override fun getView(layoutInflater: LayoutInflater): View {
        // Inflated with a null root, the case that the InflateParams suppression covers.
        return layoutInflater.inflate(R.layout.manor_newbie_guide_3, null)
    }

    override fun getXOffset(): Int {
        return (-5).dpToPx()
    }

    override fun getYOffset(): Int {
        return (-5).dpToPx()
    }

    override fun getAnchor(): Int {
        return 3
    }

    override fun getFitPosition(): Int {
        return Gravity.CENTER_VERTICAL
    }
}
