/*
 * Runs the call-cover page. It loads the cover list and pads it with blank entries up to
 * `upload_max_num`, handles a cover removal through `selectCallCover`, and uploads a video and
 * then its frame image before posting the cover. The upload path is `uploadVideo`, then
 * `CoverUploadCallback`, then `FrameUploadCallback`, then `updateCoverVideo`. `mIsUploading` is
 * set at the start of an upload and cleared, together with `onViewReady`, on every branch that
 * ends it. `mCoverWrapper` keeps the last loaded list after it has been padded in place.
 */
package app.chat.presenter

import app.api.request.CallCoverApi
import app.base.presenter.EmptyPresenter
import app.manor.view.CallCoverView
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.upload.ucloud.UcloudUploader
import app.upload.ucloud.UploadResult
import app.upload.ucloud.UploadResultListener
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.CallCover
import cn.lannenia.maybe.bean.CallCoverUpdateWrapper
import cn.lannenia.maybe.bean.ChatCallCoverWrapper
import cn.lannenia.maybe.bean.MediaBean

class CallCoverPresenter(val mView: CallCoverView) : EmptyPresenter(mView) {

    /**
     * Built on first use from the view's `rxProvider`; the lazy value is never null, so the `?.`
     * calls on it always run.
     */
    private val mModel by lazy { CallCoverApi(mView.rxProvider) }

    /**
     * Null until `getCoverList` receives a response, then it holds that same object with
     * `cover_list` already padded.
     */
    private var mCoverWrapper: ChatCallCoverWrapper? = null

    /**
     * True from `uploadVideo` until one of the upload callbacks reaches a final branch; readers
     * use `isUploading` to tell whether an upload is still in progress.
     */
    private var mIsUploading: Boolean = false

    val coverWrapper: ChatCallCoverWrapper?
        get() = mCoverWrapper

    val isUploading: Boolean
        get() = mIsUploading

    /**
     * The success toast is shown before the response is checked, so a response without
     * `meeting_cover` shows both the success toast and the network-failure toast.
     */
    fun updateCoverVideo(cover: CallCover) {
        mModel?.updateCallCover(cover, object : DefaultObserver<CallCoverUpdateWrapper?>() {
            override fun onNext(data: CallCoverUpdateWrapper?) {
                super.onNext(data)
                mView.showToastMessage("上传成功")
                if (data?.meeting_cover != null) {
                    mView.showCallCover(data.meeting_cover)
                } else {
                    mView.showToastMessage("网络连接失败，请重试")
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView.showToastMessage(e?.message ?: "网络连接失败，请重试")
            }
        })
    }

    /**
     * Calls `selectCallCover` with the id; on success the view receives both the list position and
     * the id. An error with a null or empty message falls back to the `net_error` resource.
     */
    fun deleteCover(coverId: Long, position: Int) {
        mModel?.selectCallCover(coverId, object : DefaultObserver<String>() {
            override fun onError(e: ApiException?) {
                super.onError(e)
                if (e?.message.isNullOrEmpty()) {
                    mView.showToast(R.string.net_error)
                } else {
                    mView.showToastMessage(e?.message)
                }
            }

            override fun onNext(data: String?) {
                super.onNext(data)
                mView.showCallCoverId(position, coverId)
            }
        })
    }

    /**
     * Pads the response in place so the view always gets `upload_max_num` slots. With a max of 5
     * and 2 covers, 3 blank entries are appended, giving 5. With an empty list and a max that is
     * null or 0, the page is closed instead.
     */
    fun getCoverList() {
        mModel?.loadChatCallCover(object : DefaultObserver<ChatCallCoverWrapper?>() {
            override fun onNext(data: ChatCallCoverWrapper?) {
                super.onNext(data)
                if (data != null) {
                    mCoverWrapper = data
                    mCoverWrapper?.apply {
                        if (cover_list.isNullOrEmpty()) {
                            if (upload_max_num ?: 0 > 0) {
                                cover_list = mutableListOf()
                                // The `!!` cannot throw here, because this branch runs only when
                                // `upload_max_num` is above 0 and `data` is the same object as
                                // `mCoverWrapper`.
                                repeat(data.upload_max_num!!) {
                                    // Blank entry with empty strings and a 0L id, used as an empty
                                    // slot in the list.
                                    cover_list?.add(CallCover("", "", "", "", 0L, ""))
                                }
                            } else {
                                //打开页面失败
                                mView.showToast(R.string.net_error)
                                mView.closeView()
                            }
                        } else {
                            // A list already at or above the max is left as is; for example, 6
                            // covers with a max of 5 stay at 6.
                            val n = cover_list?.size ?: 0
                            //保证显示的内容item个数 为 最大值个
                            if (upload_max_num ?: 0 > n) {
                                repeat((upload_max_num ?: 0) - n) {
                                    cover_list?.add(CallCover("", "", "", "", 0L, ""))
                                }
                            }
                        }
                    }
                    //展示列表
                    mView.showCallCoverWrapper(data)
                } else {
                    //打开页面失败
                    mView.showToast(R.string.net_error)
                    mView.closeView()
                }
            }

            // Every load error closes the page after the toast, so the page never stays open
            // without data.
            override fun onError(e: ApiException?) {
                super.onError(e)
                //打开页面失败
                if (e?.message.isNullOrEmpty()) {
                    mView.showToast(R.string.net_error)
                } else {
                    mView.showToastMessage(e?.message)
                }
                mView.closeView()
            }
        })
    }

    /**
     * The resource type is set to video before the check, so which path goes up first depends on
     * what `isVideo()` returns for that bean. `CoverUploadCallback` repeats the same check to
     * choose the next step.
     */
    fun uploadVideo(callCover: CallCover, videoFilePath: String, frame_url: String?) {
        mView.onLoadData()
        mIsUploading = true
        val mediaBean = MediaBean()
        mediaBean.resource_type = MediaBean.RESOURCE_TYPE_VIDEO
        mediaBean.url = videoFilePath
        mediaBean.frame_url = frame_url
        UcloudUploader.uploadFile(mView.currentActivity, if (mediaBean.isVideo()) mediaBean.url else mediaBean.frame_url,
                CoverUploadCallback(bean = mediaBean, cover = callCover))
    }

    /**
     * 视频上传回调，视频上传成功后再上传视频帧
     */
    inner class CoverUploadCallback(private val bean: MediaBean,
                                    private val cover: CallCover)
        : UploadResultListener {
        /**
         * A failed first upload ends the flow without calling `updateCoverVideo`, and the
         * uploading state is reset so the user can pick again.
         */
        override fun onUploadError(e: Exception) {
            mView.showToastMessage("上传失败，请重新选择")
            mIsUploading = false
            mView.onViewReady()
        }

        /**
         * For a video, the returned URL replaces the local path in `bean.url`, and then the local
         * frame is uploaded. `FrameUploadCallback` is inner, so it reads and writes the same
         * `bean` and `cover`.
         */
        override fun onUploaded(result: UploadResult?) {
            if (!result?.url.isNullOrEmpty()) {
                if (bean.isVideo()) {
                    bean.url = result?.url
                    UcloudUploader.uploadFile(mView.currentActivity, bean.frame_url, FrameUploadCallback())
                } else {
                    cover.url = bean.url
                    updateCoverVideo(cover)
                    mView.onViewReady()
                    mIsUploading = false
                }
            } else {
                mView.showToastMessage("上传失败，请重新选择")
                mView.onViewReady()
                mIsUploading = false
            }
        }

        inner class FrameUploadCallback : UploadResultListener {
            override fun onUploadError(e: Exception) { //视频帧上传失败时仍用视频地址更新封面
                // `cover.frame_url` is left at its previous value here; only the video URL is
                // written.
                cover.url = bean.url
                updateCoverVideo(cover)
                mView.onViewReady()
                mIsUploading = false
            }

            /**
             * With an empty frame URL the cover is still posted, using the video URL and the frame
             * URL it already had.
             */
            override fun onUploaded(result: UploadResult?) {
                if (!result?.url.isNullOrEmpty()) {
                    bean.frame_url = result?.url
                    cover.frame_url = bean.frame_url
                }
                cover.url = bean.url
                updateCoverVideo(cover)
                mView.onViewReady()
                mIsUploading = false
            }

        }
    }

}
