/*
 * Forwards every GameCallback event to the listeners registered through addListener, each held by
 * a weak reference, and always delivers on the UI thread through AppExecutor. Each event method
 * posts one runnable that walks the list and calls the same method on every listener still alive,
 * skipping any that were collected. onCallbackFailure is the only event that also records a
 * tracking event before posting. The list is a CopyOnWriteArrayList, so adding or removing from
 * another thread while a runnable iterates does not throw.
 */
package app.avchat

import app.util2.JSONObjectBuilder
import app.tracking.EventTracker
import app.util4.AppExecutor
import cn.lannenia.maybe.MainApplication
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Description: 消息回调分发器
 */
class CallbackDispatcher : GameCallback {

    /**
     * 弱引用 防止内存泄漏
     */
    private val mWeakReferenceList by lazy { CopyOnWriteArrayList<WeakReference<GameCallback>>() }

    //清除
    fun clearListeners() {
        // Drops all references at once; events that arrive afterwards reach no listener until
        // addListener is called again.
        mWeakReferenceList.clear()
    }

    override fun onEnabledChanged(enabled: Boolean) {
        // The list is read when the runnable runs, not when the event arrives, so a listener added
        // or removed in between is already counted; the event values themselves are captured now.
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                // get() returns null once the listener has been garbage collected, and such
                // entries are skipped rather than removed.
                listener.get()?.onEnabledChanged(enabled)
            }
        }
    }

    override fun onPunishmentChanged(punishment: String?) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onPunishmentChanged(punishment)
            }
        }
    }

    override fun onPunishmentFlagChanged(punishment: String?, flag: Boolean) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onPunishmentFlagChanged(punishment, flag)
            }
        }
    }

    override fun onTextFlagChanged(text: String?, flag: Boolean) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onTextFlagChanged(text, flag)
            }
        }
    }

    override fun onIndexChanged(index: Int) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onIndexChanged(index)
            }
        }
    }

    override fun onStateChanged(state: String?) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onStateChanged(state)
            }
        }
    }

    override fun onMuteChanged(isMuted: Boolean) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onMuteChanged(isMuted)
            }
        }
    }

    override fun onGameEnded(result: String?) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onGameEnded(result)
            }
        }
    }

    override fun onRoundChanged(round: String?) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onRoundChanged(round)
            }
        }
    }

    override fun onTurnChanged(data: String?) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onTurnChanged(data)
            }
        }
    }

    override fun onGameError(error: String?) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onGameError(error)
            }
        }
    }

    override fun onCountdownTick(secondsLeft: Int) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onCountdownTick(secondsLeft)
            }
        }
    }

    override fun onActionResult(code: Int, result: String?, flag: Boolean) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onActionResult(code, result, flag)
            }
        }
    }

    override fun onActionStatus(visibility: Int, shouldShow: Boolean, behaviorType: String?) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onActionStatus(visibility, shouldShow, behaviorType)
            }
        }
    }

    override fun onTextUpdate(textStr: String?) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onTextUpdate(textStr)
            }
        }
    }

    override fun onGameStart() {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onGameStart()
            }
        }
    }

    override fun onFlagChanged(flag: Boolean) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onFlagChanged(flag)
            }
        }
    }

    /**
     * The type is forwarded unchanged; the dispatcher does not branch on it.
     */
    override fun onCallbackType(callbackType: GameCallback.CallbackType) {
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onCallbackType(callbackType)
            }
        }
    }

    /**
     * 上报回调失败事件, 再通知监听者
     */
    override fun onCallbackFailure(callbackType: GameCallback.CallbackType, reason : String?, code : Int) {
        // The tracking payload carries action, error_code and error_msg but not callbackType, and
        // it is built and sent on the calling thread before the UI dispatch is posted, so it is
        // recorded even when no listener is registered.
        val builder = JSONObjectBuilder.build()
        builder.put("action", "call_back_fail")
        builder.put("error_code", code)
        builder.put("error_msg", reason)
        val json = builder.create().toString()
        EventTracker.trackEvent(MainApplication.getAppContext(), "avchat", "音视频相关回调失败", json)
        AppExecutor.getInstance().runOnUiThread {
            for (listener in this.mWeakReferenceList) {
                listener.get()?.onCallbackFailure(callbackType, reason, code)
            }
        }
    }

    /**
     * Shortcut for reporting a failure with an empty reason and code 0; it goes through the same
     * tracking and dispatch as onCallbackFailure.
     */
    fun reportCallbackFailure(callbackType: GameCallback.CallbackType) {
        onCallbackFailure(callbackType, "", 0)
    }

    //增加
    fun addListener(listener: GameCallback) {
        // Only a weak reference is kept, so the caller must hold the listener elsewhere or it can
        // stop receiving events silently; adding the same listener twice makes it receive every
        // event twice.
        val refListener = WeakReference<GameCallback>(listener)
        mWeakReferenceList.add(refListener)
    }

    //移除
    fun removeListener(listener: GameCallback) {
        // Iterates a snapshot, so removing inside the loop is allowed and every entry matching by
        // identity is removed, duplicates included; an equal but distinct object is not matched.
        for (refListener in mWeakReferenceList) {
            if (refListener != null) {
                if (refListener.get() === listener) {
                    mWeakReferenceList.remove(refListener)
                }
            }
        }
    }
}
