/*
 * Starts a card's video once the player reports that it is prepared, first hiding the cover image
 * so the video shows in its place.
 */
package cn.lannenia.maybe.find

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.devbrackets.android.exomedia.listener.OnPreparedListener

class VideoPreparedListener(
    stopAutoPlay: Boolean, private val videoView: VideoView, private val imageView: ImageView, url: String,
    private val container: ViewGroup
) : OnPreparedListener {

    override fun onPrepared() {
        imageView.visibility = View.GONE
        videoView.start()
    }

}
