/*
 * Wraps a deferred cover load as a Runnable: when run, it loads bean.cover into coverImg with the
 * loading placeholder. GroupListGridAdapter posts it to the cover view, so the load happens after
 * convert returns rather than during the bind.
 */
package cn.lannenia.maybe.message.group.adapter

import android.widget.LinearLayout
import android.widget.TextView
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.LantaRenListBean
import com.airbnb.lottie.LottieAnimationView

/**
 * adapter and holder are plain constructor parameters, not properties, so they are not kept; only
 * coverImg is used by run.
 */
class CoverLoader(val bean:LantaRenListBean,
                  adapter: GroupListGridAdapter,
                  val layout: ETADLayout,
                  val coverImg: NetImageView,
                  val titleTxt: TextView,
                  val liveImg: NetImageView,
                  val lottieView: LottieAnimationView,
                  val tagsLayout: LinearLayout,
                  val lockImg: NetImageView, holder: DefaultViewHolder
) :
    Runnable {

    override fun run() {
        coverImg.loadImage(bean.cover, R.drawable.img_loading_placeholder)
    }
}
