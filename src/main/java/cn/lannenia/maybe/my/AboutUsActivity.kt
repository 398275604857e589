/*
 * Shows the about screen with a version check, a common questions link and a hidden log upload.
 * Five quick logo taps start a chain: upload the NIM SDK log, then upload the Agora RTM log, then
 * submit a ClientLogBody holding whichever URLs came back through TeenModeApi. A failed upload
 * still goes on to the next step. isUploading is raised when the chain starts, cleared when the
 * submission answers, and read by onBackPressed.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import android.view.View
import cn.lannenia.common.base.activity.BaseActivity
import app.util2.AppUtils
import app.util2.Callback
import app.util2.FileUtil
import app.util2.UiUtils
import app.json.JsonUtils as GsonUtil
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import cn.lannenia.favo.R
import app.ui.binding.AboutUsBinding as ActivityAboutUsBinding
import app.tabs.ClickThrottle
import app.userprofile.SettingItemHolder
import app.api.request.TeenModeApi
import app.update.download.UpdateChecker
import app.upload.ucloud.UcloudUploader
import app.upload.ucloud.UploadResult
import app.upload.ucloud.UploadResultListener
import app.util4.showActivityToast
import app.util4.showActivityToastRes
import app.chat.filter.ChatHelper
import cn.lannenia.maybe.bean.ClientLogBody
import cn.lannenia.maybe.bean.UpdateBean
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/setting/about_us")
class AboutUsActivity : BaseActivity() {
    /**
     * Time of the first tap in the current run; later taps inside the window do not move it.
     */
    private var lastClickTime: Long = 0
    /**
     * Taps after the first in the run, so 4 means five taps.
     */
    private var clickCount = 0
    /**
     * Set when the chain starts and read again on success to delete the uploaded files.
     */
    private var nimLogPath: String? = null
    private var agoraLogPath: String? = null
    private var isUploading = false
    /**
     * Window in milliseconds, measured from the run's first tap rather than from the previous tap.
     */
    private val clickInterval = 1000L
    private val bindingLazy: Lazy<ActivityAboutUsBinding> = lazy { ActivityAboutUsBinding.inflate(layoutInflater) }

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    /**
     * Back goes through when ClickThrottle.isFastClick() returns true or no upload is running;
     * otherwise a toast warns that leaving cancels the upload.
     */
    override fun onBackPressed() {
        if (ClickThrottle.isFastClick() || !isUploading) {
            super.onBackPressed()
        } else {
            showActivityToast(this, "日志上传中，关闭页面将取消上传")
        }
    }

    // Tapping the logo five times in quick succession uploads the SDK logs.
    fun uploadLogs() {
        val currentTime = System.currentTimeMillis()
        // Example: taps at 0, 300, 600, 800 and 950 ms give counts 0 to 4; a tap at 1100 ms resets
        // the count to 0.
        if (currentTime - lastClickTime > clickInterval) {
            lastClickTime = currentTime
            clickCount = 0
        } else {
            clickCount++
        }
        // This is a check for equality, not at least, so a sixth tap in the same window does not
        // start a second chain.
        if (clickCount == 4) {
            isUploading = true
            showActivityToast(this, "日志上传中，请耐心等待...")
            getBinding().loadingView.showLoading()
            nimLogPath = ChatHelper.getSdkStoragePath(mActivity) + "/log/nim_sdk.log"
            agoraLogPath = AppUtils.getAppStoragePath(mActivity) + "/agorartm.log"
            // Starts from an empty body; each stage fills its field only when its upload returns a
            // URL.
            uploadNimLog(ClientLogBody())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)
        initViews()
    }

    private fun uploadNimLog(body: ClientLogBody) {
        UcloudUploader.uploadFile(mActivity, nimLogPath, "VIDEO_LOG", "log", object : UploadResultListener {
            override fun onUploaded(result: UploadResult?) {
                // A null result or blank URL leaves nim_sdk_log unset, and that later keeps the
                // local file from being deleted.
                if (result != null && !result.url.isNullOrBlank()) {
                    body.nim_sdk_log = result.url
                }
                uploadAgoraLog(body)
            }

            override fun onUploadError(exc: Exception?) {
                uploadAgoraLog(body)
            }
        })
    }

    private fun uploadAgoraLog(body: ClientLogBody) {
        UcloudUploader.uploadFile(mActivity, agoraLogPath, "VIDEO_LOG", "log", object : UploadResultListener {
            override fun onUploaded(result: UploadResult?) {
                if (result != null && !result.url.isNullOrBlank()) {
                    body.agora_rtm_sdk_log = result.url
                }
                submitLogBody(body)
            }

            override fun onUploadError(e: Exception?) {
                submitLogBody(body)
            }
        })
    }

    /**
     * isUploading is cleared and the loading view is hidden on both outcomes.
     */
    private fun submitLogBody(body: ClientLogBody) {
        // The body is sent as JSON whether it holds both URLs, one of them, or none.
        TeenModeApi(mActivity).uploadLog(
            GsonUtil.toJson(body),
            object : DefaultObserver<Any>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    isUploading = false
                    getBinding().loadingView.hideLoading()
                    // Falls back to a generic retry message when the exception or its message is
                    // null.
                    val errorMessage = e?.message ?: "上传失败，请重新上传"
                    showActivityToast(this@AboutUsActivity, errorMessage)
                }

                override fun onNext(data: Any?) {
                    isUploading = false
                    showActivityToast(this@AboutUsActivity, "日志上传成功")
                    getBinding().loadingView.hideLoading()
                    // Only logs whose URL was recorded are deleted, so a log that failed to upload
                    // stays on disk.
                    if (!body.nim_sdk_log.isNullOrBlank()) {
                        FileUtil.deleteFile(nimLogPath)
                    }
                    if (!body.agora_rtm_sdk_log.isNullOrBlank()) {
                        FileUtil.deleteFile(agoraLogPath)
                    }
                }
            }
        )
    }

    private fun initViews() {
        setBackgroundDrawable(R.color.color_f6f6f6)
        getBinding().root.setPadding(0, AppUtils.getStatusBarHeight(mActivity), 0, 0)
        getBinding().titleBar.tvTitle.setText(getString(R.string.about_us))
        getBinding().titleBar.btnBack.setOnClickListener { finish() }
        getBinding().logoImg.setOnClickListener { uploadLogs() }
        SettingItemHolder(
            getBinding().layoutVerName.root, 0, getString(R.string.check_new_version),
            getString(R.string.current_version, UiUtils.getVersionInfo(mActivity).versionName), 0.0f, true
        )
            .setItemClickListener { view -> checkUpdate(view) }
        SettingItemHolder(
            getBinding().layoutCommonProblem.root, 0, getString(
                R.string.common_questions
            ), "", 0.0f, true
        )
            .setItemClickListener(OpenWebClickListener)
    }

    private fun getBinding(): ActivityAboutUsBinding {
        return bindingLazy.value
    }

    private fun checkUpdate(view: View) {
        // The item stays disabled and the loading view stays shown until the callback's onBegin or
        // onSuccess, which both undo this; onBegin also shows the head_version toast.
        view.isEnabled = false
        getBinding().loadingView.showLoading()
        UpdateChecker.getInstance().checkUpdate(
            mActivity, supportFragmentManager,
            false, object : Callback<UpdateBean?> {
                override fun onBegin() {
                    getBinding().loadingView.hideLoading()
                    showActivityToastRes(this@AboutUsActivity, R.string.head_version)
                    view.isEnabled = true
                }

                override fun onSuccess(t: UpdateBean?) {
                    getBinding().loadingView.hideLoading()
                    view.isEnabled = true
                }
            }
        )
    }
}
