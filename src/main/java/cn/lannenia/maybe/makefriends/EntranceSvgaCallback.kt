/*
 * Receives the result of parsing the entrance SVGA. On success it shows and plays the animation in
 * the fragment's SVGA view. On failure it hides the whole entrance frame and stops that view.
 */
package cn.lannenia.maybe.makefriends

import android.view.View
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class EntranceSvgaCallback(private val subscriber: MakeFriendsSubscriber) : SVGAParser.ParseCallback {

    /**
     * Every step looks the binding up again through the subscriber's fragment.
     */
    override fun onComplete(entity: SVGAVideoEntity) {
        MakeFriendsFragment.binding(subscriber.fragment).entranceSvga.visibility = View.VISIBLE
        MakeFriendsFragment.binding(subscriber.fragment).entranceSvga.setVideoItem(entity)
        MakeFriendsFragment.binding(subscriber.fragment).entranceSvga.startAnimation()
    }

    override fun onError() {
        MakeFriendsFragment.binding(subscriber.fragment).entranceFl.visibility = View.GONE
        MakeFriendsFragment.binding(subscriber.fragment).entranceSvga.stopAnimation()
    }

}
