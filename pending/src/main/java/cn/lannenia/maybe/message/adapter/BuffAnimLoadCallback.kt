/*
 * Handles the outcome of decoding one land's buff animation. On success it shows the player with
 * the decoded video; when playback finishes it hides the player and reports the land id and the
 * cell's current position through the adapter's listener. On error it only hides the player.
 */
package cn.lannenia.maybe.message.adapter

import android.view.View
import lib.base.module.farm.data.bean.LandBean
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class BuffAnimLoadCallback(
    private val buffSvga: SVGAImageView,
    private val adapter: LandInfoListAdapter,
    private val holder: BaseViewHolder,
    private val land: LandBean
) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        buffSvga.visibility = View.VISIBLE
        buffSvga.setVideoItem(videoItem)
        buffSvga.f()
        buffSvga.callback = object : SVGACallback {
            override fun onFinished() {
                buffSvga.visibility = View.GONE
                // adapterPosition is read when playback finishes, so a cell that moved in the
                // meantime reports where it is now.
                adapter.getListener()?.onBuffFinished(land.farmland_id, holder.adapterPosition)
            }

            override fun onPause() {}

            override fun onRepeat() {}

            override fun onStep(frame: Int, percentage: Double) {
            }

        }
    }

    override fun onError() {
        buffSvga.visibility = View.GONE
    }
}
