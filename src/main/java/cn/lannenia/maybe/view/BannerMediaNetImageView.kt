/*
 * Inflates layout_banner_item_media into itself and keeps its image and tag views for a banner
 * media item. loadImage picks one of two NetImageView loads, both using the same loading
 * placeholder, and setTagVisible shows or hides the tag.
 */
package cn.lannenia.maybe.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R

class BannerMediaNetImageView(context: Context) : LinearLayout(context) {

    private var rootView: View
    private var imageView: NetImageView
    private var tagView: ImageView

    init {
        rootView = View.inflate(context, R.layout.layout_banner_item_media, this)
        imageView = rootView.findViewById(R.id.ivImage)
        tagView = rootView.findViewById(R.id.ivTag)
    }

    fun loadImage(path: String, isRadius: Boolean) {
        if (isRadius) {
            imageView.loadWithDimensions(path, R.drawable.img_loading_placeholder, 10, 3)
        } else {
            imageView.loadImage(path, R.drawable.img_loading_placeholder)
        }
    }

    fun setTagVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden tag takes no layout space.
        tagView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
