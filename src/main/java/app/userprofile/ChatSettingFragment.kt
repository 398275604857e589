/*
 * Shows a chat settings screen with a header of three call/pickup switches, a list of setting rows
 * for price, pick message or call cover, and an optional video beauty footer. After the view is
 * created, refresh() leads to loadData, which asks the presenter for data; the view callbacks then
 * build the header, rows and footer. Each switch sends its new state through PickUpRepository and
 * stores it in UserSession only on success; on failure it flips back quietly. Tapping a price row
 * opens a single-choice dialog whose pick is posted back through the presenter.
 */
package app.userprofile

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.presenter.ChatSettingPresenter
import app.dialog.ActionCallback
import app.dialog.ConfirmDialog
import app.dialog.DialogEvent
import app.core.main.dialog.DisplayNameFormatter
import app.events.AutoPickUpSwitchPayload
import app.manor.view.ChatSettingView
import app.mvp.base.BaseMvpListFragment
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.pickup.PickUpRepository
import app.prefs.UserSession
import app.router.AppRouter
import app.ui.binding.IncludeLayoutItemEditBinding
import app.ui.binding.LayoutHeaderChatSettingBinding
import app.util2.DensityUtils
import app.util2.InitConfig
import com.hwangjr.rxbus.RxBus
import app.util4.TextPair
import app.util4.appInt
import app.util4.showFragmentToast
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.ChatSettingBean
import cn.lannenia.maybe.bean.ChatSettingItemWrapperBean
import cn.lannenia.maybe.bean.PriceConfig
import cn.lannenia.maybe.bean.PriceOption
import cn.lannenia.maybe.dialog.CommonSelectDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fondesa.recyclerviewdivider.DividerDecoration
import org.greenrobot.eventbus.EventBus

class ChatSettingFragment : BaseMvpListFragment<ChatSettingPresenter, ChatSettingView, ChatSettingItemWrapperBean, BaseViewHolder>(), ChatSettingView {

    /**
     * Inflated once on first use, so the same header view and switches are reused each time
     * showChatSetting runs.
     */
    private val headerBinding by lazy { LayoutHeaderChatSettingBinding.inflate(layoutInflater) }

    override fun canLoadMore() = false

    override fun isPullRefreshEnabled() = false

    override fun createAdapter(): BaseQuickAdapter<ChatSettingItemWrapperBean, BaseViewHolder> {
        return ChatSettingAdapter()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return DividerDecoration.builder(mContext).asSpace().size(DensityUtils.dp2px(mContext, 12f)).build()
    }

    override fun getPresenterClass() = ChatSettingPresenter::class.java

    override fun getModelClass() = ChatSettingView::class.java

    override fun reload() {
        // Re-renders the current rows from the adapter's existing data without asking the
        // presenter again.
        notifyDataChanged()
    }

    override fun onViewReady() {
        super.onViewReady()
        hideLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so the bus stops holding this fragment
        // once its view is gone.
        RxBus.get().unregister(this)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // The item may be null, so each later use goes through a safe call.
        val bean = getRawItem(position)
        when (view?.id) {
            R.id.iv_item_tip -> {
                val dialog = ConfirmDialog(mContext)
                dialog.setCancelable(false)
                dialog.setButtonText(getString(R.string.know))
                // Uses the server's tip text when the call cover bean has one, and otherwise the
                // built-in text.
                dialog.setMessage(bean?.callCover?.tips ?: "上传拨打电话封面并通过审核后，可获得主动给男用户拨打电话的权益，上传的视频将在对方接电话的弹层中展示")
                dialog.showNow()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The three checks below are independent, so a row that carries more than one of these
        // fields triggers each matching action in turn.
        val bean = getRawItem(position) ?: return
        bean.priceConfig?.let { showPriceDialog(it) }
        if (bean.callCover != null) {
            AppRouter.navigateRoute("/me/call_cover_setting", null)
        }
        if (bean.pickMessage != null) {
            AppRouter.navigateRoute("/me/sollatix_message_list", null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
        // Registered after refresh() starts, and unregistered in onDestroyView.
        RxBus.get().register(this)
    }

    override fun addVideoBeautyFooter() {
        val tips = InitConfig.getUseBeautyTips()
        // The footer is added only when beauty is enabled and a non-empty tip exists, so there is
        // always a message to show on click.
        if (InitConfig.isUseBeauty() && tips != null && tips.isNotEmpty()) {
            val footerBinding = IncludeLayoutItemEditBinding.inflate(layoutInflater)
            SettingItemHolder(
                footerBinding.root,
                title = "视频美颜设置", hint = "去设置", textSize = 12f, showMoreIcon = true, hintColorRes = R.color.color_999999
            ).run {
                setItemClickListener {
                    if (tips.isNotEmpty()) {
                        ConfirmDialog(this@ChatSettingFragment.mContext).run {
                            setMessage(tips)
                            setCancelable(false)
                            setCanceledOnTouchOutside(true)
                            setButtonText("知道了")
                            show()
                        }
                    }
                }
            }
            footerBinding.root.setBackgroundResource(R.drawable.shape_white_r10)
            // Full width and 60 high converted through appInt, with 20 on each side as start and
            // end margins.
            footerBinding.root.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60.appInt()).run {
                marginStart = 20.appInt();marginEnd = 20.appInt();this
            }
            adapter.addFooterView(footerBinding.root)
        }
    }

    override fun onLoadData() {
        super.onLoadData()
        // Shows the loading state whenever the base class starts a load; onViewReady hides it.
        showLoading()
    }

    override fun showChatSettingItems(list: MutableList<ChatSettingItemWrapperBean>) {
        setDataWithLoadMore(list, false, false)
    }

    override fun loadData(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
        // Ignores the paging arguments, because the presenter loads the whole settings set in one
        // call and load more is off.
        presenter.loadData()
    }

    override fun showChatSetting(bean: ChatSettingBean?) {
        // Hides the pickup row only when the session flag says to. The switch values below prefer
        // the server bean and fall back to the stored session value, so a null bean with
        // isVideoChatOn() true still shows the video switch as checked.
        headerBinding.csPickup.visibility = if (UserSession.isHidePickupOn()) View.GONE else View.VISIBLE
        headerBinding.switcherPickUp.isChecked = bean?.auto_pick_up_switch ?: UserSession.isAutoPickupOn()
        // The checked state is set before the listener is attached, so filling in the header does
        // not send a request on its own.
        headerBinding.switcherPickUp.setOnCheckedChangeListener(pickUpListener)
        headerBinding.switcherVideoReceive.isChecked = bean?.video_chat_switch ?: UserSession.isVideoChatOn()
        headerBinding.switcherVideoReceive.setOnCheckedChangeListener(videoListener)
        headerBinding.switcherAudioReceive.isChecked = bean?.audio_chat_switch ?: UserSession.isAudioChatOn()
        headerBinding.switcherAudioReceive.setOnCheckedChangeListener(audioListener)
        // Adds the shared header view to the adapter each time this callback runs.
        adapter.addHeaderView(headerBinding.root)
    }

    fun showPriceDialog(priceConfig: PriceConfig) {
        val options = priceConfig.price_options
        // A null or empty option list opens no dialog at all.
        if (options == null || options.isEmpty()) return
        CommonSelectDialog(mContext).run {
            setListData(options, PriceOptionNameFormatter)
            // Preselects the option whose value equals current_value; if none matches, the dialog
            // opens with nothing selected.
            options.firstOrNull { it.value.equals(priceConfig.current_value) }?.let { setSelectedItem(it) }
            setCancelable(false)
            // The help entry appears only when both the tip and the schema are non-empty.
            if (!TextUtils.isEmpty(presenter.helpTip) && !TextUtils.isEmpty(presenter.helpSchema)) {
                setShowHelp(true)
                setHelpTip(presenter.helpTip)
                setHelpSchema(presenter.helpSchema)
            }
            mode = CommonSelectDialog.MODE_SINGLE
            setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setOutsideTouchCancel(false)
            setActionCallback(object : ActionCallback {
                override fun onEnabledChanged(enabled: Boolean) {}

                override fun onSelected(event: DialogEvent?) {}

                override fun onDataChanged(data: Any?) {
                    // A selection whose first text is blank is ignored, so the dialog stays open.
                    val textPair = selectedValue as TextPair
                    if (!(textPair.first as String).isBlank()) {
                        // Indexes options by the dialog's selected position, which relies on the
                        // dialog listing options in the same order as passed to setListData.
                        val option = options[selectedPosition.x]
                        // With no warning, the dialog closes and the price is posted right away.
                        // Otherwise a confirm dialog is stacked on top while the select dialog
                        // stays open.
                        if (option.select_warn_tip.isNullOrBlank()) {
                            dismiss()
                            postPrice(priceConfig.price_type, option, priceConfig)
                        } else
                            ConfirmDialog(this@ChatSettingFragment.mContext).run {
                                setMessage(option.select_warn_tip)
                                setCancelVisible(true)
                                // Falls back to the standard confirm label when the option gives
                                // no button text.
                                setButtonText(option.warn_dialog_btn ?: getString(R.string.confirm))
                                setConfirmVisible(true)
                                setCancelable(false)
                                setActionCallback(WarnSchemaListener(option))
                                show()
                            }
                    }
                }
            })
            setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setConfirmVisible(true)
            show()
        }
    }

    /**
     * Confirm handler for the warning dialog. Its only action is to route to the option's warning
     * schema.
     */
    class WarnSchemaListener(private val option: PriceOption) : ActionCallback {
        override fun onSelected(event: DialogEvent?) {
        }

        override fun onEnabledChanged(enabled: Boolean) {

        }

        override fun onDataChanged(data: Any?) {
            // A null or blank schema makes confirming do nothing.
            if (option.warn_dialog_schema.isNullOrBlank()) return
            AppRouter.navigateTo(option.warn_dialog_schema, null)
        }
    }

    object PriceOptionNameFormatter : DisplayNameFormatter {
        override fun getDisplayName(value: Any?): String {
            // Any value that is not a PriceOption, or one with a null name, shows as an empty
            // label.
            return (value as? PriceOption)?.name ?: ""
        }
    }

    fun postPrice(priceType: String?, priceOption: PriceOption, priceConfig: PriceConfig) {
        // Passes price_type separately alongside the whole config and the chosen option; the
        // presenter does the request.
        presenter.postUpdatePrice(priceType, priceOption, priceConfig)
    }

    class ChatSettingAdapter : BaseQuickAdapter<ChatSettingItemWrapperBean, BaseViewHolder>(R.layout.layout_item_chat_setting) {
        /**
         * The field blocks run in order, so if a bean carries several fields, later ones overwrite
         * the title and hint set by earlier ones.
         */
        override fun convert(helper: BaseViewHolder, bean: ChatSettingItemWrapperBean?) {
            if (bean == null) return
            // Price and pick message rows hide the tip icon. This matters because holders are
            // recycled and a call cover row may have shown it before.
            bean.priceConfig?.let { config ->
                helper.setText(R.id.tv_item_title, config.desc_tip)
                    .setText(R.id.tv_hint, config.current_value_tip)
                    .setGone(R.id.iv_item_tip, false)
            }
            bean.pickMessage?.let {
                helper.setText(R.id.tv_item_title, it.title ?: "搭讪消息")
                    .setText(R.id.tv_hint, "自定义")
                    .setGone(R.id.iv_item_tip, false)
            }
            // Only call cover rows show the question icon and register it as a child click, which
            // onItemChildClick handles with the tip dialog.
            if (bean.callCover != null) {
                helper.setText(R.id.tv_item_title, "拨打电话封面").setText(R.id.tv_hint, "去上传").setVisible(
                    R.id.iv_item_tip,
                    true
                ).setImageResource(R.id.iv_item_tip, R.drawable.icon_question_gray).addOnClickListener(R.id.iv_item_tip)
            }
        }
    }

    /**
     * Lazy so the listener exists as one instance; the error path reattaches the same object after
     * reverting.
     */
    private val pickUpListener: CompoundButton.OnCheckedChangeListener by lazy {
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            PickUpRepository.setAutoPickupSwitch(mContext, isChecked, this, object : DefaultObserver<String>() {
                override fun onError(e: ApiException?) {
                    showFragmentToast(e?.message ?: getString(R.string.server_error))
                    // Revert the switch without triggering the listener again
                    headerBinding.switcherPickUp.setOnCheckedChangeListener(null)
                    // Sets the opposite of the requested state while no listener is attached,
                    // restoring the previous position without sending another request.
                    headerBinding.switcherPickUp.isChecked = !isChecked
                    headerBinding.switcherPickUp.setOnCheckedChangeListener(pickUpListener)
                }

                override fun onNext(s: String?) {
                    // On success, other parts of the app are told through EventBus before the new
                    // value is saved in UserSession.
                    EventBus.getDefault().post(AutoPickUpSwitchPayload(isChecked))
                    UserSession.setAutoPickupSwitch(isChecked)
                }
            })
        }
    }

    private val videoListener: CompoundButton.OnCheckedChangeListener by lazy {
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            PickUpRepository.setChatSwitch(mContext, "VIDEO", isChecked, this, object : DefaultObserver<String>() {
                override fun onError(e: ApiException?) {
                    showFragmentToast(e?.message ?: getString(R.string.server_error))
                    headerBinding.switcherVideoReceive.setOnCheckedChangeListener(null)
                    headerBinding.switcherVideoReceive.isChecked = !isChecked
                    headerBinding.switcherVideoReceive.setOnCheckedChangeListener(videoListener)
                }

                override fun onNext(s: String?) {
                    UserSession.setVideoChatSwitch(isChecked)
                }
            })
        }
    }

    private val audioListener: CompoundButton.OnCheckedChangeListener by lazy {
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            PickUpRepository.setChatSwitch(mContext, "VOICE", isChecked, this, object : DefaultObserver<String>() {
                override fun onError(e: ApiException?) {
                    showFragmentToast(e?.message ?: getString(R.string.server_error))
                    headerBinding.switcherAudioReceive.setOnCheckedChangeListener(null)
                    headerBinding.switcherAudioReceive.isChecked = !isChecked
                    headerBinding.switcherAudioReceive.setOnCheckedChangeListener(audioListener)
                }

                override fun onNext(s: String?) {
                    UserSession.setAudioChatSwitch(isChecked)
                }
            })
        }
    }
}
