/*
 * Events a game or call session reports to its UI; CallbackDispatcher implements every method by
 * forwarding it to registered listeners on the UI thread.
 */
package app.avchat

interface GameCallback {

    //回调类型
    fun onCallbackType(callbackType: CallbackType)
    //状态回调
    fun onStateChanged(state: String?)
    fun onFlagChanged(flag : Boolean)
    //开始游戏
    fun onGameStart()
    //更新文字
    fun onTextUpdate(text: String?)
    fun onActionResult(code: Int, result: String?, flag: Boolean)
    //倒计时更新
    fun onCountdownTick(secondsLeft: Int)
    fun onActionStatus(visibility: Int, shouldShow: Boolean, behaviorType: String?)
    fun onEnabledChanged(enabled: Boolean)

    fun onMuteChanged(isMuted: Boolean)
    //游戏结束
    fun onGameEnded(result: String?)
    fun onRoundChanged(round: String?)
    fun onTurnChanged(data: String?)
    //游戏错误
    fun onGameError(error: String?)
    // callback 错误回调
    fun onCallbackFailure(callbackType: CallbackType, reason: String?, code: Int)

    // punishment 变化
    fun onPunishmentChanged(punishment: String?)
    // flag 变化
    fun onPunishmentFlagChanged(punishment: String?, flag: Boolean)
    // 文字与 flag 变化
    fun onTextFlagChanged(text: String?, flag: Boolean)

    // index 变化
    fun onIndexChanged(index: Int)

    //枚举 用于回调类型 判断
    enum class CallbackType {
        // Identifies which call step an onCallbackType or onCallbackFailure event concerns;
        // CallbackDispatcher forwards it untouched and leaves it out of the failure tracking
        // payload.
        CALL, ACCEPT, REJECT, CANCEL, HANGUP,
        AGORA_JOIN_CHANNEL, AGORA_INVITE, AGORA_REJECT, AGORA_ACCEPT, AGORA_CANCEL,
        AGORA_LEAVE
    }
}
