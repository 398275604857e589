/*
 * Adapts BannerMediaNetImageView to ImageLoader: createView makes a new view, and load passes a
 * non-null url and the constructor's autoPlay flag to the target, ignoring context and
 * networkOnly.
 */
package app.userprofile

import android.content.Context
import app.media.image.ImageLoader
import cn.lannenia.maybe.view.BannerMediaNetImageView

class BannerImageLoader(private val autoPlay: Boolean) : ImageLoader<BannerMediaNetImageView> {
    override fun load(context: Context?, url: String?, networkOnly: Boolean, target: BannerMediaNetImageView?) {
        url?.let {
          target?.loadImage(url, autoPlay)
        }

    }

    override fun createView(context: Context): BannerMediaNetImageView {
        return BannerMediaNetImageView(context)
    }
}
