/*
 * Opens the guard list at route "/me/gurad_list" by hosting a GuardListFragment for the uid in the
 * intent. It hides this activity's title bar and does not fit system windows.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.prefs.UserSession
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/me/gurad_list")
class GuardListActivity : BaseFragmentActivity() {
    var uid: Long = 0L
    var isMyself: Boolean = false

    override fun createFragment(): BaseFragment {
        val arguments = Bundle()
        uid = intent.getLongExtra("uid", 0)
        // A missing uid extra gives 0, which is compared against the session uid.
        isMyself = uid == UserSession.getUid()
        // is_myself is written back to the intent; the fragment reads the uid from its arguments.
        intent.putExtra("is_myself", isMyself)
        arguments.putLong("uid", uid)
        val guardListFragment = GuardListFragment()
        guardListFragment.arguments = arguments
        return guardListFragment
    }

    /**
     * The title bar is hidden.
     */
    override fun isTitleBarVisible(): Boolean = false

    override fun fitsSystemWindows(): Boolean = false

}
