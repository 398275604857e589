/*
 * A ConstraintLayout that inflates a media item holding a NetImageView and a tag ImageView. The
 * constructor reads the tag size and corner radius from XML attributes and applies them once.
 * Callers then use loadImage to fill the picture and setTagVisible to show or hide the tag.
 */
package cn.lannenia.maybe.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util4.dpToPx
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.R.styleable

class VideoTagNetImageView : ConstraintLayout {
    lateinit var view: View
    private lateinit var imageView: NetImageView
    private lateinit var tagImage: ImageView
    private var tagSize = 0
    private var cornerRadius = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defAttr: Int = 0) : super(
        context,
        attrs,
        defAttr
    ) {
        view = inflate(context, R.layout.layout_trend_item_media, this)
        imageView = view.findViewById(R.id.ivImage)
        tagImage = view.findViewById(R.id.ivTag)
        // The typed array must be recycled after reading. Missing attributes fall back to 54 dp
        // for the tag and 6 dp for the corners, both converted by dpToPx.
        context.obtainStyledAttributes(attrs, styleable.VideoTagNetImageView).apply {
            tagSize = getDimensionPixelSize(styleable.VideoTagNetImageView_videoTagSize, 54.dpToPx())
            cornerRadius =
                getDimensionPixelSize(styleable.VideoTagNetImageView_videoCornerRadius, 6.dpToPx())
            recycle()
        }
        imageView.setCornerRadius(cornerRadius.toFloat())
        (tagImage.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = tagSize
            height = tagSize
        }
    }

    fun loadImage(path: String, loadPlaceholder: Boolean) {
        // View.post defers the request to the UI thread until the view is attached and earlier
        // queued work has run. loadPlaceholder chooses which NetImageView method receives the
        // path.
        post {
            if (loadPlaceholder) {
                imageView.loadPlaceholder(
                    path,
                    R.drawable.img_loading_placeholder
                )
            } else {
                imageView.loadImage(
                    path,
                    R.drawable.img_loading_placeholder
                )
            }
        }
    }


    fun setTagVisible(visible: Boolean) {
        tagImage.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

}
