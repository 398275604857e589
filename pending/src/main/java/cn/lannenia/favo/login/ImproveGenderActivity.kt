/*
 * Collects the user's gender as the first profile step. Tapping the boy or girl image moves a
 * selection marker onto that image and records the choice, and the next button is enabled only
 * once a choice exists. Pressing next opens the birthday step with an ImproveInfo that holds the
 * chosen sex. The screen listens on EventBus for EndImproveInfoEvent, registering in onCreate and
 * unregistering in onDestroy, so a later step can close it.
 */
package cn.lannenia.favo.login

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.base.view.IconButtonTextView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.ImproveInfo

import com.alibaba.android.arouter.facade.annotation.Route

import f.c.b.b0.StatisticsUtils
import f.c.c.i.EndImproveInfoEvent
import f.c.e.b.ChatArgsBuilder
import f.c.e.b.Router

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@Route(path = "/login/improve_gender")
class ImproveGenderActivity : BaseActivity() {

    /**
     * -1 means nothing is chosen yet; the click listener stores 1 for iv_boy and 0 for iv_girl.
     */
    private var selectedSex = -1

    override fun getExtraParams(): JSONObject = StatisticsUtils.buildJSONObject(-7, 10, "", "")

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun completeUserInfo(endImproveInfoEvent: EndImproveInfoEvent) {
        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492900)
        EventBus.getDefault().register(this)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initViews() {
        val tvNext: TextView = findViewById(R.id.tv_next)
        tvNext.isEnabled = false
        val ivSelect: ImageView = findViewById(R.id.iv_select)
        ivSelect.visibility = View.INVISIBLE
        findViewById<IconButtonTextView>(R.id.btn_back).setOnClickListener {
            closeActivity()
        }
        tvNext.setOnClickListener {
            // Stops the initial -1 from being sent on, so only a real choice reaches the birthday
            // step.
            if (selectedSex == 0 || selectedSex == 1) {
                val improveInfo = ImproveInfo().apply { sex = selectedSex }
                Router.navigate("/login/improve_birthday", ChatArgsBuilder.build(improveInfo))
            }
        }
        // Both images share this listener. For example, with selectedSex at 1, tapping iv_boy
        // skips the block and changes nothing. Tapping iv_girl instead anchors iv_select to all
        // four edges of iv_girl, shows it and sets selectedSex to 0.
        val listener: (view: View) -> Unit = { view ->
            if ((view === findViewById<RoundedImageView>(R.id.iv_boy) && selectedSex != 1) ||
                    (view === findViewById<View>(R.id.iv_girl) && selectedSex != 0)) {
                val layoutParams = findViewById<ImageView>(R.id.iv_select).layoutParams as ConstraintLayout.LayoutParams
                layoutParams.startToStart = view.id
                layoutParams.topToTop = view.id
                layoutParams.endToEnd = view.id
                layoutParams.bottomToBottom = view.id
                findViewById<ImageView>(R.id.iv_select).layoutParams = layoutParams
                findViewById<ImageView>(R.id.iv_select).visibility = View.VISIBLE
                selectedSex = if (view === findViewById<RoundedImageView>(R.id.iv_boy)) 1 else 0
            }
            findViewById<TextView>(R.id.tv_next).isEnabled = selectedSex != -1
        }
        findViewById<View>(R.id.iv_boy).setOnClickListener(listener)
        findViewById<View>(R.id.iv_girl).setOnClickListener(listener)
    }
}
