/*
 * Shows the user's backpack as a paged three-column grid and handles what tapping an item does.
 * Arguments read in onViewCreated set sceneType and tabType, and every list request sends them, so
 * readArguments has to run before the first refresh. A tap either returns the item to the caller
 * in the trade-goods scene, opens an exchange dialog, follows a scheme, or opens a details dialog
 * that can lead to the use request. After a use response, user-session fields or event-bus
 * payloads are updated and the list is refreshed. onStop sets needsReload, so the next onResume
 * reloads page 1.
 */
package cn.lannenia.maybe.my

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.api.StatusView
import app.anim.EmptyErrorView
import app.base.fragment.BaseListFragment
import app.dialog.ConfirmDialog
import app.dialog.MatchDialogCallback
import app.dialog.PackageDetailsDialog
import app.dialog.PackageExchangeDialog
import app.dialog.PackageSucceedDialog
import app.events.IdLabelPayload
import app.events.IdTextPayload
import app.events.IntPayload
import app.events.PackageGoodsSelectEvent
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.router.SchemeRouter
import app.tracking.EventTracker
import app.util2.JsonBuilder
import app.util4.dp2px
import app.util4.showFragmentToast
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.BasePageBean
import cn.lannenia.maybe.bean.PackageBean
import cn.lannenia.maybe.bean.PackageBeanWrapper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fondesa.recyclerviewdivider.DividerDecoration
import org.greenrobot.eventbus.EventBus
import com.hwangjr.rxbus.RxBus

/**
 * 我的背包
 */
class MyPackageFragment : BaseListFragment<PackageBean, BaseViewHolder>() {
    /**
     * Created on first access and then reused for every later details tap; it needs mContext, so
     * it is first touched from a click, after the fragment is attached.
     */
    private val useHelperLazy = lazy { PackageDetailsDialog(mContext) }

    private lateinit var appCompatActivity: AppCompatActivity
    private var title: String = ""
    /**
     * Kept when there are no arguments or SCENES_TYPE is absent.
     */
    private var sceneType: String = "BACK_PACK"
    private var tabType: String = ""
    /**
     * Set by the exchange dialog callback and sent as combine_product_cnt with every use request;
     * it keeps its last value for later uses.
     */
    private var combineProductCount: Int = 0
    /**
     * Derived once in readArguments; the adapter reads it to blank the action label.
     */
    private var isTradeGoods: Boolean = false
    /**
     * Set in onStop and cleared in onResume after page 1 is requested again.
     */
    private var needsReload: Boolean = false

    override fun getLayoutId(): Int = R.layout.layout_back_package_list

    override fun createAdapter(): BaseQuickAdapter<PackageBean, BaseViewHolder> {
        return PackageAdapter(mutableListOf())
    }

    override fun createStatusView(): StatusView {
        return EmptyErrorView(
            mContext,
            "背包中暂无物品\n快去多参加活动获得物品吧~",
            R.drawable.default_img_no_people
        )
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return DividerDecoration.builder(mContext)
            .apply {
                asSpace()
                size(10.dp2px())
            }
            .build()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Three equal columns, scrolling vertically.
        return GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
    }

    /**
     * Missing string arguments fall back to "" or BACK_PACK. isTradeGoods is computed after the
     * let block so that it reflects the final sceneType.
     */
    private fun readArguments() {
        arguments?.let {
            val userId = it.getLong("uid")
            title = it.getString("title") ?: ""
            val isMyself = it.getBoolean("is_myself")
            sceneType = it.getString("SCENES_TYPE") ?: "BACK_PACK"
            tabType = arguments?.getString("TITLE_TYPE") ?: ""
        }
        isTradeGoods = isTradeGoodsScene()
    }

    private fun isTradeGoodsScene(): Boolean {
        return sceneType == "TRADE_GOODS"
    }

    /**
     * Sends the tab title as JSON, for example {"tab":"Gifts"}, when visibility changes.
     */
    private fun reportTabEvent(visible: Boolean) {
        val json = JsonBuilder.create()
            .put("tab", title)
            .build()
            .toString()
        if (visible) {
            EventTracker.track(this, -20, 6, "", json)
        } else {
            EventTracker.track(this, -20L, 6, "", json)
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        reportTabEvent(false)
    }

    override fun onVisible() {
        super.onVisible()
        reportTabEvent(true)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The cast throws if the host is not an AppCompatActivity; click handling and closing rely
        // on this reference.
        appCompatActivity = activity as AppCompatActivity
    }

    /**
     * The checks run in a fixed order: trade scene first, then exchange fragments, then seeds,
     * then the details dialog. An exchange-fragment item tapped in the trade scene is therefore
     * selected and returned, not exchanged.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        getRawItem(position)?.let { item ->
            val json = JsonBuilder.create()
                .put("type", item.data_type)
                .build()
                .toString()
            EventTracker.track(appCompatActivity, -201, 6, json)

            if (isTradeGoods) {
                // The selected item goes out over RxBus, and the host is closed only if it is a
                // BaseActivity.
                RxBus.get().post(PackageGoodsSelectEvent(item))
                (appCompatActivity as? BaseActivity)?.closeActivity()
                return
            }

            if (item.isQyGameAppFragment()) {
                val combineJson = JsonBuilder.create()
                    .put("type", item.combine_data_type)
                    .build()
                    .toString()
                EventTracker.track(appCompatActivity, -2001, 6, combineJson)
                // The count from the dialog is stored before useItemAt runs, so the same request
                // carries it.
                PackageExchangeDialog(mContext).bind(item) {
                    combineProductCount = it
                    useItemAt(position)
                }
                return
            }

            if (item.isQyGameSeed()) {
                SchemeRouter.handleUri(item.operate_btn_scheme, null)
                return
            }

            handleItemAction(item, position)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsReload) {
            // Page 1 is requested with isRefresh false, after the fragment comes back from a stop.
            loadPage(1, false)
            needsReload = false
        }
    }

    override fun onStop() {
        super.onStop()
        needsReload = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scene and tab must be known before refresh issues the first list request.
        readArguments()
        refresh()
    }

    /**
     * The details dialog calls back with its details. If the item's scheme is handled, nothing
     * else happens. Otherwise a sendable item finishes the host and posts IntPayload(0), and a
     * self-usable item is used, possibly after a confirm dialog.
     */
    private fun handleItemAction(packageItem: PackageBean, index: Int) {
        useHelperLazy.value.bindPackage(packageItem) { details ->
            if (SchemeRouter.handleUri(packageItem.operate_btn_scheme, null)) {
                return@bindPackage
            }
            when {
                details.canSendToOther() -> {
                    appCompatActivity.finish()
                    EventBus.getDefault().post(IntPayload(0))
                }

                details.canUseOnSelf() -> {
                    val hint = packageItem.operate_remind_tip
                    // An item with a blank tip, or one already in use, is used at once without a
                    // dialog.
                    if (hint.isNullOrBlank() || packageItem.isUsing()) {
                        useItemAt(index)
                        return@bindPackage
                    }
                    // The confirm dialog shows the item's reminder tip, and the use request is
                    // sent from its onCancel callback.
                    ConfirmDialog(mContext).run {
                        setMessage(hint)
                        setCancelText(getString(R.string.cancel))
                        setConfirmText(getString(R.string.confirm))
                        setCancelable(true)
                        setCallback(object : MatchDialogCallback() {
                            override fun onCancel() {
                                useItemAt(index)
                            }
                        })
                        show()
                    }
                }
            }
        }
    }

    override fun loadData(isRefresh: Boolean, page: Int, join: Boolean) {
        loadPage(page, isRefresh)
    }

    /**
     * Sends page, scenes_type and tab_type, and parses the reply as a page of PackageBean. A null
     * body is treated as a failure; otherwise content and has_next go to setDataWithLoadMore.
     */
    private fun loadPage(page: Int, isRefresh: Boolean) {
        val call = ApiClient.getInstance().request(
            ApiEndpoints.BACK_PACKS_LIST_URL,
            CommonParams.CommonParamsBuilder()
                .put("page", page)
                .put("scenes_type", sceneType)
                .put("tab_type", tabType)
                .build(mContext),
            ResponseTypeToken<BasePageBean<PackageBean>>(BasePageBean::class.java, PackageBean::class.java)
        )
        // The request is subscribed through LifecycleBinder with this fragment as the provider.
        LifecycleBinder.subscribeWithProvider(this, call, object :
            DefaultObserver<BasePageBean<PackageBean>>() {
            override fun onNext(t: BasePageBean<PackageBean>?) {
                super.onNext(t)
                if (t == null) {
                    onRequestFailed()
                } else {
                    setDataWithLoadMore(t.content, isRefresh, t.has_next)
                }
            }

            override fun onError(t: ApiException?) {
                super.onError(t)
                onRequestFailed()
            }
        })
    }

    /**
     * The item is looked up again by index when the request starts; if the position no longer
     * resolves, nothing is sent.
     */
    private fun useItemAt(index: Int) {
        val item = getRawItem(index) ?: return
        val call = ApiClient.getInstance().request(
            ApiEndpoints.BACK_PACKS_USE_URL,
            CommonParams.CommonParamsBuilder()
                .put("back_pack_data_id", item.id)
                .put("tab_type", tabType)
                .put("combine_product_cnt", combineProductCount)
                .build(mContext),
            ResponseTypeToken(PackageBeanWrapper::class.java)
        )
        LifecycleBinder.subscribeWithProvider(this, call, object : DefaultObserver<PackageBeanWrapper>() {
            override fun onNext(t: PackageBeanWrapper?) {
                super.onNext(t)
                // The toast is shown even for a null response, with an empty message.
                showFragmentToast(
                    t?.tip_msg ?: ""
                )
                t?.let {
                    // The first matching kind wins. Each decoration branch mirrors the returned
                    // in-use state: if back_pack_data_item is in use, the new value is applied;
                    // otherwise it is cleared. For example, taking off an avatar decoration
                    // returns an item that is not in use, so IdTextPayload(uid, "") is posted and
                    // avatar_dress becomes "".
                    when {
                        item.isAvatarDecoration() -> {
                            EventBus.getDefault().post(
                                IdTextPayload(
                                    UserSession.getUid(),
                                    if (t.back_pack_data_item?.isUsing() == true) t.avatar_dress else ""
                                )
                            )
                            UserSession.getUserInfo().avatar_dress =
                                if (t.back_pack_data_item?.isUsing() == true) t.avatar_dress else ""
                        }

                        item.isTrendBgDecoration() -> {
                            EventBus.getDefault().post(
                                IdLabelPayload(
                                    UserSession.getUid(),
                                    if (t.back_pack_data_item?.isUsing() == true) t.trend_background else ""
                                )
                            )
                        }

                        item.isIncomeDecoration() -> {
                            UserSession.getUserInfo().income_animation =
                                if (t.back_pack_data_item?.isUsing() == true) t.income_animation else ""
                            UserSession.getUserInfo().income_animation_adjust_method =
                                if (t.back_pack_data_item?.isUsing() == true) t.income_animation_adjust_method else ""
                        }

                        item.isIncomeBG() -> {
                            UserSession.getUserInfo().income_bg =
                                if (t.back_pack_data_item?.isUsing() == true) t.income_bg else null
                        }

                        item.isChatBubble() -> {
                            UserSession.getUserInfo().chat_bubble_info =
                                if (t.back_pack_data_item?.isUsing() == true) t.chat_bubble_info else null
                        }

                        // The combine result gets the tapped item's button tip as its title before
                        // the success dialog shows it.
                        item.isQyGameAppFragment() -> {
                            t.combine_result?.let { it.combine_result_title = item.operate_btn_tip + "" }
                            PackageSucceedDialog(mContext).showResult(
                                t.combine_result,
                                t.back_pack_data_item?.combine_data_type
                            )
                        }
                    }
                }
                // Runs after every non-error response, including a null one, so the grid always
                // reflects the server state.
                refresh()
            }

            override fun onError(t: ApiException?) {
                super.onError(t)
                // Falls back to the generic server-error string when the exception has no message.
                showFragmentToast(t?.message ?: getString(R.string.server_error))
                onRequestFailed()
            }
        })
    }

    inner class PackageAdapter constructor(data: MutableList<PackageBean>) :
        BaseQuickAdapter<PackageBean, BaseViewHolder>(
            R.layout.layout_user_package_item,
            data
        ) {
        override fun convert(helper: BaseViewHolder, item: PackageBean) {
            helper.setText(R.id.tv_name, item.name).apply {
                setText(R.id.tv_count, item.amount_tip)
                // In the trade-goods scene the action label is left empty, because tapping there
                // selects the item rather than acting on it.
                setText(
                    R.id.tv_action,
                    if (isTradeGoods) "" else item.operate_btn_tip
                )
                setText(R.id.tv_type, item.item_kind)
                setText(R.id.tv_expiry_date, item.expire_tip)

                getView<NetImageView>(R.id.iv_image).apply {
                    // Trend backgrounds show thumb_url; every other kind shows icon_url. Both use
                    // the same placeholder.
                    if (item.isTrendBgDecoration()) {
                        loadImage(item.thumb_url, R.drawable.img_loading_placeholder)
                    } else {
                        loadImage(item.icon_url, R.drawable.img_loading_placeholder)
                    }
                }
            }
        }
    }
}
