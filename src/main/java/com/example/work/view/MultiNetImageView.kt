/*
 * Shows a single decoration picked by URL suffix, much as the avatar view does, but without an
 * avatar. Newer requests are told apart from stale ones by comparing the stored URL rather than a
 * counter. The last requested URL is kept and requested again each time the view is attached to a
 * window, so the dress reloads when the view comes back. Any URL that is not SVGA, Lottie JSON or
 * GIF, including null, goes to the image view with a loading placeholder.
 */
package com.example.work.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.log.Logger
import cn.lannenia.common.image.NetImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.example.work.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

class MultiNetImageView : ConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * Starts as "", so an attach that comes before any setDress call does not trigger a load.
     */
    private var imageUrl: String? = ""

    /**
     * The init block runs after the super call in each secondary constructor, so the layout is
     * inflated for all three.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_multi_image_view,this)
    }

    /**
     * The replay is posted again by setDress, so it runs after this attach callback has returned.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!imageUrl.isNullOrEmpty()){
            setDress(imageUrl)
        }

    }

    /**
     * 按地址后缀加载挂件，并记下地址，重新附加到窗口时再次加载
     */

    fun setDress(dressUrl: String?) {

        this.post{
            // The URL is stored before loading starts, including null, so onAttachedToWindow
            // replays exactly the last request and a load that answers at once is not taken as
            // stale.
            imageUrl = dressUrl
            // 停止之前的挂件动画
            findViewById<NetImageView>(R.id.avatar_dress_img).visibility = GONE
            findViewById<LottieAnimationView>(R.id.avatar_dress_lottie).visibility = GONE
            findViewById<LottieAnimationView>(R.id.avatar_dress_lottie).cancelAnimation()
            findViewById<SVGAImageView>(R.id.avatar_dress_svga).visibility = GONE
            findViewById<SVGAImageView>(R.id.avatar_dress_svga).stopAnimation()
            findViewById<SVGAImageView>(R.id.avatar_dress_svga).clear()

            // 处理 SVGA 挂件
            if (dressUrl?.endsWith(".svga") == true) {
                SVGAParser(context).parseFromUrl(URL(dressUrl), object : SVGAParser.ParseCallback {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        // Stale callbacks are found by URL. Example: a.svga then b.svga sets
                        // imageUrl to b, and a's late result sees b != a and returns. Two requests
                        // for the same URL both pass this check.
                        if (imageUrl != dressUrl) return
                        findViewById<SVGAImageView>(R.id.avatar_dress_svga).visibility = VISIBLE
                        findViewById<SVGAImageView>(R.id.avatar_dress_svga).setImageDrawable(SVGADrawable(videoItem))
                        findViewById<SVGAImageView>(R.id.avatar_dress_svga).startAnimation()
                    }

                    // Hides the view only while this URL is still the one requested.
                    override fun onError() {
                        if (imageUrl != dressUrl) return
                        findViewById<SVGAImageView>(R.id.avatar_dress_svga).visibility = GONE
                    }
                })
            } else if (dressUrl?.endsWith(".json") == true) {
                // 处理 Lottie 动画
                try {
                    // The try only catches errors thrown while starting the request; the listener
                    // runs only on success.
                    LottieCompositionFactory.fromUrl(context, dressUrl).addListener { result ->
                        if (result != null && imageUrl == dressUrl) {
                            findViewById<LottieAnimationView>(R.id.avatar_dress_lottie).visibility = VISIBLE
                            findViewById<LottieAnimationView>(R.id.avatar_dress_lottie).setComposition(result)
                            findViewById<LottieAnimationView>(R.id.avatar_dress_lottie).playAnimation()
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(e.message)
                }
            } else if (dressUrl?.endsWith(".gif") == true) {
                findViewById<NetImageView>(R.id.avatar_dress_img).loadGif(dressUrl, 0)
                findViewById<NetImageView>(R.id.avatar_dress_img).visibility = VISIBLE
            } else {
                // Null makes every endsWith check false, so it lands here, and the image view is
                // still made visible with the placeholder.
                findViewById<NetImageView>(R.id.avatar_dress_img).loadImage(dressUrl,R.drawable.img_loading_placeholder)
                findViewById<NetImageView>(R.id.avatar_dress_img).visibility = VISIBLE
            }
        }

    }
}
