/*
 * Lays out a post's media items in a grid inside a given ViewGroup. It picks a layout by item
 * count and inflates it. Image binding is posted to run later on the view's queue. Each bound
 * image gets a click listener. The listener opens the caller's handler if one was given, or routes
 * to the media viewer screen otherwise.
 */
package app.media.grid

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.bundle.BundleFactory
import app.router.AppRouter
import app.util2.AppUtils
import cn.lannenia.common.bean.MediaItemBean
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.MediaBean
import cn.lannenia.maybe.view.VideoTagNetImageView

object MediaGridBinder {

    fun showMediaGrid(context: Context, list: List<MediaBean>?,
                      viewGroup: ViewGroup, isMatchClubUser: Boolean,
                      departureTime: Long, listener: OnImageClickListener?) {
        // A null or empty list hides the whole grid and leaves any old children in place.
        if (!list.isNullOrEmpty()) {
            viewGroup.removeAllViews()
            // The list is kept on the view's tag so it stays reachable from the ViewGroup.
            viewGroup.tag = list
            viewGroup.visibility = View.VISIBLE
            val resourceId: Int
            // Each count from one to six has its own layout; every larger count shares one layout.
            // The zero branch cannot be reached here because the list is known to be non-empty.
            when (list.size) {
                0 -> resourceId = 0
                1 -> resourceId = R.layout.publish_images_one
                2 -> resourceId = R.layout.publish_images_two
                3 -> resourceId = R.layout.publish_images_three
                4 -> resourceId = R.layout.publish_images_four
                5 -> resourceId = R.layout.publish_images_five
                6 -> resourceId = R.layout.publish_images_six
                else ->
                    // 7张及以上显示
                    resourceId = R.layout.publish_images_seven_and_more
            }
            if (resourceId != 0) {
                View.inflate(context, resourceId, viewGroup)
                // Binding waits until the freshly inflated layout is attached;
                // DeferredBindRunnable checks that the context is still alive when it runs.
                viewGroup.post(
                    DeferredBindRunnable(
                        context, viewGroup, isMatchClubUser, list, departureTime, listener
                    ))
            }
        } else {
            viewGroup.visibility = View.GONE
        }
    }

    private fun bindImageViews(viewGroup: ViewGroup, isMatchClubUser: Boolean,
                               list: List<MediaBean>, departureTime: Long,
                               listener: OnImageClickListener?) {
        // If the inflated layout has no image_view_group, no images are bound and no click
        // listeners are set.
        val container = viewGroup.findViewById<ViewGroup>(R.id.image_view_group)
        if (null != container) {
            val imagesSize: Int = list.size
            val viewCount: Int = container.getChildCount()
            for (i in 0..viewCount) {
                val child = container.getChildAt(i)
                // Only children that are VideoTagNetImageView and that have a matching list item
                // are bound. With three images in a container of four children, the fourth child
                // stays empty.
                if (i < imagesSize && child is VideoTagNetImageView) {
                    val image: VideoTagNetImageView = child
                    image.loadImage(list.get(i).photoUrl, isMatchClubUser)
                    image.setTagVisible(list.get(i).isVideo)
                    // Each listener holds the full list plus its own position, so a tap opens the
                    // viewer at that item.
                    image.setOnClickListener(MediaClickListener(list, listener, departureTime, isMatchClubUser, i))
                }
            }
        }
    }

    interface OnImageClickListener {
        fun onImageClick(list: ArrayList<MediaItemBean>, departureTime: Long, isMatchClubUser: Boolean, index: Int)
    }

    /**
     * On click, converts the whole media list into MediaItemBean entries and passes them on with
     * the clicked index. Video URLs are included only for items flagged as video; other items get
     * an empty string.
     */
    class MediaClickListener(
        private val list: List<MediaBean>, private val listener: OnImageClickListener?,
        private val departureTime: Long, private val isMatchClubUser: Boolean, private val index: Int,
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val beanList: ArrayList<MediaItemBean> = ArrayList()
            for (media in list) {
                beanList.add(MediaItemBean(media.photoUrl, if (media.isVideo) media.videoUrl else "", media.resource_type))
            }
            if (null != listener) {
                listener.onImageClick(beanList, departureTime, isMatchClubUser, index)
            } else {
                val bundle = BundleFactory.createMediaBundle(beanList, departureTime, isMatchClubUser, index)
                AppRouter.navigateRoute("/setting/media_viewer", bundle)
            }
        }
    }

    /**
     * Posted work may run after the screen is gone, so it skips binding for a dead context. It
     * prints and swallows any exception so that a bind failure cannot crash the message loop.
     */
    class DeferredBindRunnable(
        private val context: Context,
        private val viewGroup: ViewGroup,
        private val isMatchClubUser: Boolean,
        private val list: List<MediaBean>,
        private val departureTime: Long,
        private val listener: OnImageClickListener?
    ) : Runnable {
        override fun run() {
            if (AppUtils.isContextAlive(context)) {
                try {
                    bindImageViews(viewGroup, isMatchClubUser, list, departureTime, listener)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
