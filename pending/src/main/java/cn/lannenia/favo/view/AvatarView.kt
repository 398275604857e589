/*
 * Composite view that draws an avatar image with an optional frame image layered over it.
 * loadAvatar asks ImageUrlUtils for an avatar URL sized from the inner view's current width and
 * loads it with the app theme image config. It then either hides the frame view or shows it and
 * loads the frame URL.
 */
package cn.lannenia.favo.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.favo.R
import lib.app.base.image.ImageUrlUtils
import lib.app.main.util.DimenUtils
import lib.media.loader.ImageLoader.DisplayOptions
import lib.media.loader.ImageLoaderProvider

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {
    init {
        inflate(context, R.layout.layout_avatar_view, this)
    }

    fun loadAvatar(avatar: String?, frame: String? = null) {
        // The requested size is 2.5 times the laid-out width, so a 40 px view asks for 100 px.
        // Before layout the width is 0, so 0 is passed on.
        val width = (findViewById<RoundedImageView>(R.id.iv_inner_avatar).width * 2.5).toInt()
        val url = ImageUrlUtils.getImageUrl(avatar, width)
        ImageLoaderProvider.provider().load(
            context, findViewById<RoundedImageView>(R.id.iv_inner_avatar),
            url, DimenUtils.getAppThemeImageConfig()
        )
        // TextUtils.isEmpty is true for both null and "", so either one hides the frame, and GONE
        // also frees its layout space.
        if (TextUtils.isEmpty(frame)) {
            findViewById<NetImageView>(R.id.iv_inner_frame).visibility = View.GONE
        } else {
            findViewById<NetImageView>(R.id.iv_inner_frame).visibility = View.VISIBLE
            ImageLoaderProvider.provider().load(
                context,
                findViewById<NetImageView>(R.id.iv_inner_frame),
                frame,
                DisplayOptions(R.drawable.icon_default_avatar, R.drawable.icon_default_avatar)
            )
        }
    }
}
