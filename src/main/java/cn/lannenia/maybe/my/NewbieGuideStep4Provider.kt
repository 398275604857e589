/*
 * Supplies one step of the GuideBuilder overlay. It inflates manor_newbie_guide_4 and places it
 * with a -20 dp horizontal offset, no vertical offset, anchor 3 and top gravity.
 */
package cn.lannenia.maybe.my

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.util4.dpToPx
import cn.lannenia.favo.R
import com.binioter.guideview.Component

class NewbieGuideStep4Provider : Component {
    @SuppressLint("InflateParams")
    override fun getView(layoutInflater: LayoutInflater): View {
        // Inflated with a null root, the case that the InflateParams suppression covers.
        return layoutInflater.inflate(R.layout.manor_newbie_guide_4, null)
    }

    override fun getXOffset(): Int {
        return (-20).dpToPx()
    }

    override fun getYOffset(): Int {
        return 0
    }

    override fun getAnchor(): Int {
        return 3
    }

    override fun getFitPosition(): Int {
        return Gravity.TOP
    }
}
