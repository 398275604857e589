/*
 * Creates a message template. `TemplateMsgInfos` is posted through `TemplateMsgApi`, and a single
 * `PicturePicker` handles image selection. The picker is created on the first `postImage` call and
 * reused; its listener keeps the local file's size, MD5 and dimensions from the capture,
 * compression or selection step. When the upload URL arrives in `onSelected`, that metadata and
 * the URL become a `TemplateMsgItem` passed to the caller's callback. `mIsUploading` is true from
 * file selection until `onSelected`.
 */
package app.chat.presenter

import androidx.fragment.app.FragmentActivity
import app.api.request.TemplateMsgApi
import app.base.presenter.EmptyPresenter
import app.mvp.view.MvpView
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.userprofile.PicturePicker
import app.util.FileUtils
import app.log.Logger
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.my.bean.TemplateMsgImage
import cn.lannenia.maybe.my.bean.TemplateMsgInfos
import cn.lannenia.maybe.my.bean.TemplateMsgItem
import com.ypx.imagepicker.utils.PBitmapUtils
import java.io.File

class CreateTemplatePresenter(val mView: MvpView?) : EmptyPresenter(mView) {
    companion object {
        /**
         * Tag passed to `Logger.log` for failed image additions.
         */
        protected const val TAG = "CreateTemplatePresenter"
    }

    /**
     * Null when the view is null, and then every request call is skipped.
     */
    private val mModel by lazy { mView?.let { TemplateMsgApi(it.rxProvider) } }

    /**
     * Created once, on the first `postImage` call made while the current activity is a
     * `FragmentActivity`, and reused after that.
     */
    private var mUploadManager: PicturePicker? = null

    private var mIsUploading = false

    val isUploading: Boolean
        get() = mIsUploading

    val uploadManager: PicturePicker?
        get() = mUploadManager


    /**
     * 读取图片文件的宽高、MD5与大小
     */
    private fun getImageInfo(path: String): TemplateMsgImage {
        // A missing file gives zero byte length, zero width and height, and an empty MD5. The
        // listener treats an empty MD5 as a failed image.
        var templateMsgImage: TemplateMsgImage
        val file = File(path)
        var imgSize = 0L
        var size = ""
        var width = 0
        var height = 0
        if (file.exists()) {
            imgSize = file.length()
            size = FileUtils.getFileMD5ToString(file)
            val wh = PBitmapUtils.getImageWidthHeight(path)
            width = wh[0]
            height = wh[1]
        }
        templateMsgImage = TemplateMsgImage(height, width, "", size, imgSize)
        return templateMsgImage
    }

    /**
     * 创建消息模板
     */
    fun postCreateTemplate(templateMsgBean: TemplateMsgInfos) {
        // Shows the server message, or the `server_error` string when the message is null. On
        // success it shows the audit toast before closing the page.
        mModel?.saveTemplateMsg(templateMsgBean, object : DefaultObserver<String>() {
            override fun onError(e: ApiException?) {
                super.onError(e)
                mView?.showToastMessage(e?.message
                        ?: MainApplication.getAppContext().getString(R.string.server_error))
            }

            override fun onNext(data: String?) {
                super.onNext(data)
                mView?.showToast(R.string.compile_succeed_audit)
                //创建成功 关闭页面
                mView?.closeView()
            }
        })
    }

    /**
     * 选择图片上传
     */
    fun postImage(onUpload: (TemplateMsgItem) -> Unit) {
        // When the activity is not a `FragmentActivity` the picker stays null, and the `reset`
        // call below does nothing.
        if (mUploadManager == null && mView?.getCurrentActivity() != null && mView.getCurrentActivity() is FragmentActivity) {
            val activity = mView.getCurrentActivity() as FragmentActivity
            mUploadManager = PicturePicker(activity, 1, false)
            mUploadManager?.setListener(object : PicturePicker.SelectListener {
                // Belongs to the one listener installed on the picker, so it carries over between
                // `postImage` calls until the next capture, compression or selection replaces it.
                private var imageInfo: TemplateMsgImage? = null
                override fun onSelected(url: String) {
                    // An item goes out only for a non-empty URL starting with "http", recorded
                    // file info and a non-empty MD5; every other case is only logged.
                    if (imageInfo != null && url.isNotEmpty() && url.startsWith("http")) {
                        if (!imageInfo?.md5.isNullOrEmpty()) {
                            imageInfo?.let {
                                it.url = url
                                onUpload.invoke(TemplateMsgItem.createImage(it))
                            }
                        } else {
                            Logger.log(TAG, "添加图片失败")
                        }
                    } else {
                        Logger.log(TAG, "添加图片失败")
                    }
                    // Cleared on every path, including failures, so `isUploading` cannot get stuck
                    // at true.
                    mIsUploading = false
                }

                override fun onCaptured(path: String) {
                    mIsUploading = true
                    mView.showToast(R.string.image_post_ing)
                    imageInfo = getImageInfo(path)
                }

                // Replaces any info recorded at capture, so the compressed file's size and MD5 are
                // the ones sent.
                override fun onCompressed(path: String) {
                    mIsUploading = true
                    mView.showToast(R.string.image_post_ing)
                    imageInfo = getImageInfo(path)
                }

                // Only the first path is used; an empty list keeps the previous `imageInfo`.
                override fun onSelectedList(paths: List<String>) {
                    mIsUploading = true
                    mView.showToast(R.string.image_post_ing)
                    if (paths.isNotEmpty()) {
                        imageInfo = getImageInfo(paths[0])
                    }
                }
            })
        }
        // Called on every `postImage` call, including the one that just created the picker.
        mUploadManager?.reset()
    }
}
