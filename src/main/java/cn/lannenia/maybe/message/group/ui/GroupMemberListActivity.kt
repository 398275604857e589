/*
 * Hosts GroupMemberListFragment as the screen registered under an ARouter path. It sets the
 * member-list title after the base setup and supplies fixed properties for event tracking.
 */
package cn.lannenia.maybe.message.group.ui

import android.os.Bundle
import app.tracking.EventTracker
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

@Route(path = "/message/group_member_list")
class GroupMemberListActivity : BaseFragmentActivity() {
    override fun getTrackProperties(): JSONObject {
        return EventTracker.buildJSONObject(-102, 14)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(getString(R.string.group_member_list))
    }

    override fun createFragment(): GroupMemberListFragment = GroupMemberListFragment()
}
