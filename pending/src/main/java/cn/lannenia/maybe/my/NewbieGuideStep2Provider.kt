package cn.lannenia.maybe.my

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.util4.dpToPx
import cn.lannenia.favo.R
import d.c.a.c_2

/**
 * Guide step two: layout manor_newbie_guide_2, offsets of 10dp and 0, vertically centred.
 */
class NewbieGuideStep2Provider : c_2 {
    @SuppressLint("InflateParams")
    override fun a(layoutInflater: LayoutInflater): View {
        // Inflated with no parent, so layout params from the root are not applied.
        return layoutInflater.inflate(R.layout.manor_newbie_guide_2, null)
    }

    override fun b(): Int {
        return 10.dpToPx()
    }

    override fun c(): Int {
        return 0
    }

    override fun a(): Int {
        return 4
    }

    override fun d(): Int {
        return Gravity.CENTER_VERTICAL
    }
}
