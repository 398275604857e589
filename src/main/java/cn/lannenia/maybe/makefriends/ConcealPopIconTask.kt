/*
 * Clears the pop icon's bitmap and makes it invisible, so it still takes up layout space.
 */
package cn.lannenia.maybe.makefriends

import android.view.View
import cn.lannenia.common.image.NetImageView

class ConcealPopIconTask(private val imageView: NetImageView) : Runnable {

    override fun run() {
        imageView.setImageBitmap(null)
        imageView.visibility = View.INVISIBLE
    }

}
