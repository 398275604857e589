/*
 * Account cancellation screen. On open it fetches the cancellation status from cancelAccountUrl
 * plus "/status" and shows the returned text. If a request is already pending, the cancel label
 * turns grey and says it was submitted. Otherwise the label opens a confirmation dialog, and
 * confirming calls requestVerifyToken, which closes the screen on success. Every view lookup goes
 * through findCachedView, which fills a map of id to view the first time each id is asked for.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.net.observer.DefaultObserver
import app.net.error.ApiException
import app.util.toast.ToastUtils
import app.util4.appColor
import app.dialog.ConfirmDialog
import app.dialog.ActionCallback
import app.dialog.DialogEvent
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.mine.provider.UserApi
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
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
        // The back button only finishes this activity.
        findViewById<View>(R.id.btn_back)?.setOnClickListener { finish() }
        // The request is started right away, so nothing on screen changes until the response
        // arrives.
        loadAccountStatus()
    }

    //加载账号状态
    private fun loadAccountStatus() {
        // The request is a GET with the common parameters built for this activity. The response is
        // parsed into AccountStatusBean, and LifecycleBinder ties the subscription to this
        // activity.
        LifecycleBinder.subscribeWithProvider(this, ApiClient.getInstance().get(ApiEndpoints.cancelAccountUrl + "/status",
            CommonParams.CommonParamsBuilder().build(mActivity), ResponseTypeToken(AccountStatusBean::class.java)), object : DefaultObserver<AccountStatusBean>() {
            override fun onNext(status: AccountStatusBean?) {
                // A null body leaves every view as laid out.
                status?.run {
                    findCachedView<TextView>(MaybeId.tvStatus)?.run {
                        text = content
                    }
                    findCachedView<TextView>(MaybeId.tvStatus)?.run {
                        visibility = View.VISIBLE
                    }
                    // In this branch no click listener is set, so the label cannot start a second
                    // request.
                    if (cancel) {//有注销审核中的注销账号申请
                        findCachedView<TextView>(MaybeId.tvCancelAccount)?.run {
                            visibility = View.VISIBLE
                        }
                        findCachedView<TextView>(MaybeId.tvCancelAccount)?.run {
                            text = "已提交注销审核"
                        }
                        findCachedView<TextView>(MaybeId.tvCancelAccount)?.run {
                            setTextColor(R.color.color_999999.appColor())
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
                                dialog.setListener(object : ActionCallback {
                                    // Only the onDataChanged callback leads to cancellation; the
                                    // other two callbacks do nothing.
                                    override fun onDataChanged(received: Any?) {
                                        cancelAccount()
                                    }

                                    override fun onSelected(option: DialogEvent?) {
                                    }

                                    override fun onEnabledChanged(any: Boolean) {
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

            // Errors are swallowed, so on failure the status text and cancel label keep their
            // layout state.
            override fun onError(error: ApiException?) {
            }

        })
    }

    //确认注销账号
    private fun cancelAccount() {
        // On success the user sees a toast and the screen closes; on error only a toast shows and
        // the screen stays open.
        UserApi(mActivity, this).requestVerifyToken(1, null, 0, object : DefaultObserver<String>() {
            override fun onNext(msg: String?) {
                ToastUtils.showToast(mActivity, "")
                finish()
            }

            override fun onError(error: ApiException?) {
                ToastUtils.showToast(mActivity, "")
            }

        })
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Builds the map on first use. A hit returns the stored view, and a miss calls findViewById
     * and stores the result. For example, the first tvStatus lookup searches the layout and the
     * second is read from the map. A null result is stored too, but the null check means the next
     * call searches again. The unchecked cast throws if the id belongs to a view of another type.
     */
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
