/*
 * Hosts GroupListFragment as the page content, sets the title and background, and marks the intent
 * with GROUP_TYPE = CHAT_GROUP.
 */
package cn.lannenia.maybe.message.group.ui

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.group.family.view.GroupListFragment
import app.tracking.EventTracker
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

/**
 * 线上群聊列表
 */
@Route(path = "/message/group_chat_list")
class OnlineGroupListActivity : BaseFragmentActivity() {
    override fun createFragment(): BaseFragment {
        return GroupListFragment()
    }

    override fun getTrackProperties(): JSONObject {
        return EventTracker.buildJSONObject(-2960, 14)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 指定群类型
        intent.putExtra("GROUP_TYPE", "CHAT_GROUP")
        super.onCreate(savedInstanceState)
        setTitleText(getString(R.string.online_group_chat))
        //设置背景
        setBackgroundDrawable(R.color.color_f6f6f6)
    }
}
