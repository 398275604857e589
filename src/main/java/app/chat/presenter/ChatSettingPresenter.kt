/*
 * Loads the chat settings and flattens their optional sections into one row list for the view. It
 * also posts price changes. Each `ChatSettingItemWrapperBean` fills exactly one of its three
 * slots, and the rows come in a fixed order: pickup message, then cover setting, then each price
 * config. Help text and link are cached from the last load that had both. `postUpdatePrice`
 * patches the caller's `PriceConfig` in place before asking the view to reload.
 */
package app.chat.presenter

import android.text.TextUtils
import app.api.request.CallCoverApi
import app.base.presenter.EmptyPresenter
import app.manor.view.ChatSettingView
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import cn.lannenia.maybe.bean.ChatSettingBean
import cn.lannenia.maybe.bean.ChatSettingItemWrapperBean
import cn.lannenia.maybe.bean.PriceConfig
import cn.lannenia.maybe.bean.PriceOption

class ChatSettingPresenter(val mView: ChatSettingView) : EmptyPresenter(mView) {

    private val mChatSettingModel: CallCoverApi by lazy {
        CallCoverApi(mView.rxProvider)
    }

    /**
     * Set only when a response carries `cover_setting`; a later load without it does not clear it.
     */
    private var mCallCoverItemBean: ChatSettingItemWrapperBean? = null

    /**
     * `mHelpTip` and `mHelpSchema` are assigned together and only when both are non-empty, so they
     * always come from the same response. Until that happens they stay empty strings.
     */
    private var mHelpTip: String = ""
    private var mHelpSchema = ""

    val helpTip: String
        get() = mHelpTip

    val helpSchema: String
        get() = mHelpSchema

    fun loadData() {
        mView.onLoadData()

        mChatSettingModel.loadChatSetting(object : DefaultObserver<ChatSettingBean>() {
            // On error the view still gets a null setting and an empty list, so it can draw an
            // empty state between `onViewReady` and `onLoadFinished`.
            override fun onError(e: ApiException) {
                super.onError(e)
                mView.onViewReady()
                mView.showChatSetting(null)
                mView.showChatSettingItems(mutableListOf())

                mView.onLoadFinished()
            }

            override fun onNext(chatSettingBean: ChatSettingBean) {
                super.onNext(chatSettingBean)
                mView.onViewReady()
                mView.showChatSetting(chatSettingBean)

                // A response with `pickup_msg`, `cover_setting` and two price configs gives four
                // rows in that order; each missing section just drops its rows.
                val chatSettingItems = mutableListOf<ChatSettingItemWrapperBean>()
                chatSettingBean.pickup_msg
                        ?.let { chatSettingItems.add(ChatSettingItemWrapperBean(null, it, null)) }

                chatSettingBean.cover_setting?.let {
                    mCallCoverItemBean = ChatSettingItemWrapperBean(null, null, it)
                    chatSettingItems.add(mCallCoverItemBean!!)
                }

                if (!chatSettingBean.price_configs.isNullOrEmpty()) {
                    chatSettingItems.addAll(chatSettingBean.price_configs.map { ChatSettingItemWrapperBean(it, null, null) })
                }

                //回调数据到UI
                mView.showChatSettingItems(chatSettingItemList = chatSettingItems)


                // The help fields are updated after `onLoadFinished`, so anything that reads
                // `helpTip` during the view callbacks above still sees the previous load's values.
                mView.onLoadFinished()

                //帮助tip(帮助文案、帮助url) 可能不存在
                if (!TextUtils.isEmpty(chatSettingBean.help_tip)
                        && !TextUtils.isEmpty(chatSettingBean.help_schema)) {
                    mHelpTip = chatSettingBean.help_tip!!
                    mHelpSchema = chatSettingBean.help_schema!!
                }
            }
        })
    }

    /**
     * 更新通话价格
     * @param optionList  可更新的字段候选值列表
     * @param priceOption 选中的候选选项Bean
     * @param priceConfig 待更新的价格配置
     */
    fun postUpdatePrice(optionList: String?, priceOption: PriceOption,
                        priceConfig: PriceConfig) {
        // A blank option list stops here with the failure toast, and no request is sent.
        if (optionList.isNullOrBlank()) {
            mView.showToastMessage("网络连接失败，请重试")
            return
        }
        mChatSettingModel.updateCallPrice(optionList, priceOption,
                object : DefaultObserver<String>() {
                    override fun onError(e: ApiException) {
                        super.onError(e)
                        mView.showToastMessage(e.message ?: "网络连接失败，请重试")
                    }

                    override fun onNext(str: String) {
                        super.onNext(str)
                        mView.showToastMessage("价格设置成功")
                        // Updates the local config first, so the reload shows the chosen value
                        // without fetching it again.
                        priceConfig.current_value = priceOption.value
                        priceConfig.current_value_tip = priceOption.short_name
                        mView.reload()
                    }
                })
    }
}
