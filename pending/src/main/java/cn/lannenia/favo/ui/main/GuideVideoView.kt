/*
 * Runs a three-page guide in which each page shows an image over a video clip. pageIndex is shared
 * by both listeners: the video's completion listener advances it and reloads the overlays, and the
 * next button either plays the current clip or, on the last page, closes the guide. init never
 * calls showCurrentPage, so the first clip loads only when a caller invokes it.
 */
package cn.lannenia.favo.ui.main

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import base.core.app.event.GuideClosedEvent
import base.core.prefs.PreferenceStore
import cn.lannenia.favo.R
import org.greenrobot.eventbus.EventBus

class GuideVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Each getter calls findViewById on every access, so these resolve only after the inflate in
     * init.
     */
    private val iv_bg: View get() = findViewById(R.id.iv_bg)
    private val iv_first_frame: View get() = findViewById(R.id.iv_first_frame)
    private val iv_guide: android.widget.ImageView get() = findViewById(R.id.iv_guide)
    private val iv_next: android.widget.ImageView get() = findViewById(R.id.iv_next)
    private val video_view_container: android.widget.VideoView get() = findViewById(R.id.video_view_container)

    /**
     * Index into both resource arrays; pages run from 0 to 2.
     */
    private var pageIndex: Int = 0
    private val videoResIds = arrayOf(R.raw.guide_video_1, R.raw.guide_video_2, R.raw.guide_video_3)
    private val guideImageResIds = arrayOf(R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3)

    init {
        inflate(context, R.layout.layout_guide_view, this)

        // When clip 0 ends, the index becomes 1 and page 1 waits for a tap. When clip 1 ends, the
        // index becomes 2 and clip 2 starts at once. When clip 2 ends, the index becomes 3 and the
        // guard skips showCurrentPage, so no array is read past its end.
        video_view_container.setOnCompletionListener {
            pageIndex++
            if (pageIndex <= 2) {
                showCurrentPage()
            }
            if (pageIndex == 2) {
                video_view_container.start()
                // The last page plays with its overlays still visible and shows the start image on
                // the button.
                iv_next.setImageResource(R.drawable.start_experience)
            }
        }

        iv_next.setOnClickListener {
            // Tapping here only plays the clip; the page advances once the clip finishes.
            if (pageIndex < 2) {
                hideOverlaysAndPlay()
            } else {
                visibility = View.GONE
                PreferenceStore.putBoolean("SHOW_GUIDE", true)
                EventBus.getDefault().post(GuideClosedEvent())
            }
        }

        setOnTouchListener(ConsumeTouchListener)
    }

    // Swallows every touch so nothing underneath the guide reacts.
    object ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent?) = true
    }

    fun releasePlayer() {
        video_view_container.suspend()
        // Clearing the listener stops a late completion from advancing pageIndex.
        video_view_container.setOnCompletionListener(null)
    }

    fun pauseVideo() {
        video_view_container.pause()
    }

    private fun hideOverlaysAndPlay() {
        iv_first_frame.visibility = View.GONE
        video_view_container.start()
        iv_bg.visibility = View.GONE
        iv_guide.visibility = View.GONE
        iv_next.visibility = View.GONE
    }

    fun resumeVideo() {
        video_view_container.start()
    }

    fun showCurrentPage() {
        // Builds an android.resource URI from the package name and the current page's raw resource
        // id.
        video_view_container.setVideoURI(Uri.parse("android.resource://cn.lannenia.favo/" + videoResIds[pageIndex]))
        iv_bg.visibility = View.VISIBLE
        iv_guide.visibility = View.VISIBLE
        iv_next.visibility = View.VISIBLE
        iv_guide.setImageResource(guideImageResIds[pageIndex])
        if (pageIndex == 0) {
            iv_first_frame.visibility = View.VISIBLE
        } else {
            iv_first_frame.visibility = View.GONE
        }
    }

}
