/*
 * On click, records a tracking event and then opens the message's schema through the router; a
 * null schema does nothing.
 */
package cn.lannenia.maybe.makefriends

import android.view.View
import app.router.SchemeRouter
import app.tracking.EventTracker
import cn.lannenia.maybe.bean.MsgItemBean

class SchemaClickListener(private val bean: MsgItemBean, private val fragment: MakeFriendsFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val schema = bean.schema
        if (schema != null) {
            // Tracking runs before routing, so the event is recorded even if routing then throws.
            // Any exception from either call is caught and printed rather than propagated.
            try {
                EventTracker.track(MakeFriendsFragment.getFragmentContext(fragment), -122, 8)
                SchemeRouter.handleUri(schema, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
