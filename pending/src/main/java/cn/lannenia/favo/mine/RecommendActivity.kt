/*
 * Supplies a RecommendFragment for the base fragment activity to host. After the base onCreate it
 * sets the window background, the title text, the title colour and the title-bar button type. It
 * returns false from isStatusBarDarkFont.
 */
package cn.lannenia.favo.mine

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import framework.core.main.ui.vip.recommend.RecommendFragment

@Route(path = "/me/vip_recommend")
class RecommendActivity : BaseFragmentActivity() {

    public override fun createFragment(): Fragment {
        return RecommendFragment()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        window.setBackgroundDrawableResource(R.color.global_item_background)
        setTitleText(getString(R.string.vip_recommend))
        titleTextView.setTextColor(ContextCompat.getColor(this, 2131099955))
        titleBar.setButtonType(6)
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
