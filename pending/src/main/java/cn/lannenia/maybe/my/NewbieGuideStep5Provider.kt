package cn.lannenia.maybe.my

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.util4.dpToPx
import cn.lannenia.favo.R
import d.c.a.c_2

/**
 * Guide step five: layout manor_newbie_guide_5 with offsets of 5dp and -5dp.
 */
class NewbieGuideStep5Provider : c_2 {
    @SuppressLint("InflateParams")
    override fun a(layoutInflater: LayoutInflater): View {
        return layoutInflater.inflate(R.layout.manor_newbie_guide_5, null)
    }

    override fun b(): Int {
        return 5.dpToPx()
    }

    override fun c(): Int {
        return (-5).dpToPx()
    }

    override fun a(): Int {
        return 4
    }

    override fun d(): Int {
        return Gravity.CENTER_VERTICAL
    }
}
