/*
 * Records a voice signature, uploads the saved file, posts the result on EventBus and then closes.
 * The incoming VoiceSignature extra supplies the prompt lines and the length limit. The title bar
 * setup shows a random prompt and passes the limit to VoiceRecordController, which is created
 * lazily with the binding. When a recording is saved, the file is uploaded through UcloudUploader.
 * On success, a new VoiceSignature with the duration, URL, size, MD5 and local path is sent as a
 * VoiceSignaturePayload.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.ui.binding.VoiceSignatureRecordBinding as LayoutVoiceSignatureRecordBinding
import app.events.VoiceSignaturePayload
import app.userprofile.VoiceRecordController
import app.upload.ucloud.UcloudUploader
import app.upload.ucloud.UploadResult
import app.upload.ucloud.UploadResultListener
import app.util4.showActivityToast
import app.util2.AppUtils
import app.util.Md5
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.maybe.bean.UserInfo
import com.alibaba.android.arouter.facade.annotation.Route
import java.io.File
import org.greenrobot.eventbus.EventBus

@Route(path = "/me/voice_signature_record")
class VoiceSignatureRecordActivity : BaseActivity() {
    private lateinit var mBinding: LayoutVoiceSignatureRecordBinding
    private var voiceSignature: UserInfo.VoiceSignature? = null

    /**
     * Lazy because the controller needs mBinding, which only exists after onCreate inflates it.
     * Its first use is in initTitleBar, which runs after inflation.
     */
    private val recorder by lazy {
        VoiceRecordController(mActivity, mBinding, object : VoiceRecordController.RecordListener {

            override fun onStart() {
            }

            override fun onRecordSaved(path: String?, duration: Long) {
                // A blank path shows a retry toast. A path whose file no longer exists only hides
                // the loading view and shows no message.
                if (path.isNullOrBlank()) {
                    mBinding.loadingView.hide()
                    showActivityToast(this@VoiceSignatureRecordActivity, "保存异常，请重试")
                    return
                }
                val file = File(path)
                if (!file.exists()) {
                    mBinding.loadingView.hide()
                    return
                }
                // The loading view stays up during the upload. Each failure branch below hides it
                // again.
                mBinding.loadingView.show()
                UcloudUploader.uploadFile(mActivity, path, object : UploadResultListener {
                    // Upload errors hide the loading view and tell the user to retry.
                    override fun onUploadError(e: Exception?) {
                        mBinding.loadingView.hide()
                        showActivityToast(this@VoiceSignatureRecordActivity, "保存失败，请重试")
                    }

                    override fun onUploaded(result: UploadResult?) {
                        // A result with no URL counts as a failure, the same as a thrown error,
                        // but its toast does not ask the user to retry.
                        if (result != null && !result.url.isNullOrBlank()) {
                            val voiceSignature = UserInfo.VoiceSignature()
                            voiceSignature.duration = duration
                            voiceSignature.url = result.url
                            // Size and MD5 come from the local file after the upload succeeds.
                            // readBytes loads the whole file into memory to hash it.
                            voiceSignature.size = file.length()
                            voiceSignature.md5 = Md5.md5Hex(file.readBytes())
                            voiceSignature.filePath = path
                            EventBus.getDefault().post(VoiceSignaturePayload(voiceSignature))
                            // finish runs only on success, so the screen stays open after any
                            // failure and the user can record again.
                            finish()
                        } else {
                            mBinding.loadingView.hide()
                            showActivityToast(this@VoiceSignatureRecordActivity, "保存失败")
                        }
                    }
                })
            }

            override fun onRecordFinished() {
            }
        })
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // as? gives null when the extra is missing or is another type, so the prompts are skipped
        // and the limit falls back to the default.
        voiceSignature = intent.getParcelableExtra<Parcelable>("user_voice_signature_bean") as? UserInfo.VoiceSignature
        mBinding = LayoutVoiceSignatureRecordBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        initTitleBar()
    }

    private fun initTitleBar() {
        mBinding.includeTitleBar.viewStatusBar.layoutParams?.height = AppUtils.getStatusBarHeight(this)
        mBinding.includeTitleBar.tvTitle.text = "录制语音"
        mBinding.includeTitleBar.btnBack.setOnClickListener { closeActivity() }
        if (voiceSignature?.tips.isNullOrEmpty().not()) {
            setSceneDesc(voiceSignature?.tips as List<String>)
            // The change button appears only when there are two or more prompts. Each tap picks
            // again at random, so the same line can come up twice in a row.
            if ((voiceSignature?.tips?.size ?: 1) > 1) {
                mBinding.tvSceneChange.visibility = View.VISIBLE
                mBinding.tvSceneChange.setOnClickListener {
                    setSceneDesc(this.voiceSignature?.tips as List<String>)
                }
            } else {
                mBinding.tvSceneChange.visibility = View.GONE
            }
        }
        // The elvis operator binds looser than multiplication, so the fallback is 10 * 1000 =
        // 10000, used when there is no signature or no max_duration.
        recorder.initView(voiceSignature?.max_duration ?: 10 * 1000L)
    }

    // 随机展示一条场景描述
    private fun setSceneDesc(descList: List<String>) {
        // random() throws on an empty list, but the check above only calls this when tips is not
        // empty.
        mBinding.tvSceneDesc.text = descList.random()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels through the controller whenever the screen is destroyed, whether or not a
        // recording was saved.
        recorder.cancelRecord()
    }
}
