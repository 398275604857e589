package cn.lannenia.maybe.my

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.util4.dpToPx
import cn.lannenia.favo.R
import d.c.a.c_2

/**
 * Guide step four: layout manor_newbie_guide_4, pinned to the top with a -20dp offset.
 */
class NewbieGuideStep4Provider : c_2 {
    @SuppressLint("InflateParams")
    override fun a(layoutInflater: LayoutInflater): View {
        return layoutInflater.inflate(R.layout.manor_newbie_guide_4, null)
    }

    override fun b(): Int {
        return (-20).dpToPx()
    }

    override fun c(): Int {
        return 0
    }

    override fun a(): Int {
        return 3
    }

    override fun d(): Int {
        return Gravity.TOP
    }
}
