/*
 * Android countdown that drives the manager's room timer: ticks store the remaining milliseconds
 * and notify the room-state listener with false, and the finish reports 0 with true.
 */
package app.lantaren.manager

import android.os.CountDownTimer
import cn.lannenia.maybe.bean.VRBaseInfo
import cn.lannenia.maybe.bean.LantaRenCombineInfo

/**
 * 剩余时间，总时间
 */
internal class ResidueCountdownTimer(
    private val manager: LantaRenManager,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * 当前剩余页面时间
     */
    override fun onTick(millisUntilFinished: Long) {
        // Lowered by one per tick, so a 1000 ms interval counts seconds; null room info skips this
        // step.
        manager.combineInfo?.voice_room?.residue_time = manager.combineInfo?.voice_room?.residue_time?.minus(1)
        manager.remainingMillis = millisUntilFinished
        manager.roomStateListener?.invoke(millisUntilFinished, false)
    }

    /**
     * 通知外部房间时间结束
     */
    override fun onFinish() {
        manager.roomStateListener?.invoke(0, true)
    }
}
