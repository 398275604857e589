/*
 * Handles a user flipping one status switch row in the status dialog. It logs a click event, then
 * posts the new state to the control-update endpoint, with the request tied to the dialog's
 * lifecycle through LifecycleBinder. On a successful response it copies any returned video and
 * audio chat switches into the user session and flips the row's bean.
 */
package cn.lannenia.maybe.dialog

import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import app.dialog.LifecycleFragment
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.util2.JSONObjectBuilder
import app.util4.logClickEventHost
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.maybe.bean.StatusSwitchBean
import cn.lannenia.maybe.bean.StatusSwitchResultBean

/**
 * ListAdapter.convert creates one of these for each bound row; holding that row's bean lets the
 * response update the same object the adapter binds from.
 */
class ListAdapterSwitchListener(private val bean: StatusSwitchBean,
                                private val adapter: StatusSwitchDialog.ListAdapter,
                                private val tvTitle: TextView,
                                private val statusSwitch: Switch,
                                holder: DefaultViewHolder)
    : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Rows without a control type are ignored entirely, so no click event is logged and no
        // request is sent.
        if (!bean.female_user_control_type.isNullOrEmpty()) {
            // 上报开关点击
            val clickMap = JSONObjectBuilder.build()
                    .put("state", if (isChecked) "open" else "close").create().toString()
            (adapter.getDialog() as LifecycleFragment).logClickEventHost(bean.cid.toLong(), 5, clickMap)
            bean.female_user_control_type?.let {
                // switch_status is sent as "1" when the switch is now on and "0" when it is off,
                // so it carries the new state rather than the value still stored in the bean.
                val map = CommonParams.CommonParamsBuilder()
                        .put("female_user_control_type", bean.female_user_control_type)
                        .put("switch_status", if (isChecked) "1" else "0")
                        .build(adapter.adapterContext)
                LifecycleBinder(adapter.adapterContext, adapter.getDialog())
                        .subscribeUntilDestroy(ApiClient.instance.post(ApiEndpoints.controlUpdUrl, map, hashMapOf(), ResponseTypeToken<StatusSwitchResultBean>(StatusSwitchResultBean::class.java)),
                                object : DefaultObserver<StatusSwitchResultBean?>() {
                                    override fun onNext(t: StatusSwitchResultBean?) {
                                        super.onNext(t)
                                        // Each session value is written only when the response
                                        // carries it, so a null field leaves the stored session
                                        // setting unchanged.
                                        t?.video_chat_switch?.let {
                                            UserSession.setVideoChatSwitch(it)
                                        }
                                        t?.audio_chat_switch?.let { UserSession.setAudioChatSwitch(it) }
                                        // The stored value flips (0 xor 1 = 1, 1 xor 1 = 0) only
                                        // after a successful response, so when convert rebinds
                                        // this row it sets isChecked from the state the server
                                        // accepted.
                                        bean.switch_status = bean.switch_status xor 1
                                    }

                                    override fun onError(e: ApiException) {
                                        super.onError(e)
                                    }
                                })
            }
        }
    }

}
