/*
 * Shows a UgcProfileFragment as the body of the base fragment activity and sets the screen title
 * from the uid extra: zero gives main_ugc_compile, any other value main_ugc.
 */
package cn.lannenia.favo.ui.main.find

import android.os.Bundle

import androidx.fragment.app.Fragment

import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route

import core.app.main.ui.page.profile.UgcProfileFragment

@Route(path = "/main/ugc_profile_list")
class ProfileUGCActivity : BaseFragmentActivity() {

    override fun createFragment(): Fragment = UgcProfileFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent or uid extra yields 0, which selects the own-profile title.
        val uid = intent?.getLongExtra("uid", 0) ?: 0L
        // For example, a uid extra of 42 selects R.string.main_ugc.
        setTitleText(getString(if (uid == 0.toLong()) R.string.main_ugc_compile else R.string.main_ugc))
    }
}
