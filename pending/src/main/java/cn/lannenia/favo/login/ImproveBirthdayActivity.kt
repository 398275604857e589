/*
 * Forms one step of a profile-completion flow: it adds the picked birthday to the ImproveInfo it
 * received and routes on to the nickname step. It closes itself when an EndImproveInfoEvent
 * arrives on the main thread.
 */
package cn.lannenia.favo.login

import android.os.Bundle
import android.widget.TextView

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.base.view.IconButtonTextView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.ImproveInfo
import cn.lannenia.favo.view.SelectBirthdayView

import com.alibaba.android.arouter.facade.annotation.Route

import shared.core.common.stats.StatisticsUtils
import shared.core.app.event.EndImproveInfoEvent
import shared.core.route.navigation.ChatArgsBuilder
import shared.core.route.navigation.Router

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@Route(path = "/login/improve_birthday")
class ImproveBirthdayActivity: BaseActivity() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun completeUserInfo(endImproveInfoEvent: EndImproveInfoEvent) {
        closeActivity()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492899)
        // Registered here and unregistered in onDestroy, so the end-of-flow event can close this
        // page for as long as it exists.
        EventBus.getDefault().register(this)
        initViews()
    }

    override fun getExtraParams(): JSONObject {

        return StatisticsUtils.buildJSONObject(-9, 10, "", "")
    }

    private fun initViews() {
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            // The date is read when Next is tapped; if the intent has no improve_info, nothing is
            // set and null is passed on to the next step.
            val improveInfo: ImproveInfo? = intent?.getParcelableExtra("improve_info")
            improveInfo?.run {
                this.birthday = findViewById<SelectBirthdayView>(R.id.select_birthday_view).getDate()
            }
            Router.navigate("/login/improve_nick", ChatArgsBuilder.build(improveInfo))
        }

        findViewById<IconButtonTextView>(R.id.btn_back).setOnClickListener {
            closeActivity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
