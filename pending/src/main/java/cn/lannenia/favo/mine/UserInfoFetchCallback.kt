/*
 * Stores each successfully fetched UserInfoBean in UserSession after the base callback's own
 * handling; errors keep the base behaviour.
 */
package cn.lannenia.favo.mine

import cn.lannenia.favo.bean.UserInfoBean
import framework.core.lib.net.callback.ResponseCallback
import framework.core.main.account.UserSession

class UserInfoFetchCallback : ResponseCallback<UserInfoBean>() {

    override fun onSuccess(userInfoBean: UserInfoBean) {
        super.onSuccess(userInfoBean)
        UserSession.saveUserBean(userInfoBean)
    }
}
