/*
 * Contact list screen that keeps ContactListActivity's behaviour and only swaps in
 * FriendListFragment as the content.
 */
package cn.lannenia.favo.ui.main.friend

import androidx.fragment.app.Fragment
import cn.lannenia.im.ui.friend.ContactListActivity
import shared.module.app.ui.main.friend.FriendListFragment

class FriendActivity : ContactListActivity() {

    override fun createFragment(): Fragment {
        return FriendListFragment()
    }

    companion object
}
