/*
 * View callbacks for showing paged call records, refreshing them, and reporting a failed load.
 */
package recent.session.contract

import app.callrecord.bean.AVChatRecordBean as CallRecordBean
import app.mvp.view.MvpView

interface SessionListView : MvpView {
    fun showSessions(objectList: List<CallRecordBean>, isFirstPage: Boolean, isNotEmpty: Boolean)
    fun refreshSessions()
    fun onLoadFailed()
}
