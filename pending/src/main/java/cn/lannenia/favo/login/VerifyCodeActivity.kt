/*
 * Verifies a phone login with an SMS code. The number, and an optional third-party account, come
 * from the launching intent. The code view submits on its own once filled, and a LoginPresenter
 * answers through the LoginView callbacks. A shared loading flag, set by onLazyLoad and cleared by
 * onViewReady, blocks a second send or submit while one is in flight. One reusable 60-second
 * countdown locks the resend link after each send, and a successful login stores the session, then
 * routes to the main screen or to gender setup.
 */
package cn.lannenia.favo.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View

import app.base.toast.ToastUtils
import app.core.common.CommonUtils
import app.core.common.mvp.model.request.RequestExecutor
import app.core.common.net.callback.ResponseCallback
import app.core.common.net.client.HttpClient
import app.core.common.net.client.JsonParser
import app.core.common.net.exception.ApiException
import app.core.common.statistics.StatisticsReporter
import app.core.common.statistics.StatisticsUtils
import app.core.module.account.UserSession
import app.core.module.api.ApiUrls
import app.core.module.api.RequestParams
import app.core.module.login.LoginFlow
import app.core.module.login.presenter.LoginPresenter
import app.core.module.login.view.LoginView
import app.core.router.navigation.Router

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.UserInfo
import cn.lannenia.favo.login.bean.Phone
import cn.lannenia.favo.login.bean.Third
import cn.lannenia.favo.ui.main.MainActivity
import cn.lannenia.favo.view.verify.VerificationCodeView

import com.alibaba.android.arouter.facade.annotation.Route
import com.umeng.analytics.MobclickAgent


import java.text.MessageFormat
import java.util.HashMap

import org.json.JSONObject

@Route(path = "/login/verify_code")
class VerifyCodeActivity : BaseActivity(), LoginView {
    /**
     * Each of these getters calls findViewById on every access instead of caching the view, so
     * they work only after setContentView has run in onCreate.
     */
    private val btn_back: cn.lannenia.base.view.IconButtonTextView get() = findViewById(R.id.btn_back)
    private val loading_view: cn.lannenia.common.view.LoadingView get() = findViewById(R.id.loading_view)
    private val tv_notice: android.widget.TextView get() = findViewById(R.id.tv_notice)
    private val tv_resend: android.widget.TextView get() = findViewById(R.id.tv_resend)
    private val verification_code_view: VerificationCodeView get() = findViewById(R.id.verification_code_view)

    private var countDownTimer: CountDownTimer? = null
    private var presenter: LoginPresenter? = null
    private var phone: String = ""
    /**
     * A non-null value means the login links a third-party account; it also picks the other
     * statistics code in the resend report and in getExtraParams.
     */
    private var thirdInfo: Third? = null
    private var loading: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_code)
        // initView must come after setContentView, because the view getters look up views in the
        // inflated layout.
        initView()
        initData()
    }

    override fun getStatusBarGravity(): Int = 37

    fun initView() {
        verification_code_view.setInputFinishedListener(object : VerificationCodeView.OnInputFinishedListener {
            override fun onInputFinished(code: String?) {
                // This fires once every digit is typed, so the screen needs no separate submit
                // button.
                submitCode(code)
            }
        })
        verification_code_view.setInputType(3)
        verification_code_view.setTypeface(CommonUtils.getTypeface(activity))
        verification_code_view.showSoftInput()
        tv_resend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                StatisticsReporter.report(this@VerifyCodeActivity, if (thirdInfo == null) -401L else -601L, 10)
                sendVerifyCode()
            }
        })
        btn_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                closeActivity()
            }
        })
    }

    override fun onLoginError(msg: String?) {
        // Uses a fixed message when the presenter gives none, then clears the loading state so the
        // user can try again.
        showToast(if (TextUtils.isEmpty(msg)) "登陆失败" else msg)
        onViewReady()
    }

    fun initData() {
        phone = intent?.getStringExtra("phone") ?: ""
        thirdInfo = intent?.getParcelableExtra<Third>("third_info")
        presenter = LoginPresenter(this, this)
        // The presenter already exists by this point, but with an empty number the screen finishes
        // without using it.
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空")
            finish()
            return
        }
        // No request is made here: the "sent" toast and the countdown assume the launching screen
        // already sent the first code.
        showNoticeTel()
        showToast("验证码已发送")
        startCountDownTimer()
    }

    // 发送短信验证码
    private fun sendVerifyCode() {
        // Validation comes before the loading guard, so a bad number shows its tip even while a
        // request is running.
        if (!CommonUtils.isPhoneNumber(phone)) {
            ToastUtils.show(activity, R.string.patter_phone_tips)
            return
        }
        if (loading) return
        onLazyLoad()
        val param = RequestParams.Builder()
        param.put("phone", phone)
        param.put("type", "sms")
        val map = param.build()
        val exe = RequestExecutor<String>(this, this)
        val request = HttpClient.getInstance().post(ApiUrls.SEND_SMS_CODE, map,
                JsonParser<String>(String::class.java))
        // Both callbacks call onViewReady, so the loading flag is cleared whatever the outcome;
        // only success restarts the resend lockout.
        exe.execute(request, object : ResponseCallback<String>() {
            override fun onError(e: ApiException) {
                showToast(e.message)
                onViewReady()
            }

            override fun onSuccess(data: String) {
                showToast("验证码已发送")
                onViewReady()
                // 成功发送验证码之后，显示发送的手机号码
                showNoticeTel()
                startCountDownTimer()
            }
        })
    }

    override fun onViewReady() {
        loading = false
        loading_view.hideLoading()
    }

    override fun onLazyLoad() {
        loading = true
        loading_view.showLoading()
    }

    // 提交验证码
    private fun submitCode(code: String?) {
        if (!CommonUtils.isPhoneNumber(phone)) {
            showToast("请输入正确的手机号码")
            return
        }
        // Codes shorter than four characters are rejected before any request, and the empty check
        // runs first so code!! cannot throw.
        if (TextUtils.isEmpty(code) || code!!.length < 4) {
            showToast("请填写正确的验证码")
            return
        }
        if (loading) return
        onLazyLoad()
        val phoneBean = Phone()
        phoneBean.phone = phone
        phoneBean.ticket = code
        phoneBean.type = "TICKET"
        // The code is sent as a ticket, and the result comes back through onLoginSuccess or
        // onLoginError.
        presenter?.login(phoneBean, thirdInfo)
    }

    override fun onLoginSuccess(userInfo: UserInfo?) {
        // Order matters here: loading is cleared and the session is saved before
        // navigateAfterLogin reads UserSession, then the rest of the login flow and this screen
        // are closed.
        onViewReady()
        UserSession.save(userInfo)
        LoginPresenter.clearCache(this)
        navigateAfterLogin()
        LoginFlow.finishAll()
        finish()
    }

    // 登录后跳转：进入首页，或上报注册事件后去完善性别
    fun navigateAfterLogin() {
        if (UserSession.isInfoComplete()) {
            startActivity(Intent(activity, MainActivity::class.java))
        } else {
            val uid = UserSession.getUid()
            // A zero uid skips the register event, but the user is still routed to gender setup.
            if (uid != 0L) {
                val map = HashMap<String, String>()
                map["userid"] = uid.toString()
                MobclickAgent.onEvent(this, "__register", map)
            }
            Router.navigate("/login/improve_gender", null)
        }
        finish()
    }

    // 显示收到验证码的手机号
    private fun showNoticeTel() {
        // Each character becomes its own argument so MessageFormat can group the number 3-4-4; for
        // example 13812345678 becomes 138 1234 5678, and characters past the eleventh are not
        // placed.
        val chars = arrayOfNulls<Any>(phone.length)
        for (i in phone.indices) {
            chars[i] = phone[i]
        }
        val notice = MessageFormat.format("{0}{1}{2} {3}{4}{5}{6} {7}{8}{9}{10}", *chars)
        tv_notice.text = getString(R.string.tv_verify_code_tel, notice)
    }

    private fun startCountDownTimer() {
        // The timer is built once and then reused; cancel followed by start restarts it from the
        // full 60 seconds on every send.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
                override fun onFinish() {
                    tv_resend.setText(R.string.tv_reget_verify_code)
                    tv_resend.isEnabled = true

                }

                override fun onTick(millisUntilFinished: Long) {
                    // 发短信一分钟内不能再发，显示倒计时
                    tv_resend.isEnabled = false
                    // Remaining seconds are truncated, so 42,300 ms left shows 42.
                    tv_resend.text = getString(R.string.tv_get_verify_code, "${millisUntilFinished / 1000}")
                }
            }
        }
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops further ticks from touching the views of a destroyed activity.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun getExtraParams(): JSONObject {
        return StatisticsUtils.buildJSONObject(if (thirdInfo == null) -4 else -6,
                10, "", "")
    }
}
