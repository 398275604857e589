/*
 * Collects a phone number, asks the server for an SMS code and opens the code screen with the
 * number and any third-party login data. An input filter allows only digits and spaces, and a text
 * watcher rechecks the number on each change to enable Next. isLoading is set by onLazyLoad and
 * cleared by onViewReady, and it stops a second request from starting while one is pending. The
 * screen watches all activities and finishes itself when MainActivity resumes.
 */
package cn.lannenia.favo.login

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.util.TypedValue

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.favo.login.bean.Third
import cn.lannenia.favo.ui.main.MainActivity

import com.alibaba.android.arouter.facade.annotation.Route


import lib.widget.toast.ToastUtils
import lib.core.common.ActivityLifecycleAdapter
import lib.core.common.AppUtils
import lib.core.common.statistics.StatisticsReporter
import lib.core.common.statistics.StatisticsUtils
import lib.core.common.net.api.GenericType
import lib.core.common.net.api.NetworkManager
import lib.core.common.net.callback.ResponseCallback
import lib.core.common.net.error.ApiException
import lib.core.common.request.lifecycle.helper.RequestHelper
import lib.core.app.api.ApiConstants
import lib.core.app.api.RequestParamsBuilder
import lib.core.app.watcher.EditTextWatcher
import lib.core.router.navigation.ChatArgsBuilder
import lib.core.router.navigation.Router

import org.json.JSONObject

/** 手机号登录 */
@Route(path = "/login/phone_login")
class PhoneLoginActivity : BaseActivity() {
    /**
     * Each getter looks the view up again on every access, so it is valid only after
     * setContentView.
     */
    private val btn_back: cn.lannenia.base.view.IconButtonTextView get() = findViewById(R.id.btn_back)
    private val et_phone: android.widget.EditText get() = findViewById(R.id.et_phone)
    private val loading_view: cn.lannenia.common.view.LoadingView get() = findViewById(R.id.loading_view)
    private val tv_next: android.widget.TextView get() = findViewById(R.id.tv_next)
    // 是否请求中
    private var isLoading = false
    // 第三方登录所需参数
    private var thirdInfo: Third? = null

    override fun getExtraParams(): JSONObject {
        // One of two constant codes is chosen by whether third-party data was passed.
        return StatisticsUtils.buildJsonObject(if (thirdInfo == null) -3 else -5, 10, "", "")
    }

    override fun onViewReady() {
        isLoading = false
        loading_view.hide()
    }

    override fun onLazyLoad() {
        isLoading = true
        loading_view.loading()
    }

    private fun updateNextButton() {
        // Spaces are stripped first, so digits typed in space-separated groups are validated as
        // one run of digits.
        val phone = et_phone.text?.toString()?.replace(" ", "")
        tv_next.isEnabled = AppUtils.isValidPhone(phone)
    }

    /** 发送短信验证码 */
    private fun sendSmsCode() {
        val phone = et_phone.text?.toString()?.replace(" ", "")
        if (!AppUtils.isValidPhone(phone)) {
            ToastUtils.showToast(mActivity, R.string.please_input_correct_phone)
            return
        }
        // Validation runs before this guard, so an invalid number still toasts while a request is
        // pending; a second tap during a request does nothing.
        if (isLoading) return
        onLazyLoad()
        val params = RequestParamsBuilder.Builder()
        params.put("phone", phone)
        params.put("type", "sms")
        RequestHelper(this, this).execute(NetworkManager.getInstance()
            .request<String>(ApiConstants.SMS_CODE, params.build(), GenericType(String::class.java)),
            object : ResponseCallback<String>() {
                override fun onFailure(error: ApiException) {
                    showToast(error.message)
                    onViewReady()
                }

                // The response body is not used; thirdInfo is null in the plain phone flow.
                override fun onSuccess(response: String) {
                    onViewReady()
                    Router.navigate("/login/verify_code", ChatArgsBuilder.build(phone, thirdInfo))
                }
            })
    }

    private fun isValidPhoneChar(item: Char): Boolean {
        return if (item in '0'..'9') true
            else item == ' '
    }

    private fun initViews() {
        updateNextButton()
        btn_back.setOnClickListener { closeActivity() }
        val filter = object: InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
                (0 until source.length).forEach {
                    // One bad character rejects the whole inserted chunk: pasting "12a" inserts
                    // nothing, not "12".
                    if (!isValidPhoneChar(source[it])) return ""
                }
                return source
            }
        }
        // Caps the field at 13 characters, spaces included, before the character check runs.
        val lengthFilter = InputFilter.LengthFilter(13)
        et_phone.filters = arrayOf(lengthFilter, filter)
        et_phone.typeface = AppUtils.getTypeface(mActivity)
        et_phone.addTextChangedListener(object : EditTextWatcher(et_phone) {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Smaller text while the field is empty, larger once digits are entered.
                et_phone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (s.isEmpty()) 16f else 20f)
                updateNextButton()
            }
        })
        tv_next.setOnClickListener {
            StatisticsReporter.report(
                this, if (thirdInfo == null) -301L else -501L, 10)
            sendSmsCode()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.sel_activity_phone_login)
        // An absent or null extra means the plain phone login flow.
        thirdInfo = intent?.getParcelableExtra("third_info")
        initViews()
        // Registered on the application so it sees every activity, not only this one.
        application.registerActivityLifecycleCallbacks(mainActivityWatcher)
        et_phone.requestFocus()
    }

    /**
     * Property initializers run during construction, so this object exists before onCreate
     * registers it, even though it is declared later.
     */
    private val mainActivityWatcher = object : ActivityLifecycleAdapter() {
        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            if (activity is MainActivity) finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the application from keeping this destroyed activity reachable.
        application.unregisterActivityLifecycleCallbacks(mainActivityWatcher)
    }

    override fun getStatusBarGravity(): Int {
        return 37
    }
}
