/*
 * Shows the account security screen with rows for the phone number, the WeChat account and account
 * cancellation, filled from the cached UserInfo in UserSession. Only unbound rows get real click
 * handlers. The phone row opens a bind dialog, and the WeChat row sends an authorization request
 * tagged with a fixed state string. The WeChat result comes back as an EventBus TextTriplePayload,
 * which onEventAuthSuccess handles while the activity is registered between onCreate and
 * onDestroy. It fetches the WeChat profile and verifies the token; after both succeed, it writes
 * the new bind info into the cached user and locks the row.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.bundle.BundleFactory
import app.dialog.BindPhoneDialog
import app.events.TextTriplePayload
import app.legal.ApiEndpoints
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.router.AppRouter
import app.ui.binding.ActivitySettingAccountBinding
import app.userprofile.SettingItemHolder
import app.util2.AppUtils
import app.util2.Callback
import app.util4.showActivityToast
import app.wechat.auth.WxAuthRepository
import app.wechat.auth.WxShare
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.UserBindInfo
import cn.lannenia.maybe.bean.UserInfo
import cn.lannenia.maybe.bean.WXUserInfoBean
import com.alibaba.android.arouter.facade.annotation.Route
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 账户安全
 */
@Route(path = "/setting/account")
class SettingAccountActivity : BaseActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivitySettingAccountBinding.inflate(layoutInflater) }
    private val weChatHelper by lazy { WxAuthRepository(this@SettingAccountActivity) }
    /**
     * Both row holders are assigned in setupViews and later changed by the bind callbacks, which
     * can only run after setupViews has completed.
     */
    private lateinit var weChatItem: SettingItemHolder
    private lateinit var userPhoneItem: SettingItemHolder
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        // Registration happens after setupViews, so an event that arrives can already find
        // weChatItem initialised.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAuthSuccess(param: TextTriplePayload?) {
        if (param != null) {
            if (TextUtils.equals("WX_STATE_GET_AUTH_AND_USERINFO", param.primaryText)) {
                if (!TextUtils.isEmpty(param.secondaryText) && !TextUtils.isEmpty(param.tertiaryText)) {
                    weChatHelper.fetchUserInfo(mActivity, param.tertiaryText,
                        param.secondaryText, object : DefaultObserver<WXUserInfoBean?>() {
                            override fun onNext(userInfoBean: WXUserInfoBean?) {
                                if (userInfoBean != null) {
                                    weChatHelper.verifyAccessToken(mActivity,
                                        userInfoBean.openid, param.secondaryText,
                                        object : DefaultObserver<String>() {
                                            override fun onError(exception: ApiException?) {
                                                // Falls back to the generic server error text when
                                                // the exception carries no message.
                                                showActivityToast(
                                                    this@SettingAccountActivity,
                                                    exception?.message
                                                        ?: getString(R.string.server_error)
                                                )
                                            }

                                            override fun onNext(string: String) {
                                                showActivityToast(
                                                    this@SettingAccountActivity,
                                                    "绑定成功"
                                                )
                                                // 绑定成功 更新缓存用户信息
                                                val user_bind_info = UserBindInfo().apply {
                                                    wx_nick_name = userInfoBean.nickname
                                                    wx_openid = userInfoBean.openid
                                                    wx_unionid = userInfoBean.unionid
                                                }
                                                val userCache =
                                                    UserSession.getUserInfo()
                                                // The new bind info replaces the object returned by
                                                // the account cache; whether that write persists
                                                // depends on UserSession.
                                                userCache.user_bind_info = user_bind_info
                                                // 更新UI
                                                weChatItem.setHint(user_bind_info.wx_nick_name)
                                                // The arrow is hidden so the row no longer looks
                                                // tappable.
                                                weChatItem.setArrowVisible(false)
                                                // Once bound, the row gets the shared no-op listener
                                                // so another tap does not start a second
                                                // authorization.
                                                weChatItem.setItemClickListener(app.userprofile.NoOpClickListener)
                                            }
                                        })
                                }
                            }
                        })
                }
            }
        }
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    private fun setupViews() {
        setBackgroundDrawable(R.color.color_f6f6f6)
        // fitsSystemWindows returns false, so the content would otherwise sit under the status
        // bar; the top padding pushes it down by the status bar height.
        binding.root.setPadding(0, AppUtils.getStatusBarHeight(mActivity), 0, 0)
        binding.titleBar.tvTitle.text = getString(R.string.account_safe)
        binding.titleBar.btnBack.setOnClickListener { finish() }
        val userCache: UserInfo = UserSession.getUserInfo()
        // 手机号码
        var phoneBind = false
        var phoneNumber = "未绑定"
        // An empty phone leaves the row showing "未绑定" and makes it open the bind dialog; the last
        // holder argument is true only for an unbound row.
        if (!TextUtils.isEmpty(userCache.phone)) {
            phoneBind = true
            phoneNumber = userCache.phone
        }
        userPhoneItem = SettingItemHolder(
            binding.userPhone.root, 0,
            getString(R.string.common_phone), phoneNumber,
            0.0f, !phoneBind
        )
        if (!phoneBind) {
            userPhoneItem.setItemClickListener({ phoneDialog.show() })
        }

        //微信账号
        var hasWeChat = false
        var weChatNick: String? = "未绑定"
        // Without bind info the row shows "未绑定". With bind info it shows the WeChat nickname, or
        // "已绑定" when the account is bound but has no nickname.
        if (userCache.user_bind_info != null) {
            hasWeChat = userCache.user_bind_info?.hasBindWeChat() ?: false
            weChatNick = userCache.user_bind_info?.wx_nick_name
            if (hasWeChat && TextUtils.isEmpty(weChatNick)) {
                weChatNick = "已绑定"
            }
        }
        weChatItem = SettingItemHolder(
            binding.weChat.root, 0,
            getString(R.string.we_chat_account), weChatNick,
            0.0f, !hasWeChat
        )
        if (!hasWeChat) {
            weChatItem.setItemClickListener({ WeChatAuthClickListener.onClick(it) })
        }
        // 注销账号
        SettingItemHolder(binding.cancelAccount.root, 0,
            "注销账号", "",
            0.0f, true).setItemClickListener({ CancelAccountClickListener.onClick(it) })
    }

    // 手机绑定弹窗
    private val phoneDialog by lazy {
        // Built lazily, so the dialog is only created the first time the unbound phone row is
        // tapped.
        BindPhoneDialog(this@SettingAccountActivity,
            object : Callback<String> {
                // After a successful bind the row is locked the same way as the WeChat row: arrow
                // hidden and taps ignored.
                override fun onSuccess(maskPhone: String?) {
                    userPhoneItem.apply {
                        // The hint is reread from UserSession rather than from the callback
                        // argument, so it shows whatever the account cache stored.
                        setHint(UserSession.getPhone())
                        setArrowVisible(false)
                        setItemClickListener(NoOpClickListener())
                    }
                }

                override fun onBegin() {}
            })
    }

    /**
     * The state string sent here must match the one checked in onEventAuthSuccess, otherwise the
     * returned result is ignored. As a stateless object, the listener holds no reference to the
     * activity.
     */
    object WeChatAuthClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            WxShare.getInstance().sendAuthRequest("WX_STATE_GET_AUTH_AND_USERINFO")
        }
    }

    object CancelAccountClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Opens the shared web activity route with the account deletion page URL packed into
            // its bundle.
            AppRouter.navigateRoute("/web/activity",
                BundleFactory.create(ApiEndpoints.WebPages.DELETE_ACCOUNT_URL))
        }
    }

    class NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

}
