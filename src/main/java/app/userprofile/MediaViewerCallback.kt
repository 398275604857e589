/*
 * Opens the media viewer when the item at the given index is picked. The list is converted to
 * MediaItemBean on each call, with an empty video URL for non-video entries. A tracking event is
 * reported only when the profile is not the viewer's own. The picked index is passed along with
 * the full list and the profile's uid.
 */
package app.userprofile

import app.media.callback.IntCallback
import app.tracking.EventTracker
import app.router.AppRouter
import cn.lannenia.common.bean.MediaItemBean
import cn.lannenia.maybe.bean.MediaBean
import cn.lannenia.maybe.bean.UserInfo
import app.bundle.BundleFactory

class MediaViewerCallback(
    private val mediaList: List<MediaBean>,
    private val fragment: UserProfilePageFragment,
    private val userInfo: UserInfo
) : IntCallback {
    override fun onProgress(index: Int) {
        val items = mediaList.map {
            MediaItemBean(it.photoUrl, if (it.isVideo) it.videoUrl else "", it.resource_type)
        }
        if (!fragment.isSelf) {
            EventTracker.reportEvent(fragment.mContext, -201, 10)
        }
        AppRouter.navigateRoute(
            "/setting/media_viewer",
            BundleFactory.createMediaViewerBundle(items, userInfo.uid, false, index)
        )
    }
}
