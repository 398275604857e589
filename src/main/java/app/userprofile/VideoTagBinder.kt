/*
 * Runnable that loads a media item's photo into the image view and shows the video tag only for
 * video items.
 */
package app.userprofile

import cn.lannenia.maybe.bean.MediaBean
import cn.lannenia.maybe.view.VideoTagNetImageView

class VideoTagBinder(
    private val imageView: VideoTagNetImageView,
    private val item: MediaBean
) : Runnable {
    override fun run() {
        imageView.loadImage(item.photoUrl, false)
        imageView.setTagVisible(item.isVideo)
    }
}
