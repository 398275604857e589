/*
 * Shows a wrap-content popup with the tip text from a FloatTipBean just above an anchor view,
 * left-aligned with it. The content's size is measured on the first show and cached in popupWidth
 * and popupHeight. The position math then relies on those cached values.
 */
package app.ui.popup

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.util2.DensityUtils
import cn.lannenia.im.bean.keep.FloatTipBean
import im.ui.binding.InputFlowPopupBinding

/**
 * 悬浮提示的popup
 */
class FloatTipPopup(private val context: Context) : PopupWindow(context) {
    private val binding = InputFlowPopupBinding.inflate(LayoutInflater.from(context))
    private var contentView = binding.root
    var popupWidth = 0
    var popupHeight = 0

    init {
        setBackgroundDrawable(BitmapDrawable(null, null as Bitmap?))
        setFocusable(true)
        setOutsideTouchable(true)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setContentView(contentView)
    }

    fun showTip(view: View?, bean: FloatTipBean?) {
        view?.let { v ->
            binding.tvTip.text = bean?.remind_tip
            if (popupWidth == 0 || popupHeight == 0) {
                // measure(0, 0) is UNSPECIFIED in both directions, giving the content's natural
                // size. It runs only while either cached value is zero, so later tips reuse the
                // first measured size.
                contentView.measure(0, 0) // 测量 PopupWindow 内容视图的尺寸
                popupWidth = contentView.getMeasuredWidth()
                popupHeight = contentView.getMeasuredHeight()
            }
            val location = IntArray(2)
            v.getLocationOnScreen(location)
            val x = location[0]
            // Places the popup's bottom 10 dp above the anchor's top: with the anchor top at 500
            // px, a popup height of 80 px and 10 dp = 30 px at density 3, y = 390.
            val y = location[1] - popupHeight - DensityUtils.dp2px(context, 10f)
            try {
                showAtLocation(v, Gravity.NO_GRAVITY, x, y)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }
}
