/*
 * Shows a user avatar with an optional decoration ("dress") stacked on it, drawn by one of three
 * child views: a plain image view for static images and GIFs, a Lottie view or an SVGA view. Every
 * request runs as a message posted to this view. It bumps a generation counter, hides and stops
 * all three dress views, then picks the renderer from the URL suffix. SVGA and Lottie load in the
 * background, and their callbacks only touch the views if their captured generation is still the
 * current one. The two overloads without the boolean, including the bordered one, always reload
 * the avatar.
 */
package com.example.work.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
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

/**
 * description: 用户头像和用户挂件组合
 */
class AvatarView :ConstraintLayout{

    /**
     * Each constructor inflates layout_avatar_view into this view, so the child ids looked up
     * later exist whichever constructor the framework calls.
     */
    constructor(context: Context) : super(context){
        inflate(context, R.layout.layout_avatar_view,this)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        inflate(context, R.layout.layout_avatar_view,this)
    }
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr){
        inflate(context, R.layout.layout_avatar_view,this)
    }

    /**
     * Counts dress requests, and only changes inside posted blocks. Example: request A takes 1 and
     * request B takes 2; if A's SVGA finishes after B, it sees 1 != 2 and does nothing.
     */
    private var dressGeneration = 0

    /**
     * The border is applied at once, while the avatar and dress are loaded later inside the posted
     * block.
     */
    fun setAvatarWithBorder(avatarUrl: String?, borderWidth: Int, borderColor: Int, dressUrl: String?) {
        findViewById<NetImageView>(R.id.avatar_img).setBorderWidth(borderWidth)
        findViewById<NetImageView>(R.id.avatar_img).setBorderColor(borderColor)
        setAvatarAndDress(avatarUrl, dressUrl)
    }

    fun setAvatarAndDress(avatarUrl: String?, dressUrl: String?) {
        setAvatarAndDress(avatarUrl, false, dressUrl)
    }

    /**
     * Affects only the avatar image; the dress views keep whatever they are showing.
     */
    fun clearAvatar() {
        findViewById<NetImageView>(R.id.avatar_img).visibility = View.GONE
        findViewById<NetImageView>(R.id.avatar_img).clearImage()
    }


    /**
     * With avatarUnchanged true, only the dress is swapped and the current avatar image stays as
     * it is.
     */
    fun setAvatarAndDress(avatarUrl: String?, avatarUnchanged: Boolean, dressUrl: String?) {

        post {
            // Taken inside the posted block, so requests are numbered in the order their messages
            // run.
            val generation = ++dressGeneration
            if (!avatarUnchanged) {
                findViewById<NetImageView>(R.id.avatar_img).loadImage(avatarUrl, R.drawable.icon_avatar_default)
            }

            // 停止之前的挂件动画
            findViewById<NetImageView>(R.id.avatar_dress_img).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.avatar_dress_lottie).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.avatar_dress_lottie).cancelAnimation()
            findViewById<SVGAImageView>(R.id.avatar_dress_svga).visibility = View.GONE
            findViewById<SVGAImageView>(R.id.avatar_dress_svga).stopAnimation()
            findViewById<SVGAImageView>(R.id.avatar_dress_svga).clear()

            // 处理 SVGA 挂件
            if (dressUrl?.endsWith(".svga") == true) {
                // Suffix checks are case-sensitive, so ".SVGA" or ".JSON" falls through to the
                // static-image branch.
                SVGAParser(context).parseFromUrl(URL(dressUrl), object : SVGAParser.ParseCallback {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        // A newer request has started, so this result would overwrite its dress.
                        if (generation != dressGeneration) return
                        findViewById<SVGAImageView>(R.id.avatar_dress_svga).visibility = View.VISIBLE
                        findViewById<SVGAImageView>(R.id.avatar_dress_svga).setImageDrawable(SVGADrawable(videoItem))
                        findViewById<SVGAImageView>(R.id.avatar_dress_svga).startAnimation()
                    }

                    // Hides the view only if this is still the latest request, so a newer dress
                    // that is already showing is left alone.
                    override fun onError() {
                        if (generation != dressGeneration) return
                        findViewById<SVGAImageView>(R.id.avatar_dress_svga).visibility = View.GONE
                    }
                })
            } else if (dressUrl?.endsWith(".json") == true) {
                // 处理 Lottie 动画
                try {
                    // The try only covers exceptions thrown while starting the request, and this
                    // listener only receives successful compositions, so a failed download leaves
                    // the Lottie view hidden.
                    LottieCompositionFactory.fromUrl(context, dressUrl).addListener { result ->
                        if (result != null && generation == dressGeneration) {
                            findViewById<LottieAnimationView>(R.id.avatar_dress_lottie).visibility = View.VISIBLE
                            findViewById<LottieAnimationView>(R.id.avatar_dress_lottie).setComposition(result)
                            findViewById<LottieAnimationView>(R.id.avatar_dress_lottie).playAnimation()
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(e.message)
                }
            } else if (dressUrl?.endsWith(".gif") == true) {
                // The GIF and static branches load into the shared image view at once, so a later
                // request simply reuses that view.
                findViewById<NetImageView>(R.id.avatar_dress_img).loadGif(dressUrl, 0)
                findViewById<NetImageView>(R.id.avatar_dress_img).visibility = View.VISIBLE
            } else if (!dressUrl.isNullOrBlank()) {
                // 处理静态图像挂件（PNG、JPG等）
                findViewById<NetImageView>(R.id.avatar_dress_img).loadDefault(dressUrl)
                findViewById<NetImageView>(R.id.avatar_dress_img).visibility = View.VISIBLE
            } else {
                // A null or blank URL leaves every dress view hidden.
                findViewById<NetImageView>(R.id.avatar_dress_img).visibility = View.GONE
            }
        }
    }
}
