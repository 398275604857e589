/*
 * Handles a tap on the top-right entrance: it routes to the entrance's schema URL, then reports a
 * tracking event when a log id is present.
 */
package cn.lannenia.maybe.makefriends

import android.view.View
import app.router.SchemeRouter
import app.tracking.EventTracker
import cn.lannenia.maybe.bean.MakeFriendIconEntrance

class EntranceClickListener(private val entrance: MakeFriendIconEntrance, private val subscriber: MakeFriendsSubscriber) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null schema URL is passed on as an empty string rather than skipped.
        SchemeRouter.handleUri(entrance.schema_url ?: "", null)
        entrance.log_content_id?.let { logId ->
            EventTracker.track(MakeFriendsFragment.getFragmentContext(subscriber.fragment), logId.toLong(), 8, "", "", entrance.log_content_model
                    ?: "")
        }
    }

}
