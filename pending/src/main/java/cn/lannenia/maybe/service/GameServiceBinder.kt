package cn.lannenia.maybe.service

import app.core.IGameService

import app.events.GameCommandEvent
import app.events.GameShareCallbackEvent
import app.log.Logger

import l.b.a.c_2

/**
 * Remote calls arrive on binder threads and are forwarded as events through c_2.d(), so
 * subscribers pick the thread they handle them on.
 */
class GameServiceBinder : IGameService.Stub() {
    override fun onGameCommand(command: String?) {
        Logger.log("GameService", command.toString())
        // A null command is still forwarded and logs as "null".
        c_2.d().a(GameCommandEvent(command))
    }

    override fun onShareCallback(status: Boolean) {
        Logger.log("GameService", status.toString())
        c_2.d().a(GameShareCallbackEvent(status))
    }
}
