/*
 * Pager tab title that hosts a bold, centered 14dp TextView in a fixed 49 by 25dp box. The text
 * uses normalColor until selected. The pager navigator calls onSelected and onDeselected, which
 * swap the text color between normalColor and selectedColor. They also set the text view's
 * selected state, so its background can reflect the selection.
 */
package cn.lannenia.favo.ui.main.rank

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.lannenia.favo.R
import lib.app.common.DisplayUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class TextIndicator(
    context: Context,
    private val normalColor: Int = ContextCompat.getColor(context, R.color.white),
    private val selectedColor: Int = ContextCompat.getColor(context, R.color.c_count_down_btn),
    backgroundRes: Int = R.drawable.indicator,
    paddingEnd: Float = 7f
) :
    CommonPagerTitleView(
        context
    ) {

    private val titleView: TextView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        setTypeface(Typeface.DEFAULT_BOLD)
        gravity = Gravity.CENTER
        setBackgroundResource(backgroundRes)
    }

    init {
        val params = FrameLayout.LayoutParams(
            DisplayUtils.dpToPx(context, 49f),
            DisplayUtils.dpToPx(context, 25f)
        ).apply {
            // LayoutParams has no setPadding, so this call resolves to the indicator view itself.
            // It pads the indicator's right side by paddingEnd dp, which is 7 by default.
            setPadding(0, 0, DisplayUtils.dpToPx(context, paddingEnd), 0)
            gravity = Gravity.CENTER
        }
        setContentView(titleView, params)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        titleView.setTextColor(normalColor)
        titleView.isSelected = false
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        titleView.setTextColor(selectedColor)
        titleView.isSelected = true
    }

    fun setText(text: String) {
        titleView.text = text
    }
}
