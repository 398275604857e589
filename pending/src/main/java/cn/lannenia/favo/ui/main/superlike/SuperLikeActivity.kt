/*
 * Hosts SuperLikeFragment in the shared fragment-activity shell, sets the centre and right titles
 * from string resources, and opens SuperSettingsActivity when the right title is tapped.
 */
package cn.lannenia.favo.ui.main.superlike

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import cn.lannenia.favo.R
import cn.lannenia.favo.ui.main.setting.SuperSettingsActivity
import cn.lannenia.maybe.main.BaseFragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 超赞页面
 */
@Route(path = "/message/super_like")
class SuperLikeActivity : BaseFragmentActivity() {
    /**
     * Returning true makes the shell show the right title, which is the only way onRightTitleClick
     * below can be reached.
     */
    override fun showRightTitle() = true

    override fun onRightTitleClick() {
        startActivity(Intent(this, SuperSettingsActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCenterTitle(getString(R.string.super_like_title))
        setRightTitle(getString(R.string.like_setting_title))
    }

    override fun createFragment(): Fragment = SuperLikeFragment()
}
