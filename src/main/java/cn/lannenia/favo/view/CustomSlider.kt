/*
 * Inflates a slider layout and paints two backgrounds read from XML attributes: one drawable for
 * this container and one for the inner view_slider view. Each has a default drawable used when its
 * attribute is unset. Both are resolved and applied once in init, so changing them later requires
 * calling setBackgroundResource directly.
 */
package cn.lannenia.favo.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.favo.R

class CustomSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {

    /**
     * Resource ids stored after being applied in init. Nothing in this class reads them again.
     */
    private val backgroundResId: Int
    private val sliderBackgroundResId: Int

    init {
        inflate(context, R.layout.layout_custom_slider, this)
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CustomSlider, defStyle, 0)
        // The drawable is read with getResourceId, so the attribute holds a drawable
        // reference. When it is unset, the default drawable is used.
        backgroundResId = typedArray.getResourceId(
            R.styleable.CustomSlider_background_res_id,
            R.drawable.v_h_b_000_color_ff202631_border_4
        )
        sliderBackgroundResId = typedArray.getResourceId(
            R.styleable.CustomSlider_slider_background_res_id,
            R.drawable.v_h_b_white_border_4
        )
        // Both ids are plain ints copied out of the array, so recycling here is fine even though
        // they are used just after.
        typedArray.recycle()

        setBackgroundResource(backgroundResId)
        // If the inflated layout lacks view_slider, findViewById returns null and this call
        // throws.
        findViewById<View>(R.id.view_slider).setBackgroundResource(sliderBackgroundResId)
    }
}
