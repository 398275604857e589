/*
 * Lets other components bind to get one shared GameServiceBinder, and announces each start by
 * broadcasting an intent with action MESSAGE_GAME_SERVICE and no extras, logging which lifecycle
 * callback ran.
 */
package cn.lannenia.maybe.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import app.log.Logger

class GameService : Service() {

    /**
     * Created once per service instance, so every onBind call returns this same binder object.
     */
    private val binder = GameServiceBinder()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        val i = Intent()
        i.action = "MESSAGE_GAME_SERVICE"
        sendBroadcast(i)
        Logger.log("GameService", "onStart")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val i = Intent()
        i.action = "MESSAGE_GAME_SERVICE"
        sendBroadcast(i)
        Logger.log("GameService", "onStartCommand")
        // The superclass is not called here, since it would call onStart and broadcast again.
        return START_STICKY
    }
}
