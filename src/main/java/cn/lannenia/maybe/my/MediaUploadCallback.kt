/*
 * Handles one media upload in EditUserInfoActivity's media upload loop: it stores the returned URL
 * in the MediaBean and, for a video, uploads the frame image before moving on.
 */
package cn.lannenia.maybe.my

import android.text.TextUtils
import app.upload.ucloud.UcloudUploader
import app.upload.ucloud.UploadResult
import app.upload.ucloud.UploadResultListener
import cn.lannenia.maybe.bean.MediaBean
import cn.lannenia.maybe.bean.UserInfo

/**
 * Each outcome increments activity.mCurrentIndex and calls uploadMedias exactly once, so the
 * activity can step to the next media.
 */
class MediaUploadCallback(
    private val bean: MediaBean,
    private val activity: EditUserInfoActivity,
    private val info: UserInfo,
    private val isFinish: Boolean
) : UploadResultListener {

    override fun onUploaded(result: UploadResult?) {
        // A null or empty result keeps the bean in info.medias with its old URLs, unlike
        // onUploadError, which removes it.
        if (result == null || TextUtils.isEmpty(result.url)) {
            activity.mCurrentIndex++
            activity.uploadMedias(info, isFinish)
            return
        }
        if (bean.isVideo) {
            bean.url = result.url
            // A failed frame upload leaves frame_url at its previous value, while the video url
            // has already been replaced.
            UcloudUploader.uploadImage(activity.mActivity, bean.frame_url, object : UploadResultListener {
                override fun onUploaded(result: UploadResult?) {
                    if (result != null && !TextUtils.isEmpty(result.url)) {
                        bean.frame_url = result.url
                    }
                    activity.mCurrentIndex++
                    activity.uploadMedias(info, isFinish)
                }

                override fun onUploadError(e: Exception) {
                    activity.mCurrentIndex++
                    activity.uploadMedias(info, isFinish)
                }
            })
        } else {
            // Images reuse the uploaded URL as their frame_url.
            activity.mCurrentIndex++
            bean.url = result.url
            bean.frame_url = result.url
            activity.uploadMedias(info, isFinish)
        }
    }

    override fun onUploadError(e: Exception) {
        // A failed upload drops this media from the list before the index moves on.
        info.medias.remove(bean)
        activity.mCurrentIndex++
        activity.uploadMedias(info, isFinish)
    }
}
