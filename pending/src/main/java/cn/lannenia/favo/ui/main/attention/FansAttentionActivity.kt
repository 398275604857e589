/*
 * Hosts AttentionFansFragment under a two-title tab indicator bound to a ViewPager, and can open
 * on a tab chosen by the caller.
 */
package cn.lannenia.favo.ui.main.attention

import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route

import core.app.main.ui.page.attention.AttentionFansFragment
import core.app.main.util.indicator.MagicIndicatorUtils

import net.lucode.hackware.magicindicator.MagicIndicator

@Route(path = "/main/fans_attentions")
class FansAttentionActivity : BaseFragmentActivity() {

    override fun createFragment(): Fragment = AttentionFansFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the filter layout into activity_layout, and onPostCreate then looks up vp_container
        // and indicator, so this inflation must come first.
        layoutInflater.inflate(R.layout.common_filter_fragment, findViewById<ViewGroup>(R.id.activity_layout))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val titles = arrayOf("关注", "粉丝")
        val viewPager = findViewById<ViewPager>(R.id.vp_container)
        MagicIndicatorUtils.bind(this, findViewById<MagicIndicator>(R.id.indicator), viewPager, titles)
        // The "position" extra picks the starting page, so 1 opens the second title; when the
        // extra is missing or 0, the pager keeps its default page.
        val defIndex = intent.getIntExtra("position", 0)
        if (0 != defIndex)
            viewPager.currentItem = defIndex
    }
}
