/*
 * FrameLayout showing a tip text beside an icon. The text and icon are read from the tipContent
 * and tipIcon XML attributes when the view is built, and setTip and bindTip can change them later.
 * Child lookups go through a lazily built cache of id to view.
 */
package cn.lannenia.maybe.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.lannenia.favo.R
import cn.lannenia.maybe.R.id as MaybeId
import cn.lannenia.maybe.R.styleable as MaybeStyleable

class TipView : FrameLayout {

    /**
     * The shorter constructors end in the three-argument one, so every path runs initAttributes.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // Inflation has to happen before bindTip, because the tip views looked up there come from
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_match_tips, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, MaybeStyleable.TipView)
        val tipText = typedArray.getString(MaybeStyleable.TipView_tipContent)
        val defaultIconRes = R.drawable.icon_tips_idea
        // When no tipIcon is given, the idea icon is used. A missing tipContent yields null, which
        // shows empty text.
        val resId = typedArray.getResourceId(MaybeStyleable.TipView_tipIcon, defaultIconRes)
        bindTip(tipText, resId)
        // Recycled only after both values have been read.
        typedArray.recycle()
    }

    fun setTip(tip: String?) {
        findCachedView<TextView>(MaybeId.tv_tips).text = tip
    }

    fun bindTip(tip: String?, resId: Int) {
        setTip(tip)
        findCachedView<ImageView>(MaybeId.iv_tips_icon).setImageResource(resId)
    }


    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Same cache-then-lookup logic as elsewhere, but T may be nullable. An id with no view
     * therefore returns null unchecked, and the callers above would then throw.
     */
    fun <T : View?> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var resultView = viewCache!![id]
        if (resultView == null) {
            resultView = findViewById(id)
            viewCache!![id] = resultView
        }
        return resultView as T
    }
}
