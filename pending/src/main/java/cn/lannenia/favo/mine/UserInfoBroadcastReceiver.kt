/*
 * Reacts to every broadcast, whatever its intent, by requesting user info; UserInfoFetchCallback
 * takes the result, while the context and intent go unused.
 */
package cn.lannenia.favo.mine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.lannenia.favo.bean.UserInfoBean
import framework.core.lib.net.client.ApiClient
import framework.core.lib.net.client.ResponseType
import framework.core.main.api.ApiUrls

/**
 * 收到广播时重新拉取用户信息
 */
class UserInfoBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        ApiClient.getInstance().request(ApiUrls.USER_INFO,
                null, ResponseType<UserInfoBean>(UserInfoBean::class.java), UserInfoFetchCallback())
    }

}
