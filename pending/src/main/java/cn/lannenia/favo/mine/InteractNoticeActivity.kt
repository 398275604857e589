/*
 * Supplies an InteractNoticeFragment through createFragment for the base fragment activity to
 * host, and sets the screen title once the base onCreate has run.
 */
package cn.lannenia.favo.mine

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/message/interact_notice")
class InteractNoticeActivity : BaseFragmentActivity() {

    override fun createFragment(): Fragment {
        return InteractNoticeFragment()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setTitleText(getString(R.string.mine_interaction_message))
    }
}
