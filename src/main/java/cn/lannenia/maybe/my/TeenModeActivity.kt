/*
 * Collects a password through a VerificationCodeView and then either turns teen mode off or passes
 * the password to a confirmation screen that turns it on. The branch is chosen once in onCreate
 * from UserSession.isTeenMode() and kept in teenModeOn, which sets the title and tip texts and
 * decides what the input listener does. When teen mode is on, the password goes straight to
 * TeenModeApi.setTeenMode. On success the stored result is replaced, chat logs in again, the main
 * route opens and RESULT_OK goes back to the caller. When it is off, TeenModeConfirmActivity is
 * started for a result, and its RESULT_OK makes this screen finish too.
 */
package cn.lannenia.maybe.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import app.api.request.TeenModeApi
import app.chat.filter.ChatHelper
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.router.AppRouter
import app.ui.binding.TeenModeBinding as ActivityTeenModeBinding
import app.util2.UiUtils
import app.util4.showActivityToastRes
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.TeenModeBean
import cn.lannenia.maybe.view.verify.VerificationCodeView
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/setting/teen_mode")
class TeenModeActivity : BaseActivity() {
    /**
     * Set only in onCreate, so a change to the session while this screen is open is not picked up.
     */
    private var teenModeOn = false
    private val binding by lazy { ActivityTeenModeBinding.inflate(layoutInflater) }

    /**
     * Any RESULT_OK closes this screen, whatever the request code. The only result this screen
     * asks for is from TeenModeConfirmActivity after teen mode is turned on, so the user does not
     * land back on the password entry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleBar.btnBack.setOnClickListener { finish() }

        teenModeOn = UserSession.isTeenMode()

        if (teenModeOn) {
            binding.teenTitleTxt.text = getString(R.string.password_input)
            binding.teenTipTxt.text = getString(R.string.close_teen_mode_tip)
            // The contact text is made visible only on the closing path; the opening path leaves
            // it as the layout defines it.
            binding.teenContactTxt.visibility = View.VISIBLE
        } else {
            binding.teenTitleTxt.text = getString(R.string.password_set)
            binding.teenTipTxt.text = getString(R.string.open_teen_mode_tip)
        }

        binding.verifyCodeView.inputType = InputType.TYPE_CLASS_PHONE
        binding.verifyCodeView.cursorRes = R.drawable.shape_cursor
        binding.verifyCodeView.typeface = UiUtils.getDinBoldTypeface(mActivity)
        // setup() runs after the input type, cursor and typeface are assigned.
        binding.verifyCodeView.setup()
        binding.verifyCodeView.setInputFinishedListener(object : VerificationCodeView.InputFinishedListener {
            override fun onInputFinished(ticket: String?) {
                // An empty or whitespace-only entry is rejected here and the boxes are cleared, so
                // no request is sent.
                if (ticket == null || ticket.isBlank()) {
                    showActivityToastRes(this@TeenModeActivity, R.string.password_error)
                    binding.verifyCodeView.clearInput()
                    return
                }
                if (teenModeOn) {
                    // This closing path passes true; the confirm screen passes false when opening.
                    TeenModeApi(mActivity).setTeenMode(ticket, true, object : DefaultObserver<TeenModeBean>() {
                        override fun onNext(bean: TeenModeBean?) {
                            showActivityToastRes(this@TeenModeActivity, R.string.teen_mode_close)
                            binding.verifyErrorTxt.visibility = View.GONE
                            // When the response body is null, a default TeenModeBean(0) is stored
                            // in its place.
                            UserSession.getUserInfo().teen_mode_result = bean ?: TeenModeBean(0)
                            // The chat login runs again once teen mode is off; turning it on calls
                            // logout instead.
                            ChatHelper.login(null)
                            AppRouter.navigateRoute("/main/main", null)
                            // RESULT_OK lets a caller that started this screen for a result, such
                            // as TeenModeListActivity, finish as well.
                            setResult(RESULT_OK)
                            finish()
                        }

                        override fun onError(e: ApiException?) {
                            super.onError(e)
                            binding.verifyErrorTxt.visibility = View.VISIBLE
                            // The server message is shown when there is one, with a generic string
                            // when the exception or its message is null; clearing the input lets
                            // the user try again.
                            binding.verifyErrorTxt.text = e?.message ?: getString(R.string.server_error)
                            binding.verifyCodeView.clearInput()
                        }
                    })
                } else {
                    // The entered password is confirmed on the next screen
                    val intent = Intent(mActivity, TeenModeConfirmActivity::class.java)
                    intent.putExtra("ticket", ticket)
                    startActivityForResult(intent, 0)
                }
            }
        })
    }
}
