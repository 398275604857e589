/*
 * LinearLayout that inflates a bordered image layout into itself and keeps references to the
 * inflated root, the inner NetImageView and the border view. Both shorter constructors delegate to
 * the three-argument one, so inflation runs once per instance.
 */
package cn.lannenia.maybe.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R

/**
 * 带边框的NetImageView
 */
class BorderNetImageView : LinearLayout {
    lateinit var view: View
    private lateinit var imageView: NetImageView
    private lateinit var borderView: View

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // With this as the root, View.inflate attaches the layout and returns this view.
        view = View.inflate(context, R.layout.layout_bordor_netimageview, this)
        imageView = view.findViewById(R.id.ivImage)
        borderView = view.findViewById(R.id.viewBorder)
    }
}
