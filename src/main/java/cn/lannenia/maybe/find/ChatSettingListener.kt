/*
 * Dialog callback that ignores enable and selection changes and, on any data change, opens the
 * chat setting route.
 */
package cn.lannenia.maybe.find

import app.dialog.ActionCallback
import app.dialog.DialogEvent
import app.router.AppRouter

class ChatSettingListener : ActionCallback {

    override fun onEnabledChanged(enabled: Boolean) {}

    override fun onSelected(event: DialogEvent?) {}

    override fun onDataChanged(data: Any?) {
        AppRouter.navigateRoute("/me/chat_setting", null)
    }

}
