/*
 * Keeps a process-wide enabled flag and checks whether the channel read from the app manifest is
 * one of eight fixed channel names.
 */
package app.tabs

import app.util4.ChannelHelper
import cn.lannenia.maybe.MainApplication

/**
 * 渠道配置管理类
 */
class ChannelConfig {
    companion object {
        /**
         * Lives in the companion object, so every ChannelConfig shares it; it starts false and is
         * held only in memory.
         */
        private var isEnabled = false
        fun isEnabled(): Boolean {
            return isEnabled
        }

        fun setEnabled(enabled: Boolean) {
            isEnabled = enabled
        }

        fun isSpecialChannel():Boolean{
            // Read again on every call, never cached.
            val channel = ChannelHelper.loadChannelFromManifest(MainApplication.getAppContext())
            var maybett = channel == "maybett" ||
                    channel == "honeytt" ||
                    channel == "moyutt" ||
                    channel == "miyutt" ||
                    channel == "favott" ||
                    channel == "rosett" ||
                    channel == "orangett"
            var orange = channel == "touyuantt"
            // Matching is exact and case-sensitive; for example, "touyuantt" makes orange true, so
            // the result is true.
            return maybett || orange
        }
    }
}
