package app.avchat

import app.util2.UiUtils
import app.net.observer.DefaultObserver
import cn.lannenia.maybe.MainApplication
import io.agora.rtc.RtcEngine
import kotlin.properties.Delegates

class AvChatManager2 {

    /**
     * Each invoke builds a new AvChatManager2; it is not cached.
     */
    object GameFactory : (() -> AvChatManager2) {
        override fun invoke(): AvChatManager2 {
            return AvChatManager2()
        }
    }

    class TextSubscriber : DefaultObserver<String>() {

        override fun onNext(t: String?) {
            super.onNext(t)
        }
    }

    private object AppProvider : (() -> MainApplication) {
        override fun invoke(): MainApplication {
            return MainApplication.getAppContext()
        }
    }

    /**
     * The observer runs on every set but forwards only non-zero values; setting 0 is recorded
     * without calling setCallOrderCount.
     */
    var orderCount: Int by Delegates.observable(0) { property, oldValue, newValue ->
        if (newValue != 0) {
            setCallOrderCount(newValue)
        }
    }

    private object RtcDestroyer : (() -> Unit) {
        override fun invoke() {
            // Destroys the process-wide RtcEngine, so any other holder of the engine loses it too.
            RtcEngine.destroy()
        }
    }
    //回调分发器
    val dispatcher: CallbackDispatcher by lazy(DispatcherProvider)

    private object JpgPathProvider : (() -> String) {
        override fun invoke(): String {
            return UiUtils.getSnapShotPath(MainApplication.getAppContext(), "jpg")
        }
    }

    private object DispatcherProvider : (() -> CallbackDispatcher) {
        override fun invoke(): CallbackDispatcher {
            return CallbackDispatcher()
        }
    }
}
