/*
 * Shows a message-notification settings screen with two switches, one for notification sound and
 * one for in-app push. Both switches start from the state in UserSession, and their listeners are
 * attached only after that state is set. Each toggle goes through setSwitch, which sends
 * switch_value 1 or 0 to the endpoint picked by type. On success, setSwitch writes the value into
 * the cached user info and shows a toast. On failure, it shows the error and flips the switch back
 * with its listener detached, so the revert does not send another request.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import android.widget.CompoundButton
import app.chat.filter.ChatHelper
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.ui.binding.ActivityMessageNoticeBinding as MessageNoticeBinding
import app.util2.AppUtils
import app.util4.showActivityToast
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.nimlib.sdk.NIMClient

/**
 * 消息通知
 */
@Route(path = "/setting/message_notice")
class MessageNoticeActivity : BaseActivity() {

    private val mBinding by lazy {
        MessageNoticeBinding.inflate(layoutInflater)
    }

    /**
     * Uses type 0, which setSwitch routes to the notice-sound endpoint; checked sends 1 and
     * unchecked sends 0.
     */
    private val soundListener by lazy {
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                setSwitch(0, 1, isChecked)
            } else {
                setSwitch(0, 0, isChecked)
            }
        }
    }

    /**
     * Uses type 1, which setSwitch routes to the inner-push endpoint.
     */
    private val noticeListener by lazy {
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                setSwitch(1, 1, isChecked)
            } else {
                setSwitch(1, 0, isChecked)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.rootView)
        initView()
    }

    private fun initView() {

        setBackgroundDrawable(R.color.color_f6f6f6)
        // Pads the top by the status bar height, because fitsSystemWindows returns false and
        // content would otherwise sit under the status bar.
        mBinding.rootView.setPadding(0, AppUtils.getStatusBarHeight(mActivity), 0, 0)

        mBinding.titleBar.tvTitle.text = getString(R.string.message_notice)
        mBinding.titleBar.btnBack.setOnClickListener { finish() }

        // The checked state is assigned before the listener is attached, so restoring the saved
        // state does not fire a request.
        mBinding.switcherMessageSound.isChecked = UserSession.isNoticeSoundOn()
        mBinding.switcherMessageSound.setOnCheckedChangeListener(soundListener)

        mBinding.switcherMessageNotice.isChecked = UserSession.isInnerPushOn()
        mBinding.switcherMessageNotice.setOnCheckedChangeListener(noticeListener)
    }

    /**
     * 设置按钮开关
     */
    private fun setSwitch(type: Int, value: Int, checked: Boolean) {
        val builder = CommonParams.CommonParamsBuilder()
            .put("switch_value", value)
        val params = builder.build(this)

        // Only type 1 selects the inner-push endpoint; any other type, including 0, falls through
        // to the notice-sound endpoint.
        val url = if (type == 1)
            ApiEndpoints.innerPushSetupUrl
        else
            ApiEndpoints.noticeSoundSetupUrl

        val request = ApiClient.getInstance()
            .request(url, params, HashMap(), ResponseTypeToken(String::class.java))
        val observer = object : DefaultObserver<String>() {
            override fun onNext(response: String) {
                if (type == 1) {
                    UserSession.getUserInfo().inner_push_switch_status = value
                    showActivityToast(this@MessageNoticeActivity, if (value == 1) "已开启" else "已关闭")
                } else {
                    // The NIM status-bar config is rebuilt only after the sound status is written,
                    // and only for the sound switch.
                    UserSession.getUserInfo().notice_sound_switch_status = value
                    showActivityToast(this@MessageNoticeActivity, if (value == 1) "已开启" else "已关闭")
                    // 更新网易云通知栏配置
                    NIMClient.updateStatusBarNotificationConfig(ChatHelper.buildStatusBarConfig(UserSession.isNoticeSoundOn()))
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                showActivityToast(this@MessageNoticeActivity, e?.message ?: "设置失败")
                // The listener is removed while restoring the old state, so the revert does not
                // call setSwitch again; for example, a failed attempt to turn sound on (checked
                // true) sets the switch back to false.
                if (type != 1) {
                    mBinding.switcherMessageSound.setOnCheckedChangeListener(null)
                    mBinding.switcherMessageSound.isChecked = !checked
                    mBinding.switcherMessageSound.setOnCheckedChangeListener(soundListener)
                } else {
                    mBinding.switcherMessageNotice.setOnCheckedChangeListener(null)
                    mBinding.switcherMessageNotice.isChecked = !checked
                    mBinding.switcherMessageNotice.setOnCheckedChangeListener(noticeListener)
                }
            }
        }

        LifecycleBinder.subscribeWithProvider(this, request, observer)
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }
}
