package cn.lannenia.maybe.service

import app.IGameService

import app.events.GameCommandEvent
import app.events.GameShareCallbackEvent
import app.log.Logger

import org.greenrobot.eventbus.EventBus

/**
 * Remote calls arrive on binder threads and are forwarded as events through EventBus.getDefault(), so
 * subscribers pick the thread they handle them on.
 */
class GameServiceBinder : IGameService.Stub() {
    override fun sendCommand(command: String?) {
        Logger.log("GameService", command.toString())
        // A null command is still forwarded and logs as "null".
        EventBus.getDefault().post(GameCommandEvent(command))
    }

    override fun shareCallback(status: Boolean) {
        Logger.log("GameService", status.toString())
        EventBus.getDefault().post(GameShareCallbackEvent(status))
    }
}
