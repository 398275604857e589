/*
 * Shows a user's received gifts in a four-column grid, and lets a viewer send a gift by tapping
 * it. onViewCreated registers this fragment on EventBus, fills the grid from the "gift_list"
 * argument and then calls refresh(). onRefresh fetches the gift wall again for the uid argument.
 * Tapping someone else's gift opens a confirm dialog that leads to giveGift. A successful send
 * raises the local count and posts a GiftItemPayload tagged with this class, while onMainEvent
 * copies counts from payloads that other senders post. The EventBus registration made in
 * onViewCreated is removed in onDestroyView.
 */
package app.userprofile

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.EmptyErrorView
import app.ads.api.StatusView
import app.base.fragment.BaseListFragment
import app.dialog.ConfirmDialog
import app.dialog.ActionCallback
import app.dialog.DialogEvent
import app.dialog.RechargeDialog
import app.events.GiftItemPayload
import app.gift.GiftRequests
import app.legal.CommonParams
import app.legal.ApiEndpoints
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.util2.JsonBuilder
import app.tracking.EventTracker
import app.prefs.UserSession
import app.util.toast.ToastUtils
import app.util4.showFragmentToastRes
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.GiftItemBean
import cn.lannenia.maybe.bean.GiftWallBean
import cn.lannenia.maybe.bean.WalletBean
import cn.lannenia.maybe.my.GiftShowAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftListFragment : BaseListFragment<GiftItemBean, BaseViewHolder>() {
    /**
     * Id of the user whose gifts are shown, read from the "uid" argument. It is sent as target_uid
     * on refresh and passed to the gift request in giveGift.
     */
    private var uid: Long = 0
    /**
     * Set in onAttach. The tracking calls need it, so they cannot run before the fragment is
     * attached.
     */
    private lateinit var appCompatActivity: AppCompatActivity
    private var giftList: List<GiftItemBean> = arrayListOf()
    /**
     * When true, onItemClick returns without tracking the click or opening any dialog.
     */
    private var isMyself = false
    override fun createAdapter(): BaseQuickAdapter<GiftItemBean, BaseViewHolder> {
        // The adapter starts empty; rows arrive through setDataWithLoadMore, either from the
        // arguments or from onRefresh.
        return GiftShowAdapter(arrayListOf(), false)
    }

    override fun createStatusView(): StatusView {
        return EmptyErrorView(context, "暂无礼物数据", R.drawable.default_img_no_people)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 4)
    }

    private fun initFromArguments() {
        // Missing arguments fall back to uid 0, false and an empty list. An empty list goes
        // through onRequestFailed instead of setting data.
        uid = arguments?.getLong("uid") ?: 0
        isMyself = arguments?.getBoolean("is_myself") ?: false
        giftList = arguments?.getParcelableArrayList("gift_list") ?: arrayListOf()
        if (giftList.size > 0) {
            setDataWithLoadMore(giftList, false, false)
        } else {
            onRequestFailed()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // On success the fetched gifts replace the grid, using the same flags as
        // initFromArguments. On an ApiException the request is reported through onRequestFailed.
        // The call is bound to this fragment through LifecycleBinder.
        val paramsMap: MutableMap<String, Any> = CommonParams.CommonParamsBuilder().apply {
            put("target_uid", uid)
        }.build(context)
        LifecycleBinder.subscribeWithProvider(
            this,
            ApiClient.getInstance().get(
                ApiEndpoints.giftWallUrl, paramsMap,
                ResponseTypeToken(GiftWallBean::class.java)
            ), object : DefaultObserver<GiftWallBean>() {
                override fun onNext(giftWall: GiftWallBean) {
                    super.onNext(giftWall)
                    setDataWithLoadMore(giftWall.gifts, false, false)
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    onRequestFailed()
                }
            })
    }

    override fun onInvisible() {
        super.onInvisible()
        // Ends the page tracking that onVisible starts with the same arguments, so the two calls
        // must stay paired.
        EventTracker.trackEnd(appCompatActivity, -253, 6)
    }

    override fun onVisible() {
        super.onVisible()
        EventTracker.trackStart(appCompatActivity, -253, 6)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        appCompatActivity = activity as AppCompatActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated. EventBus refuses to register the same
        // subscriber twice, so a recreated view needs this.
        EventBus.getDefault().unregister(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // A position with no item ends the click. Otherwise the gift_id is tracked before either
        // dialog is shown.
        val giftItem = getRawItem(position) ?: return
        if (isMyself) {
            return
        } else {
            val param = JsonBuilder.create()
            param.put("gift_id", giftItem.id)
            EventTracker.trackClick(appCompatActivity, -2531, 6, param.build().toString())
            // can_give chooses between a send confirmation and a dialog that only gives
            // information.
            if (giftItem.can_give) {
                val confirmDialog = ConfirmDialog(context)
                confirmDialog.setCancelText("再想想")
                confirmDialog.setMessage(giftItem.give_dialog_tip)
                confirmDialog.setConfirmText("赠送")
                confirmDialog.setActionCallback(object : ActionCallback {
                    override fun onSelected(event: DialogEvent?) {
                    }

                    override fun onDataChanged(data: Any?) {
                        // The confirm dialog reaches this callback, which sends one of the tapped
                        // gift at the clicked position.
                        giveGift(giftItem, position)
                    }

                    override fun onEnabledChanged(enabled: Boolean) {
                    }
                })
                confirmDialog.show()
            } else {
                val confirmDialog = ConfirmDialog(context)
                confirmDialog.setCancelVisible(true)
                // Uses a fixed message when the item has no forbidden_give_tip.
                confirmDialog.setMessage(giftItem.forbidden_give_tip ?: "暂时无法赠送")
                confirmDialog.setCancelVisible(false)
                confirmDialog.setConfirmText("知道了")
                confirmDialog.show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: GiftItemPayload?) {
        event ?: return

        // Payloads posted by this class already match the change giveGift made to its own item, so
        // they are skipped.
        if (event.type == GiftListFragment::class.java) {
            return
        }
        var index = 0
        // A null dataList ends the handler. Every item whose id matches is updated, and index
        // tracks the adapter position to redraw.
        for (item in dataList ?: return) {
            val bean = item as GiftItemBean
            if (bean.id == event.gift.id) {
                bean.receive_gift_num = event.gift.receive_gift_num
                notifyItemChangedAt(index)
            }
            index++
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initFromArguments()
        refresh()
    }

    // Data comes from the arguments and onRefresh, so the base loading is disabled
    override fun loadData(refresh: Boolean, page: Int, loadMore: Boolean) {}

    /**
     * Asks GiftRequests for a "CHAT" send of one unit of the gift to uid. It reports the outcome
     * by toast, and on success updates the row and the stored diamond balance.
     */
    private fun giveGift(gift: GiftItemBean, index: Int) {
        GiftRequests.requestWallet(
            context,
            this,
            "CHAT",
            gift.id,
            1,
            uid,
            0,
            object : DefaultObserver<WalletBean>() {
                override fun onError(t: ApiException?) {
                    // A null exception still gets the generic failure toast.
                    if (t == null) {
                        ToastUtils.showToast(context, R.string.offer_failed)
                        return
                    }
                    // Code 6600 shows the not-enough-coins toast and, if the fragment still has an
                    // activity, the recharge dialog. Any other code shows the server's message.
                    if (t.code == 6600) {
                        this@GiftListFragment.showFragmentToastRes(R.string.coin_is_not_enough)
                        this@GiftListFragment.getActivity()?.supportFragmentManager?.let {
                            RechargeDialog.showDiamondNotEnough(it)
                        }
                    } else {
                        ToastUtils.showToast(context, t.message)
                    }
                }

                override fun onNext(walletBean: WalletBean?) {
                    ToastUtils.showToast(context, R.string.offer_success)
                    val currentNum = gift.receive_gift_num
                    // The payload's boolean records whether this was the gift's first receipt. A
                    // count of 0 becomes 1 and posts true; a count of 2 becomes 3 and posts false.
                    if (currentNum == 0) {
                        gift.receive_gift_num =
                            gift.receive_gift_num + 1
                        EventBus.getDefault()
                            .post(GiftItemPayload(gift, true, GiftListFragment::class.java))
                    } else {
                        gift.receive_gift_num =
                            gift.receive_gift_num + 1
                        EventBus.getDefault().post(GiftItemPayload(gift, false, GiftListFragment::class.java))
                    }
                    notifyItemChangedAt(index)
                    // The diamond balance is stored only when the response has a body; the count,
                    // toast and event have already been applied either way.
                    walletBean ?: return
                    UserSession.setDiamond(walletBean.diamond)
                }
            })

    }
}
