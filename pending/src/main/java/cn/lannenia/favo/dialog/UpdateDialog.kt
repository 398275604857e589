/*
 * Shows an update prompt on top of BaseConfirmDialog. The UpdateBean passed in the arguments
 * supplies the body text and decides whether Cancel appears, and Confirm starts a download through
 * DownloadMarketService. While the view exists, a listener registered with that service rewrites
 * the confirm button's text as the download starts, stops or completes. The bean is read only in
 * onViewCreated, so any getter called before then sees null.
 */
package cn.lannenia.favo.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep

import cn.lannenia.favo.R
import cn.lannenia.favo.update.DownloadMarketService
import cn.lannenia.favo.update.UpdateBean

import shared.core.common.stats.StatisticsReporter
import shared.core.app.dialog.BaseConfirmDialog

@Keep
class UpdateDialog : BaseConfirmDialog() {
    private var updateBean: UpdateBean? = null

    /**
     * Cancel shows when force is anything but 0, and also while updateBean is still null, because
     * null != 0 is true.
     */
    override fun getCancelVisible(): Boolean {
        return updateBean?.force != 0
    }

    /**
     * Whether the dialog is dismissed depends on the activity and the bean, but the download call
     * below runs in every branch, even after dismiss().
     */
    override fun clickConfirm() {
        StatisticsReporter.reportClick(activity, -271, 10)
        if (activity != null && TextUtils.isEmpty(updateBean?.fileUrl)) {
            dismiss()
        } else if (activity == null) {
            dismiss()
        }
        if (updateBean != null && updateBean!!.force == 0) {
            dismiss()
        }
        DownloadMarketService.startDownload(activity,
            "下载应用",
            updateBean?.fileUrl,
            false,
            "",
            false,
            true,
            0,
            "",
            -1)
    }

    override fun clickCancel() {

    }

    override fun getConfirmText(): CharSequence = getString(R.string.update)

    override fun getCancelText(): CharSequence = getString(R.string.btn_cancel)

    override fun getGuideNetUrl(): String? {
        return null
    }

    override fun getGuideImageRes(): Int {
        return 2131231135
    }

    override fun getGuideContent(): CharSequence {
        return updateBean?.verDesc ?: ""
    }

    override fun guideCenter(): Boolean {
        return false
    }

    /**
     * Unregisters the listener set in onViewCreated, which ties its callbacks, each of which looks
     * up tv_confirm, to the lifetime of this view.
     */
    override fun onDestroyView() {
        DownloadMarketService.setDownloadListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DownloadMarketService.setDownloadListener(mDownloadChangeListener)
        // Missing arguments fall back to an empty UpdateBean, so updateBean is non-null from here
        // on.
        updateBean = arguments?.getParcelable("dialog_update") ?: UpdateBean()
        StatisticsReporter.reportShow(activity, -27, 10)
    }

    private val mDownloadChangeListener: DownloadMarketService.DownloadListener = object : DownloadMarketService.DownloadListener {
        override fun onDownloadStop(downloadUrl: String, flag: String, skinRootDir: String) {
            if (isAdded) {
                view!!.findViewById<TextView>(R.id.tv_confirm).run {
                    text = "下载停止"
                }
            }
        }

        override fun onDownloadStart(downloadUrl: String) {
            if (isAdded) {
                // The button is disabled while the download runs; stop and completion only change
                // its text and leave it disabled.
                view!!.findViewById<TextView>(R.id.tv_confirm).run {
                    isEnabled = false
                    text = "下载中"
                }
            }
        }

        override fun onDownloadComplete(downloadUrl: String, flag: String, skinRootDir: String) {
            if (isAdded) {
                view!!.findViewById<TextView>(R.id.tv_confirm).run {
                    text = "下载完成"
                }
            }
        }

    }
}
