/*
 * Binds one settings row. It looks up the title, left icon, hint and arrow views in itemView and
 * fills them from the constructor arguments. The two secondary constructors add a hint colour on
 * top of this setup, and the longer one also adds divider and horizontal padding options. Later
 * calls can change the hint, the click listener and the arrow.
 */
package app.userprofile

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import app.util4.appColor
import app.util4.dpPx

import cn.lannenia.favo.R

internal class SettingItemHolder(
    val itemView: View,
    @DrawableRes iconRes: Int = 0,
    title: String,
    hint: String? = "",
    textSize: Float = 0f,
    showMoreIcon: Boolean = true
) {
    /**
     * Nullable because the row layout may lack any of these ids; every use goes through a safe
     * call or a null check.
     */
    val titleView: TextView?
    val iconView: ImageView?
    val hintView: TextView?
    val nextIcon: ImageView?

    init {
        titleView = itemView.findViewById(R.id.tv_item_title)
        iconView = itemView.findViewById<ImageView>(R.id.iv_left_icon)
        hintView = itemView.findViewById(R.id.tv_hint)
        nextIcon = itemView.findViewById(R.id.iv_next)

        titleView?.text = title
        // An empty title hides the title view instead of leaving a blank label.
        titleView?.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        hintView?.text = hint
        // Zero keeps the layout's hint size; any other value is applied in dp.
        if (textSize != 0f) {
            hintView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        }

        iconView?.setImageResource(iconRes)
        // A zero iconRes means no icon and hides the view.
        iconView?.visibility = if (iconRes == 0) View.GONE else View.VISIBLE

        // Without the arrow, the hint's right padding is set to 0 and the other three sides are
        // kept.
        if (!showMoreIcon) {
            hintView?.setPadding(hintView.paddingLeft, hintView.paddingTop, 0, hintView.paddingBottom)
        }

        nextIcon?.visibility = if (showMoreIcon) View.VISIBLE else View.GONE
    }

    constructor(
        itemView: View,
        iconRes: Int = 0,
        title: String,
        hint: String? = "",
        textSize: Float = 0f,
        showMoreIcon: Boolean = true,
        hintColorRes: Int = 0
    ) : this(itemView, iconRes, title, hint, textSize, showMoreIcon) {
        // hintColorRes is a colour resource id resolved through appColor; 0 leaves the layout's
        // colour unchanged.
        if (hintColorRes != 0 && hintView != null) {
            hintView.setTextColor(hintColorRes.appColor())
        }
    }

    constructor(
        itemView: View,
        iconRes: Int = 0,
        title: String,
        value: String? = "",
        valueTextSize: Float = 0f,
        showArrow: Boolean = true,
        valueColor: Int = 0,
        showDivider: Boolean = true,
        horizontalPadding: Int = 18.dpPx
    ) : this(itemView, iconRes, title, value, valueTextSize, showArrow) {
        if (valueColor != 0 && hintView != null) {
            hintView.setTextColor(valueColor.appColor())
        }
        // Turning the divider off clears the whole itemView background.
        if (!showDivider) {
            itemView.background = null
        }
        // Applied on every call, so the vertical padding becomes 0 and both sides default to 18
        // dp.
        itemView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    fun setHint(hint: String) {
        hintView?.text = hint
    }

    fun setItemClickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }

    /**
     * Hiding the arrow zeroes the hint's right padding, as in init.
     */
    fun setArrowVisible(visible: Boolean) {
        if (visible.not()) {
            hintView?.setPadding(hintView.paddingLeft, hintView.paddingTop, 0, hintView.paddingBottom)
        }
        nextIcon?.visibility = if (visible.not()) View.GONE else View.VISIBLE
    }
}
