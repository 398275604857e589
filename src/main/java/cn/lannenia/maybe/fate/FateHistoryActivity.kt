/*
 * Route target for the fate history screen. It hosts FateHistoryFragment with the intent's uid as
 * its argument, and in onCreate it styles the inherited title bar with a title, white text, a
 * shared background and a back button type before adjusting for the status bar.
 */
package cn.lannenia.maybe.fate

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.prefs.UserSession
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 历史缘分
 */
@Route(path = "/me/audio_fate_history")
class FateHistoryActivity : BaseFragmentActivity() {
    var uid: Long = 0L

    override fun createFragment(): BaseFragment {
        val fragment = FateHistoryFragment()
        val bundle = Bundle()
        // The uid extra defaults to 0 when absent and is also kept on the activity.
        uid = intent.getLongExtra("uid", 0L)
        val isMyself = uid.compareTo(UserSession.getUid()) == 0
        bundle.putLong("uid", uid)
        fragment.arguments = bundle
        return fragment
    }



    override fun fitsSystemWindows(): Boolean {
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("缘分记录")
        setTitleColor(R.color.white)
        setBackgroundDrawable(R.drawable.bg_audio_fate)
        setBackButtonType(3)
        adjustStatusBar()
    }


}
