/*
 * A collapsing topic header that inflates its own layout, binds topic data, and reacts to scroll
 * deltas fed in by TopicHeaderBehavior. Each onScroll call moves a clamped offset and turns it
 * into a 0..1 fraction. That fraction fades in the title bar, blends the title and back-icon
 * colour from white to black, and shifts the cover and texts upward for a parallax effect. The
 * fraction is returned so the behavior can move the page container by the same amount.
 */
package cn.lannenia.favo.ui.main.topic

import android.animation.ArgbEvaluator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import cn.image.loader.ImageLoaderProvider
import cn.lannenia.common.DisplayUtils
import cn.lannenia.common.StatusBarUtils
import cn.lannenia.base.view.IconButtonTextView
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.statistics.StatisticsReporter
import cn.lannenia.common.url.ImageUrlUtils
import cn.lannenia.favo.MainApplication
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.TopicDetail
import cn.lannenia.route.util.ChatArgsBuilder
import cn.lannenia.route.util.Router

class TopicDetailHeaderView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    /**
     * Computed on the first onScroll call because it depends on the laid-out height. For example,
     * an 800px header with 56dp = 168px and a 72px status bar gives 560.
     */
    private var maxScroll = 0f
    /**
     * Kept within 0..maxScroll. 0 means fully expanded and maxScroll means fully collapsed.
     */
    private var scrollOffset = 0f
    private val interpolator = LinearInterpolator()

    /**
     * A single drawable is re-tinted on every scroll step instead of loading a new icon each time.
     */
    private val backIcon: Drawable = loadDrawable(R.drawable.ic_back_black)

    private fun tintDrawable(drawable: Drawable, colors: ColorStateList): Drawable {
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTintList(wrappedDrawable, colors)
        return wrappedDrawable
    }

    private val colorEvaluator = ArgbEvaluator()

    init {
        loadDrawable(R.drawable.bg_grad_c2ffffff_c1a0b388_r0_angle90)
        LayoutInflater.from(context).inflate(R.layout.layout_topic_detail_header, this)
        // Starts white, which matches the colour onScroll produces at fraction 0.
        findViewById<IconButtonTextView>(R.id.btn_back).setImageDrawable(tintDrawable(backIcon, ColorStateList.valueOf(Color.WHITE)))
    }

    fun onScroll(dy: Int): Float {
        if (maxScroll == 0f) {
            maxScroll = (height - DisplayUtils.dp2px(context, 56f) - StatusBarUtils.getStatusBarHeight(context)).toFloat()
            // The top padding clears the status bar, and the bottom padding takes the rest of the
            // header height except 46dp.
            findViewById<TextView>(R.id.tv_title_bar).setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0,
                    height - DisplayUtils.dp2px(context, 46f) - StatusBarUtils.getStatusBarHeight(context))
        }
        // At a bound the method returns early without touching any view. The behavior then
        // computes an unchanged translation and leaves dy unconsumed, so the list scrolls instead.
        if (dy > 0) {
            if (scrollOffset == maxScroll) {
                // 已滑到顶
                return 1f
            }
        }
        if (dy < 0) {
            if (scrollOffset == 0f) {
                // 已滑到底
                return 0f
            }
        }
        // Positive dy collapses and negative dy expands. Overshoot is clamped, so a large fling
        // stops exactly at either end.
        scrollOffset += dy
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll
        } else if (scrollOffset < 0) {
            scrollOffset = 0f
        }
        // A linear interpolator leaves the ratio unchanged. For example, 280 out of 560 gives 0.5,
        // so the bar is half opaque and the text colour is midway between white and black.
        val percent = interpolator.getInterpolation(scrollOffset / maxScroll)
        findViewById<TextView>(R.id.tv_title_bar).alpha = percent
        findViewById<TextView>(R.id.tv_title_bar).setTextColor(
                colorEvaluator.evaluate(percent, Color.WHITE, Color.BLACK) as Int)
        // Header contents move at 0.4 of the offset, and the cover moves a little faster at 0.48.
        // At 560, the texts move by -224 and the cover by -268.8.
        val scrollY = -scrollOffset * 0.4f
        findViewById<TextView>(R.id.tv_join).translationY = scrollY
        findViewById<NetImageView>(R.id.iv_cover).translationY = scrollY * 1.2f
        findViewById<TextView>(R.id.tv_count).translationY = scrollY
        findViewById<TextView>(R.id.tv_title).translationY = scrollY
        findViewById<TextView>(R.id.tv_desc).translationY = scrollY

        // 返回按钮颜色变量
        val color = colorEvaluator.evaluate(percent, Color.WHITE, Color.BLACK) as Int
        findViewById<IconButtonTextView>(R.id.btn_back).setImageDrawable(tintDrawable(backIcon, ColorStateList.valueOf(color)))

        return percent
    }

    /**
     * Uses the application context. The bounds are the drawable's minimum size multiplied by
     * scale. The !! throws if the resource cannot be loaded.
     */
    private fun loadDrawable(drawableRes: Int, scale: Float = 1f): Drawable {
        val drawable = ContextCompat.getDrawable(MainApplication.getAppContext(), drawableRes)!!
        drawable.setBounds(0, 0, (drawable.minimumWidth * scale).toInt(), (drawable.minimumHeight * scale).toInt())
        return drawable
    }

    fun bindDetail(detail: TopicDetail) {
        ImageLoaderProvider.getInstance().loadImage(context, findViewById<NetImageView>(R.id.iv_cover),
                ImageUrlUtils.getResizedUrl(detail.background_image_url, DisplayUtils.getScreenWidth(context)))
        findViewById<TextView>(R.id.tv_title).text = detail.title
        findViewById<TextView>(R.id.tv_desc).text = detail.description
        findViewById<TextView>(R.id.tv_count).text = "${detail.join_user_count}人正在参与该挑战"
        findViewById<TextView>(R.id.tv_join).setOnClickListener {
            StatisticsReporter.reportClick(context, -11, 6)
            // Opens the publish screen with an empty first argument plus this topic's id and
            // title.
            Router.navigate("/me/publish", ChatArgsBuilder.build("", detail.id, detail.title))
        }

        // 标题
        findViewById<TextView>(R.id.tv_title_bar).text = detail.title
        // Back finishes the host, which requires this view's context to be an Activity or the cast
        // throws.
        findViewById<IconButtonTextView>(R.id.btn_back).setOnClickListener {
            (context as Activity).finish()
        }
    }
}
