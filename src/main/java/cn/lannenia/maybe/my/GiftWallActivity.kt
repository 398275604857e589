/*
 * Opens the gift wall at route "/me/gift_wall" by hosting a GiftWallFragment. It takes the uid
 * from the intent and sets the title from the "title" extra.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.prefs.UserSession
import app.userprofile.GiftWallFragment
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/me/gift_wall")
class GiftWallActivity : BaseFragmentActivity() {
    var uid: Long = 0L
    var isMyself: Boolean = false

    override fun createFragment(): BaseFragment {
        val arguments = Bundle()
        uid = intent.getLongExtra("uid", 0)
        // A missing uid extra gives 0, which is compared against the session uid.
        isMyself = uid == UserSession.getUid()
        // is_myself goes onto this activity's intent, and no values are put into the fragment's
        // Bundle.
        intent.putExtra("is_myself", isMyself)
        val giftWallFragment = GiftWallFragment()
        giftWallFragment.arguments = arguments
        return giftWallFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra("title")
        // A missing or whitespace-only title falls back to the default "礼物墙".
        setTitleText(if (title == null || title.isBlank()) "礼物墙" else title)
    }

    override fun fitsSystemWindows(): Boolean = true

}
