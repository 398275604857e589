/*
 * Hosts TopicPKFragment in its own activity_topic_pk layout, with a white title, a purple status
 * bar with light icons, and the settings icon replaced by the invite-friends image.
 */
package cn.lannenia.favo.ui.main.pk

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import cn.lannenia.base.view.IconButtonTextView
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity

class TopicPKActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setTextColor(Color.WHITE)
        // Same back-button style call as MinePKInfoActivity, keeping the two PK screens
        // consistent.
        findViewById<IconButtonTextView>(R.id.back).setButtonType(6)
        val settings = findViewById<ImageView>(R.id.settings)
        // The settings view is repurposed to show the invite-friends icon; no click handler is set
        // here.
        settings.setImageResource(R.drawable.icon_battle_invite_friends)
        setToolbarTitle(getString(R.string.title_pk_topic_action_about))
    }

    override fun createFragment(): Fragment {
        return TopicPKFragment()
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_purple
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_topic_pk
    }
}
