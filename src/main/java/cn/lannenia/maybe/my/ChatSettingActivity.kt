/*
 * Screen at /me/chat_setting that hosts ChatSettingFragment and sets its title, the color_f6f6f6
 * background and the status bar adjustment after the base onCreate.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import app.base.fragment.BaseFragment
import cn.lannenia.favo.R
import app.userprofile.ChatSettingFragment
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/me/chat_setting")
class ChatSettingActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("聊天设置")
        setBackgroundDrawable(R.color.color_f6f6f6)
        adjustStatusBar()
    }

    override fun createFragment(): BaseFragment {
        return ChatSettingFragment()
    }

    /**
     * Returns false so the layout is not fitted to system windows, which leaves the status bar to
     * adjustStatusBar in onCreate.
     */
    override fun fitsSystemWindows(): Boolean {
        return false
    }
}
