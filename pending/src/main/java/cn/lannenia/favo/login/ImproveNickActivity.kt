/*
 * Collects the nickname step. The typed text is written into the ImproveInfo that arrives under
 * the "improve_info" extra and is passed to ImprovePresenter, which answers through the
 * ImproveView callbacks onSaveSuccess or onError. The next button is enabled only while the text
 * is not blank. On success the cached session user is updated and the photo step opens with the
 * same ImproveInfo. EndImproveInfoEvent is then posted so that subscribed screens close, and this
 * one closes as well.
 */
package cn.lannenia.favo.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.base.view.IconButtonTextView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.ImproveInfo
import cn.lannenia.favo.bean.UserInfo
import cn.lannenia.favo.bean.UserInfoBean

import com.alibaba.android.arouter.facade.annotation.Route

import f.b.d.ToastUtils
import f.c.b.b0.StatisticsUtils
import f.c.c.g.UserSession
import f.c.c.i.EndImproveInfoEvent
import f.c.c.m.f.ImprovePresenter
import f.c.c.m.g.ImproveView
import f.c.e.b.ChatArgsBuilder
import f.c.e.b.Router

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@Route(path = "/login/improve_nick")
class ImproveNickActivity : BaseActivity(), ImproveView {

    private var presenter: ImprovePresenter? = null
    private var improveInfo: ImproveInfo? = null

    override fun getExtraParams(): JSONObject = StatisticsUtils.buildJSONObject(-8, 10, "", "")

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun completeUserInfo(endImproveInfoEvent: EndImproveInfoEvent) {
        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492901)
        EventBus.getDefault().register(this)
        presenter = ImprovePresenter(this, this)
        initListeners()
        // Read after the listeners are attached; they only use it when clicked. If the extra is
        // missing it stays null, the nick is not stored, and save still receives null.
        improveInfo = intent?.getParcelableExtra<ImproveInfo>("improve_info")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initListeners() {
        findViewById<IconButtonTextView>(R.id.btn_back).setOnClickListener {
            closeActivity()
        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            val nick = findViewById<EditText>(R.id.et_nick).text?.toString()
            improveInfo?.nick_name = nick
            presenter?.save(activity, improveInfo)
        }
        findViewById<EditText>(R.id.et_nick).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // For example, "  " gives false because it fails isNotBlank, so tv_next is
                // disabled; "a" enables it.
                findViewById<TextView>(R.id.tv_next).isEnabled = isNickValid(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun isNickValid(nick: String): Boolean {
        return nick.isNotBlank() && nick.isNotEmpty()
    }

    override fun onSaveSuccess(userInfoBean: UserInfoBean) {
        // Only user_info is replaced on the cached session object before it is written back, so
        // other cached fields are kept.
        val userInfo: UserInfo? = UserSession.getUserInfo()
        userInfo?.user_info = userInfoBean
        UserSession.saveUserInfo(userInfo)
        // The photo step is opened before the event is posted, so it is already starting when the
        // earlier screens close.
        Router.navigate("/login/improve_photo", ChatArgsBuilder.build(improveInfo))
        onViewReady()
        EventBus.getDefault().post(EndImproveInfoEvent())
        closeActivity()
    }

    /**
     * Like onSaveSuccess, this calls onViewReady, then shows the message in a toast. The screen
     * stays open and the typed nick stays in the field, so next can be pressed again.
     */
    override fun onError(message: String) {
        onViewReady()
        ToastUtils.show(activity, message)
    }
}
