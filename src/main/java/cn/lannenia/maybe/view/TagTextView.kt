/*
 * Builds a one-line tag label entirely in code from the colors, text, icon and typeface passed to
 * its constructor. The text is 10 dp, ellipsized at the end, with 7 by 2 dp padding. The 10 dp
 * rounded background is either a left-to-right gradient or white with a 1 dp border.
 */
package cn.lannenia.maybe.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import app.util4.dp2px

/**
 * FileName: TagTextView
 */
@SuppressLint("ViewConstructor")
class TagTextView  @JvmOverloads constructor(
    context: Context,
    textColor: Int,
    borderColor: Int,
    tagText: String,
    startColor: Int,
    endColor: Int,
    @DrawableRes iconDrawable: Int = 0,
    fontTypeface: Typeface = Typeface.DEFAULT_BOLD
) : AppCompatTextView(context) {
    init {
        setPadding(dp2px(7), dp2px(2), dp2px(7), dp2px(2))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        setTextColor(textColor)
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        // -1 marks an absent gradient color. Opaque white is also -1 as an int, so a white start
        // or end color selects the bordered white background too.
        if (startColor!=-1&&endColor!=-1){
            val bgDrawHyena =
                GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))
            bgDrawHyena.cornerRadius = dp2px(10).toFloat()
            background = bgDrawHyena
        }else{
            val background: Drawable = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp2px(10).toFloat()
                setStroke(
                    dp2px(1),
                    borderColor
                )
            }
            this.background = background
        }

        includeFontPadding = false
        typeface=fontTypeface
        compoundDrawablePadding = dp2px(2)
        setCompoundDrawablesWithIntrinsicBounds(iconDrawable, 0, 0, 0)
        text = tagText

    }

    /**
     * This constructor passes -1 for both gradient colors, so its labels always get the bordered
     * white background.
     */
    @JvmOverloads
    constructor(context: Context, textColor: Int,borderColor: Int,tagText: String,@DrawableRes iconDrawable: Int=0,fontTypeface: Typeface = Typeface.DEFAULT_BOLD):this(context,textColor,borderColor,tagText,-1,-1,iconDrawable,fontTypeface)
}
