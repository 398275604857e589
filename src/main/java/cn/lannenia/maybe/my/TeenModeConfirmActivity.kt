/*
 * Takes a second entry of the password chosen on TeenModeActivity and, when both entries match,
 * asks the server to turn teen mode on. The first entry arrives as the "ticket" extra; if it is
 * missing or blank, the screen closes at once. A successful call stores the returned result and
 * opens TeenModeListActivity as a fresh task. It also posts a TeenModeEvent on the default
 * EventBus, logs chat out and returns RESULT_OK so the calling screen finishes.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import android.text.InputType
import android.view.View
import app.api.request.TeenModeApi
import app.chat.filter.ChatHelper
import app.events.TeenModeEvent
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.ui.binding.TeenModeBinding as ActivityTeenModeBinding
import app.util2.UiUtils
import app.util4.showActivityToastRes
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.TeenModeBean
import cn.lannenia.maybe.view.verify.VerificationCodeView
import org.greenrobot.eventbus.EventBus

class TeenModeConfirmActivity : BaseActivity() {
    private val binding by lazy { ActivityTeenModeBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleBar.btnBack.setOnClickListener { finish() }

        // The key must match the one TeenModeActivity writes with putExtra.
        val ticket = intent?.getStringExtra("ticket")
        if (ticket == null || ticket.isBlank()) {
            finish()
            return
        }

        binding.teenTitleTxt.text = getString(R.string.password_confirm)
        binding.teenTipTxt.text = getString(R.string.open_teen_mode_tip)

        binding.verifyCodeView.inputType = InputType.TYPE_CLASS_PHONE
        binding.verifyCodeView.cursorRes = R.drawable.shape_cursor
        binding.verifyCodeView.typeface = UiUtils.getDinBoldTypeface(mActivity)
        binding.verifyCodeView.setup()
        binding.verifyCodeView.setInputFinishedListener(object : VerificationCodeView.InputFinishedListener {
            override fun onInputFinished(pwd: String?) {
                // The second entry must match the password from the previous screen
                if (ticket != pwd) {
                    binding.verifyErrorTxt.visibility = View.VISIBLE
                    binding.verifyErrorTxt.text = getString(R.string.password_error)
                    binding.verifyCodeView.clearInput()
                    return
                }
                // pwd is non-null here because it equals the non-blank ticket.
                TeenModeApi(mActivity).setTeenMode(pwd, false, object : DefaultObserver<TeenModeBean>() {
                    override fun onNext(bean: TeenModeBean?) {
                        showActivityToastRes(this@TeenModeConfirmActivity, R.string.teen_mode_open)
                        binding.verifyErrorTxt.visibility = View.GONE
                        // A null body is replaced by a default TeenModeBean(1) before UserSession
                        // stores it.
                        UserSession.setTeenModeResult(bean ?: TeenModeBean(1))
                        // Started before finish(); the flags set in TeenModeListActivity.start
                        // clear the existing task, so the list becomes its root.
                        TeenModeListActivity.start(mActivity)
                        EventBus.getDefault().post(TeenModeEvent())
                        ChatHelper.logout()
                        setResult(RESULT_OK)
                        finish()
                    }

                    // A failure keeps the user on this screen with the message shown and the boxes
                    // cleared, so the confirmation can be entered again.
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        binding.verifyErrorTxt.visibility = View.VISIBLE
                        binding.verifyErrorTxt.text = e?.message ?: getString(R.string.server_error)
                        binding.verifyCodeView.clearInput()
                    }
                })
            }
        })
    }
}
