/*
 * Picks how to show an action's cover from its URL suffix. A gif loads into the net image view. A
 * json file is fetched and played as a Lottie animation. Anything else loads as a plain image.
 */
package cn.lannenia.maybe.makefriends

import android.view.View
import app.log.Logger
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.maybe.bean.FlowTopActionBean
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieCompositionFactory
import java.util.Locale

class BindCoverTask(private val bean: FlowTopActionBean, private val lottieImage: LottieAnimationView, private val image: NetImageView, private val adapter: MakeFriendsFragment.ActionAdapter, holder: DefaultViewHolder, currentData: FlowTopActionBean) : Runnable {
    override fun run() {
        // The tag lets the asynchronous Lottie result confirm that the view still belongs to this
        // bean.
        lottieImage.tag = bean
        // Suffix tests ignore case, so "a.GIF" matches; a null cover fails both tests and reaches
        // the default load.
        if (bean.cover?.lowercase(Locale.getDefault())?.endsWith("gif") == true) {
            lottieImage.visibility = View.GONE
            image.visibility = View.VISIBLE
            image.loadGif(bean.cover, 0)
            return
        }
        if (bean.cover?.lowercase(Locale.getDefault())?.endsWith("json") == true) {
            try {
                LottieCompositionFactory.fromUrl(adapter.fragment.context, bean.cover).addListener(object : LottieListener<LottieComposition> {
                    override fun onResult(composition: LottieComposition?) {
                        // The identity comparison drops a composition that arrives after the view
                        // was tagged with another bean.
                        if (composition != null && lottieImage.tag === bean) {
                            image.visibility = View.INVISIBLE
                            lottieImage.visibility = View.VISIBLE
                            lottieImage.setComposition(composition)
                            lottieImage.playAnimation()
                        }
                    }
                })
                return
            } catch (e: Exception) {
                // Only exceptions thrown while starting the request land here; they are logged and
                // both views keep their current visibility.
                Logger.error(e.message)
                return
            }
        }
        lottieImage.visibility = View.GONE
        image.visibility = View.VISIBLE
        image.loadDefault(bean.cover)
    }

}
