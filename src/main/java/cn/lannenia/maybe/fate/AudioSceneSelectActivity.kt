/*
 * Route target for choosing an audio scene. It hosts AudioSceneSelectFragment and passes the
 * intent's uid as the fragment's argument. In onCreate it styles the inherited title bar with a
 * title, white text, a background image and a back button type, then adjusts for the status bar.
 */
package cn.lannenia.maybe.fate

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.prefs.UserSession
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 语音缘分 - 选择场景
 */
@Route(path = "/me/select_audio_fate_scene")
class AudioSceneSelectActivity : BaseFragmentActivity() {
    var uid: Long = 0L

    override fun createFragment(): BaseFragment {
        val fragment = AudioSceneSelectFragment()
        val bundle = Bundle()
        // The uid extra defaults to 0 when absent, and the activity stores it for later reads.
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
        setTitleText("选择一个声音场景")
        setTitleColor(R.color.white)
        setBackgroundDrawable(R.drawable.bg_audio_fate)
        setBackButtonType(3)
        adjustStatusBar()
    }


}
