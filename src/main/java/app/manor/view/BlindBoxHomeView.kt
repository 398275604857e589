package app.manor.view

import app.mvp.view.MvpView
import cn.lannenia.maybe.my.model.bean.SendBlindBoxHomeBean

interface BlindBoxHomeView : MvpView{

    /**
     * message defaults to empty when there is nothing to show beside the home info.
     */
    fun onGetHomeInfo(bean: SendBlindBoxHomeBean?, message: String? = "")
    // 盲盒已打开
    fun onBoxOpened() {}
    // 盲盒为空
    fun onBoxEmpty() {}

    fun onSendBoxFail(errMsg: String? = "") = onGetSendBoxFail(errMsg)

    /**
     * time is a Long; its unit is set by the caller.
     */
    fun showCountdown(time: Long) {}

    fun showLoading() {}

    // The send page's names for the send and playback results its presenter reports.
    fun onGetSendBoxFail(errorMsg: String?)
    fun onSendSuccess()
    fun onPlaybackStarted()
    fun onPlaybackStopped()
    fun onAudioReady() = onPlaybackStarted()
    fun onPlayEnd() = onPlaybackStopped()
    fun onPlayProgress(progressMs: Long) {}
}
