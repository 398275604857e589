/*
 * Clears the pop icon's bitmap and hides it with GONE, which frees its layout space.
 */
package cn.lannenia.maybe.makefriends

import android.view.View
import cn.lannenia.common.image.NetImageView

class HidePopIconTask(private val imageView: NetImageView) : Runnable {

    override fun run() {
        imageView.setImageBitmap(null)
        imageView.visibility = View.GONE
    }

}
