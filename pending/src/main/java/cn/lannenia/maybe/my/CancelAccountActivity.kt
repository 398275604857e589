package cn.lannenia.maybe.my

import android.os.Bundle
import android.view.View
import android.widget.TextView
import core.lib.common.http.callback.HttpCallback
import core.lib.common.http.error.HttpError
import app.util.toast.ToastUtils
import core.lib.app.utils.ResUtils
import app.dialog.ConfirmDialog
import core.lib.app.dialog.DialogListener
import core.lib.app.dialog.DialogOption
import core.lib.app.mvp.model.AccountRequest
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.R.id as MaybeId
import cn.lannenia.maybe.bean.AccountStatusBean
import cn.lannenia.maybe.dialog.BaseDialog
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 注销帐号
 */
@Route(path = "/setting/cancel_account")
class CancelAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_account)
        findViewById<TextView>(R.id.tv_title)?.text = ""
        findViewById<View>(R.id.btn_back)?.setOnClickListener { finish() }
        loadAccountStatus()
    }

    //加载账号状态
    private fun loadAccountStatus() {
        AccountRequest(mActivity, this).getCancelAccountStatus(object : HttpCallback<AccountStatusBean>() {
            override fun onSuccess(status: AccountStatusBean?) {
                status?.run {
                    findCachedView<TextView>(MaybeId.tvStatus)?.run {
                        text = content
                    }
                    findCachedView<TextView>(MaybeId.tvStatus)?.run {
                        visibility = View.VISIBLE
                    }
                    if (cancel) {//有注销审核中的注销账号申请
                        findCachedView<TextView>(MaybeId.tvCancelAccount)?.run {
                            visibility = View.VISIBLE
                        }
                        findCachedView<TextView>(MaybeId.tvCancelAccount)?.run {
                            text = "已提交注销审核"
                        }
                        findCachedView<TextView>(MaybeId.tvCancelAccount)?.run {
                            setTextColor(ResUtils.getColor(R.color.color_999999))
                        }
                    } else {
                        findCachedView<TextView>(MaybeId.tvCancelAccount)?.run {
                            visibility = View.VISIBLE
                        }
                        findCachedView<TextView>(MaybeId.tvCancelAccount)?.run {
                            text = ""
                        }
                        findCachedView<TextView>(MaybeId.tvCancelAccount)?.run {
                            setOnClickListener {
                                val dialog: BaseDialog = ConfirmDialog(mActivity)
                                dialog.setTitleText("")
                                dialog.setContent("")
                                dialog.setOkText("")
                                dialog.setListener(object : DialogListener {
                                    override fun onEvent(received: Boolean) {
                                        cancelAccount()
                                    }

                                    override fun onEvent(option: DialogOption?) {
                                    }

                                    override fun onEvent(any: Any?) {
                                    }

                                })
                                dialog.showDialog()
                            }
                        }
                        findCachedView<TextView>(MaybeId.tvCancelAccount)
                            ?.run { setTextColor(mActivity.resources.getColor(R.color.color_333333)) }
                    }
                }
            }

            override fun onError(error: HttpError?) {
            }

        })
    }

    //确认注销账号
    private fun cancelAccount() {
        AccountRequest(mActivity, this).setCancelAccount(1, object : HttpCallback<String>() {
            override fun onSuccess(msg: String?) {
                ToastUtils.showToast(mActivity, "")
                finish()
            }

            override fun onError(error: HttpError?) {
                ToastUtils.showToast(mActivity, "")
            }

        })
    }

    private var viewCache: HashMap<Int, View?>? = null

    private fun <T : View> findCachedView(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var resultView = viewCache!![id]
        if (resultView == null) {
            resultView = findViewById(id)
            viewCache!![id] = resultView
        }
        return resultView as T?
    }
}
