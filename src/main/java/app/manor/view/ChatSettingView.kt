/*
 * Screen contract for chat settings: a loading indicator, the settings bean and its item list.
 * onLoadFinished hides the loading indicator unless an implementation overrides it.
 */
package app.manor.view

import app.mvp.view.MvpView
import cn.lannenia.maybe.bean.ChatSettingBean
import cn.lannenia.maybe.bean.ChatSettingItemWrapperBean

interface ChatSettingView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showChatSetting(chatSetting: ChatSettingBean?)
    fun showChatSettingItems(chatSettingItemList: MutableList<ChatSettingItemWrapperBean>)
    fun onLoadFinished() = hideLoading()
    fun reload()
    fun addVideoBeautyFooter()
}
