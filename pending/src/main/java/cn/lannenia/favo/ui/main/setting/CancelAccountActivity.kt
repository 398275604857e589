/*
 * Lets the current user apply for account cancellation. onCreate sets the title and close button,
 * then refreshCancelStatus reads the cached user session. If an application is already recorded,
 * the button is greyed and disabled. Otherwise a click opens a confirm dialog, and confirming
 * calls requestCancelAccount. That request disables the button while it runs. On success it posts
 * an AccountCancelEvent on the default EventBus, shows a toast and closes the page. On failure it
 * shows a toast and enables the button again.
 */
package cn.lannenia.favo.ui.main.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R

import com.alibaba.android.arouter.facade.annotation.Route

import app.dialog.ConfirmDialog
import lib.app.biz.dialog.DialogCallback
import lib.app.biz.dialog.DialogHost
import lib.app.biz.event.AccountCancelEvent
import lib.app.biz.model.setting.CancelAccountModel
import lib.app.biz.user.UserSession
import lib.app.biz.util.DimenUtils
import lib.app.common.net.callback.HttpCallback
import lib.app.common.net.error.ApiException
import lib.ui.toast.ToastUtils

import org.greenrobot.eventbus.EventBus

@Route(path = "/setting/cancel_account")
class CancelAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_account)

        findViewById<TextView?>(R.id.tv_title)?.text = "注销账号"
        findViewById<View?>(R.id.btn_close)?.setOnClickListener {
            finish()
        }
        refreshCancelStatus()
    }

    private fun refreshCancelStatus() {
        val user = UserSession.getUserInfo()
        // If the session user or any nested field is null, the comparison is false and the
        // clickable branch runs; only a status of exactly 1 locks the button.
        if (user?.user_info?.base?.cancel_apply_status == 1) {
            findViewById<TextView>(R.id.tvCancelAccount).also {
                it.text = "已提交注销审核"
                it.setTextColor(DimenUtils.colorOf(R.color.text_h3))
                it.isEnabled = false
            }
        } else {
            findViewById<TextView>(R.id.tvCancelAccount).setOnClickListener {
                ConfirmDialog(mContext).also { dialog ->
                    dialog.setTitleText("温馨提示")
                    dialog.setMessageText("确定要注销账号吗？")
                    dialog.setMessageCentered(true)
                    dialog.setCancelText("取消")
                    dialog.setConfirmText("确认")
                    dialog.setCallback(object : DialogCallback {
                        // Only confirming sends the request; the cancel and result callbacks do
                        // nothing, so dismissing leaves the button as it was.
                        override fun onConfirmClick() {
                            requestCancelAccount()
                        }

                        override fun onCancelClick(confirmDialog: DialogHost?) {
                        }

                        override fun onResult(data: Any?) {
                        }
                    })
                }.build()

            }
        }
    }


    private fun requestCancelAccount() {
        findViewById<TextView>(R.id.tvCancelAccount).also {
            // Disabling first stops another tap from sending a second request while this one is
            // pending.
            it.isEnabled = false
        }
        CancelAccountModel(mContext, this).cancelAccount(object : HttpCallback<Boolean>() {
            override fun onSuccess(result: Boolean) {
                EventBus.getDefault().post(AccountCancelEvent())
                ToastUtils.show(mContext, "注销成功")
                finish()
            }

            override fun onFailure(error: ApiException?) {
                ToastUtils.show(mContext, "注销失败")
                findViewById<TextView>(R.id.tvCancelAccount).also {
                    it.isEnabled = true
                }
            }
        })
    }

}
