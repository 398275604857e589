/*
 * Routed screen that sets its title from a string resource and hands its content to a
 * ChatCoverListFragment, which the base activity obtains through createFragment.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import app.base.fragment.BaseFragment
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/me/chat_call_cover")
class ChatCoverListActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.chat_call_cover)
    }

    override fun createFragment(): BaseFragment? {
        return ChatCoverListFragment()
    }
}
