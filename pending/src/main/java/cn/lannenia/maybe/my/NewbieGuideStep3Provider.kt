package cn.lannenia.maybe.my

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.util4.dpToPx
import cn.lannenia.favo.R
import d.c.a.c_2

/**
 * Guide step three: layout manor_newbie_guide_3 with offsets of -5dp on both axes.
 */
class NewbieGuideStep3Provider : c_2 {
    @SuppressLint("InflateParams")
    override fun a(layoutInflater: LayoutInflater): View {
        return layoutInflater.inflate(R.layout.manor_newbie_guide_3, null)
    }

    override fun b(): Int {
        return (-5).dpToPx()
    }

    override fun c(): Int {
        return (-5).dpToPx()
    }

    override fun a(): Int {
        return 3
    }

    override fun d(): Int {
        return Gravity.CENTER_VERTICAL
    }
}
