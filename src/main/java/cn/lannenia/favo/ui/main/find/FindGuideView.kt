/*
 * Overlay that walks the user through two guide pages and then removes itself. Creating it marks
 * the guide as shown in KvStore and displays page one. Tapping page one replaces it with page two,
 * and tapping page two detaches the overlay from its parent.
 */
package cn.lannenia.favo.ui.main.find

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.lannenia.favo.R

import app.util2.DensityUtils
import app.util2.KvStore

class FindGuideView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.common_half_color))
        // Consume clicks so they don't reach the views beneath the overlay
        setOnClickListener { }
        // The flag is written as soon as the view is created, before either page is tapped.
        KvStore.putBool("new_version_guide", true)
        showFirstGuide()
    }


    private fun showFirstGuide() {
        clearViews()
        // Inflated without a parent and then added, so the page gets FrameLayout's default
        // match-parent size.
        val root = inflate(context, R.layout.main_guide, null)
        val icon = root.findViewById<ImageView>(R.id.iv_icon)
        icon.setImageResource(R.drawable.common_ic_beijing)
        val text = root.findViewById<TextView>(R.id.tv_tab_name)
        text.text = context.getString(R.string.main_find_guide_1)
        val layout = root.findViewById<ViewGroup>(R.id.layout_next)
        layout.setBackgroundResource(R.drawable.common_bg_ffad4e_19pdip)
        layout.isSelected = true
        root.setOnClickListener {
            showSecondGuide()
        }
        addView(root)
    }

    private fun showSecondGuide() {
        clearViews()
        // Passing this as the root attaches the layout here and makes inflate return the overlay
        // itself. The listener set below therefore replaces the empty one from init and removes
        // the whole overlay.
        val root = inflate(context, R.layout.main_guide1, this)
        val statusBar = root.findViewById<View>(R.id.status_bar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBar.layoutParams.height = DensityUtils.getStatusBarHeight(context)
        }
        root.setOnClickListener {
            (parent as? ViewGroup)?.removeView(this)
        }
    }


    /**
     * Removing all children before each page keeps only one guide page visible at a time.
     */
    fun clearViews() {
        removeAllViews()
    }
}
