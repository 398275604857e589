/*
 * Drives sending a recorded voice "blind box". The view supplies the local file and its duration
 * through setBoxInfo and the box type through sendBoxInfo. The presenter toggles playback of that
 * file through a path-tracking player, and sendBox uploads it to UCloud; the upload callback then
 * hands the URL, type and duration to postSendBox, which submits them through BlindBoxApi. The
 * mIsSending flag blocks a second send while one is running, and the upload callback, the checks
 * in postSendBox and the submit observer clear it and call onViewReady to undo onLoadData.
 */
package app.chat.presenter

import android.app.Activity
import app.api.request.BlindBoxApi
import app.base.presenter.EmptyPresenter
import app.manor.view.BlindBoxHomeView
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.team.media.AudioItem
import app.team.media.AudioPlayer.AudioPlayListener
import app.team.media.PathTrackingAudioPlayer
import app.upload.ucloud.UcloudUploader
import app.upload.ucloud.UploadResult
import app.upload.ucloud.UploadResultListener
import app.util4.firstNonEmpty
import app.util4.showActivityToast
import cn.lannenia.maybe.my.model.bean.SendBlindBoxHomeBean
import cn.lannenia.maybe.my.model.bean.SendBlindBoxInfo

/**
 * 发送盲盒操作类
 */
class SendBlindBoxPresenter(private val mSendView: BlindBoxHomeView) : EmptyPresenter(mSendView),
    AudioPlayListener {

    /**
     * Created once, on first use, from the view's current activity. If there is no activity at
     * that moment, lazy caches null, and every later model call is skipped.
     */
    private val mModel: BlindBoxApi? by lazy {
        mSendView.currentActivity?.let {
            BlindBoxApi(it)
        }
    }
    private val mPlayAudioControl: PathTrackingAudioPlayer? by lazy {
        mSendView.currentActivity?.let {
            PathTrackingAudioPlayer(it)
        }
    }
    /**
     * Also reported as the final progress when playback is stopped by toggling.
     */
    private var mBoxInfoDurationMs: Long = 0
    private var mBoxInfoLocalPath: String = ""
    private var mBoxInfo: SendBlindBoxInfo? = null
    private var mIsSending = false

    /**
     * On error the view receives a null bean plus the error message, so one callback handles both
     * outcomes.
     */
    fun getSendInfo() {
        mModel?.loadBlindBoxHome(object : DefaultObserver<SendBlindBoxHomeBean?>() {
            override fun onNext(result: SendBlindBoxHomeBean?) {
                super.onNext(result)
                mSendView.onGetHomeInfo(result)
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mSendView.onGetHomeInfo(null, e?.message)
            }
        })
    }

    override fun onAudioControllerReady(audioItem: AudioItem?) {
        mSendView.onAudioReady()
    }

    override fun updatePlayingProgress(audioItem: AudioItem?, progressMs: Long) {
        mSendView.onPlayProgress(progressMs)
    }

    override fun onEndPlay(audioItem: AudioItem?) {
        mSendView.onPlayEnd()
    }

    /**
     * 播放或停止音频
     */
    fun playOrStopAudio() {
        // With no recorded file, the method only stops whatever is playing.
        if (mBoxInfoLocalPath.isEmpty()) {
            mPlayAudioControl?.stop()
            return
        }
        // Acts as a toggle. If this file is already the player's current path, playback stops and
        // the progress is reported as the full duration, for example 5000 ms for a 5 s clip.
        if (mPlayAudioControl?.isCurrentPath(mBoxInfoLocalPath) == true) {
            mPlayAudioControl?.stop()
            mSendView.onPlayProgress(mBoxInfoDurationMs)
            return
        }
        // Registers this presenter as the listener, so the ready, progress and end callbacks above
        // reach the view.
        mPlayAudioControl?.play(mBoxInfoLocalPath, this@SendBlindBoxPresenter)
    }

    /**
     * 发送盲盒
     */
    fun sendBox() {
        // Without a recorded file the send is ignored silently.
        if (mBoxInfoLocalPath.isEmpty()) {
            return
        }
        if (mIsSending) {
            mSendView.showToastMessage("投递中，请稍后")
            return
        }
        // Returns before the busy flag is set, so a missing activity leaves the presenter able to
        // send again.
        val activity = mSendView.currentActivity ?: return
        mSendView.onLoadData()
        mIsSending = true
        UcloudUploader.uploadVoiceFile(
            activity,
            mBoxInfoLocalPath,
            SendBoxCallback(
                activity,
                this@SendBlindBoxPresenter
            )
        )
    }

    /**
     * 设置本地音频路径及音频时长
     */
    fun setBoxInfo(localPath: String, durationMs: Long = 0) {
        this.mBoxInfoLocalPath = localPath
        this.mBoxInfoDurationMs = durationMs
    }

    var sendBoxInfo: SendBlindBoxInfo?
        get() = mBoxInfo
        set(boxInfo) {
            mBoxInfo = boxInfo
        }

    /**
     * 盲盒投递上传回调
     */
    class SendBoxCallback(private val activity: Activity, private val presenter: SendBlindBoxPresenter) :
        UploadResultListener {

        override fun onUploaded(result: UploadResult?) {
            val url = result?.url
            if (url.isNullOrBlank()) {
                presenter.mSendView.onViewReady()
                presenter.mIsSending = false
                showActivityToast(activity, "投递失败，请重试")
                return
            }
            // The type is read when the upload finishes, so a sendBoxInfo change made during the
            // upload is the one submitted.
            presenter.postSendBox(url, presenter.sendBoxType, presenter.mBoxInfoDurationMs)
        }

        override fun onUploadError(e: Exception?) {
            showActivityToast(activity, "投递失败，请重试")
            presenter.mSendView.onViewReady()
            presenter.mIsSending = false
        }
    }

    /**
     * Returns "" when no box info is set, which postSendBox then rejects as blank.
     */
    val sendBoxType: String get() {
        return firstNonEmpty(mBoxInfo?.type, "")
    }

    /**
     * 投递盲盒到服务端
     */
    fun postSendBox(url: String?, type: String?, durationMs: Long?) {
        // A blank URL or a blank type fails the send before any request is made.
        if (url.isNullOrBlank()) {
            mSendView.onSendBoxFail()
            mSendView.onViewReady()
            mIsSending = false
            return
        }
        if (type.isNullOrBlank()) {
            mSendView.onSendBoxFail()
            mSendView.onViewReady()
            mIsSending = false
            return
        }
        // A null duration is sent as 0.
        mModel?.submitBlindBoxMedia(url, type, firstNonEmpty(durationMs, 0L),
            object : DefaultObserver<String>() {
                override fun onNext(result: String?) {
                    super.onNext(result)
                    mIsSending = false
                    mSendView.onSendSuccess()
                    mSendView.onViewReady()
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mIsSending = false
                    mSendView.onSendBoxFail(errMsg = e?.message)
                    mSendView.onViewReady()
                }
            })
    }
}
