/*
 * Receives media player callbacks as a PlayerListener; its user-facing effect is a
 * network-disconnected toast, shown only when a state change arrives with code -10103.
 */
package app.lantaren.manager

import app.util4.showMessageToast
import player.core.PlayerListener
import player.model.MediaInfoWrapper
import player.model.StateChange

class MediaEventListener : PlayerListener {

    override fun onPrepared() {

    }

    override fun onFirstFrame() {

    }

    override fun onSeekComplete() {
    }

    override fun onVideoSizeChanged(currentPosition: Int, duration: Int) {
        if (currentPosition != -10001) {
            val msg = "错误：code=$currentPosition"
        }
    }

    override fun onLoading() {
    }

    override fun onBufferStart() {
    }

    override fun onBufferProgress(progress: Int) {
        // Progress value 1 selects the hardware-decoding label; every other value selects software
        // decoding.
        val type = "使用解码类型：" + (if (progress == 1) "硬件解码" else "软解解码")

    }

    override fun onHttpResponseInfo(code: Int, header: String) {
        val msg = "onHttpResponseInfo,code:$code header:$header"
    }

    override fun onStateChanged(stateChange: Int) {
        val msg = "缓冲中...$stateChange%"
    }

    override fun onStateChange(netState: StateChange?) {

        // With a null state the code is null, which is not equal to -10103, so nothing is shown.
        if (netState?.code == -10103) {
            showMessageToast("网络已断开")
        }

    }


    override fun onMediaInfo(info: MediaInfoWrapper) {

    }


}
