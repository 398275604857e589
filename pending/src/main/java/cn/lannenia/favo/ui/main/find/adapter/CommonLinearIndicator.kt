/*
 * Shows one image as a pager tab whose drawable switches between a selected and a normal resource.
 * Each switch resizes the image to the new drawable's intrinsic size through one shared layout
 * routine. The constructor sets the first state from firstItem, and onSelected and onDeselected
 * re-run the same routine.
 */
package cn.lannenia.favo.ui.main.find.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.lannenia.favo.R
import lib.app.main.util.DimenUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

@SuppressLint("ViewConstructor")
class CommonLinearIndicator(context: Context, firstItem: Boolean) : CommonPagerTitleView(context) {

    private val indicatorView: ImageView = ImageView(context)
    private var selectedIconRes: Int = R.drawable.bg_img_you
    private var normalIconRes: Int = R.drawable.bg_img_you1

    init {
        indicatorView.scaleType = ImageView.ScaleType.FIT_XY
        // On this first call the view has no layout params yet, so the routine creates them and
        // attaches them, and the same object is handed to setContentView.
        setContentView(indicatorView, applyIconLayout(indicatorView, firstItem))
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        applyIconLayout(indicatorView, false)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        applyIconLayout(indicatorView, true)
    }

    /**
     * Returns the view's layout params after updating them, so callers can attach them. Also sets
     * the chosen drawable on the view.
     */
    private fun applyIconLayout(view: ImageView, selected: Boolean): FrameLayout.LayoutParams {
        val drawable = ContextCompat.getDrawable(context, if (selected) selectedIconRes else normalIconRes)
        val iconWidth: Int
        val iconHeight: Int
        if (drawable != null) {
            drawable.run {
                // A missing drawable, or one reporting a non-positive intrinsic size (such as -1
                // for a plain colour), falls back to a 5dp square.
                if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                    iconWidth = drawable.intrinsicWidth
                    iconHeight = drawable.intrinsicHeight
                } else {
                    iconWidth = DimenUtils.dpToPx(5)
                    iconHeight = iconWidth
                }
            }
        } else {
            iconWidth = DimenUtils.dpToPx(5)
            iconHeight = iconWidth
        }

        // Existing params are changed in place. New ones are built and attached only when the
        // view's params are absent or not FrameLayout params.
        val params = (view.layoutParams as? FrameLayout.LayoutParams)?.apply {
            width = iconWidth
            height = iconHeight
        } ?: FrameLayout.LayoutParams(iconWidth, iconHeight).apply {
            view.layoutParams = this
        }
        return params.also {
            // Each tab gets 1dp of margin on both sides, so adjacent icons sit 2dp apart.
            it.leftMargin = DimenUtils.dpToPx(1)
            it.rightMargin = it.leftMargin
            view.setImageDrawable(drawable)
        }
    }
}
