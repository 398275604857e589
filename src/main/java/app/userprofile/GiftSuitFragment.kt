/*
 * Shows a user's gift suits as a list, first from the fragment's arguments and then reloaded from
 * the gift-wall endpoint for the target uid. On another user's profile, tapping a gift logs an
 * event and then either confirms and sends the gift through a wallet request, or explains why it
 * cannot be given. A successful send raises the gift's received count, posts a GiftItemPayload on
 * the EventBus, recomputes the suit's "n/m" tip and stores the new diamond balance. Payloads from
 * other senders update matching gifts the same way, and payloads this class posted itself are
 * skipped. The bus registration made in onViewCreated is undone in onDestroyView.
 */
package app.userprofile

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads.api.StatusView
import app.anim.EmptyErrorView
import app.base.fragment.BaseListFragment
import app.lifecycle.LifecycleBinder as RxHelper
import app.dialog.ActionCallback
import app.dialog.ConfirmDialog
import app.dialog.DialogEvent
import app.dialog.RechargeDialog
import app.events.GiftItemPayload
import app.gift.GiftRequests
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.tracking.EventTracker
import app.util.toast.ToastUtils
import app.util2.DensityUtils
import app.util2.JsonBuilder
import app.util4.showFragmentToastRes
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.GiftItemBean
import cn.lannenia.maybe.bean.GiftSuitBean
import cn.lannenia.maybe.bean.GiftWallBean
import cn.lannenia.maybe.bean.WalletBean
import cn.lannenia.maybe.my.GiftSuitAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fondesa.recyclerviewdivider.DividerDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftSuitFragment : BaseListFragment<GiftSuitBean, BaseViewHolder>() {
    private lateinit var appCompatActivity: AppCompatActivity
    /**
     * Target user id from the "uid" argument, 0 when absent; sent as target_uid on refresh and
     * passed to the wallet request when giving.
     */
    var uid: Long = 0L
    /**
     * When true, gift taps do nothing at all.
     */
    private var isMyself: Boolean = false
    //礼物列表
    var giftSuits = arrayListOf<GiftSuitBean>()

    override fun createAdapter(): BaseQuickAdapter<GiftSuitBean, BaseViewHolder> {
        // The callback gets the tapped gift and the suit that holds it; the suit is kept so its
        // row can be refreshed after a send.
        return GiftSuitAdapter(arrayListOf()) { giftItem, giftSuit ->
            //他人页面下才可以赠送和已拥有
            if (!isMyself) {
                val builder = JsonBuilder.create()
                builder.put("gift_id", giftItem.id)
                EventTracker.logEvent(appCompatActivity, -2541, 6, builder.build().toString())
                // can_give picks between a confirm-then-send dialog and a notice that shows
                // forbidden_give_tip, or a default text when that is null.
                if (giftItem.can_give) {
                    ConfirmDialog(mContext)
                            .setTitleText("再想想")
                            .setMessage(giftItem.give_dialog_tip)
                            .setConfirmText("赠送")
                            .setActionCallback(object : ActionCallback {
                                // Only confirming starts the send; the other two callbacks are
                                // left empty.
                                override fun onDataChanged(data: Any?) {
                                    giveGift(giftItem, giftSuit)
                                }

                                override fun onEnabledChanged(enabled: Boolean) {

                                }

                                override fun onSelected(dialogEvent: DialogEvent?) {

                                }

                            })
                            .show()
                } else {
                    ConfirmDialog(mContext)
                            .setBackCancelable(true)
                            .setMessage(giftItem.forbidden_give_tip ?: "暂时无法赠送")
                            .setBackCancelable(false)
                            .setConfirmText("知道了")
                            .show()
                }
            }
        }
    }

    override fun createStatusView(): StatusView? {
        return EmptyErrorView(mContext, "暂无礼物套装", R.drawable.default_img_no_people)

    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val itemDecorationBuilder = DividerDecoration.builder(mContext)
        itemDecorationBuilder.asSpace()
        // Leaves 20dp of blank space between suit rows.
        itemDecorationBuilder.size(DensityUtils.dp2px(mContext, 20f))
        return itemDecorationBuilder.build()
    }

    /**
     * Fills the list from arguments before any network data arrives; an empty or missing
     * "gift_suit" list shows the failure state.
     */
    fun initFromArguments() {
        uid = arguments?.getLong("uid") ?: 0L
        isMyself = arguments?.getBoolean("is_myself") ?: false
        LifecycleBinder(this)
        giftSuits = arguments?.getParcelableArrayList<GiftSuitBean>("gift_suit") ?: arrayListOf()
        //show data from arguments
        if (giftSuits.size > 0) {
            setDataWithLoadMore(giftSuits, false, false)
        } else {
            onRequestFailed()
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        EventTracker.pageExit(appCompatActivity, -254, 6)
    }

    override fun onVisible() {
        super.onVisible()
        EventTracker.pageEnter(appCompatActivity, -254, 6)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The cast throws if the host is not an AppCompatActivity; the tracking calls below need
        // this reference.
        appCompatActivity = activity as AppCompatActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(payload: GiftItemPayload?) {
        // Skips payloads tagged with this class, because giveGift has already updated its own suit
        // before posting.
        if (payload == null ||
                payload.type == GiftSuitFragment::class.java) {
            return
        }
        // Checks every gift in every suit, so a gift id found in two suits updates and refreshes
        // both rows.
        dataList?.forEachIndexed { i, giftSuitBean ->
            giftSuitBean.group_gifts?.forEach {

                if (it.id == payload.gift.id) {
                    it.receive_gift_num = payload.gift.receive_gift_num
                    updateAmountTip(giftSuitBean, i)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens before the arguments are read, and onDestroyView unregisters, so
        // the pair follows the view's lifetime.
        EventBus.getDefault().register(this)
        initFromArguments()
        refresh()
    }

    /**
     * Empty on purpose: all loading goes through onRefresh, and there is no paging.
     */
    override fun loadData(isRefresh: Boolean, page: Int, isScroll: Boolean) {

    }

    override fun onRefresh() {
        super.onRefresh()
        val params = CommonParams.Builder()
                .put("target_uid", uid)
                .build(mContext)
        // The request is tied to the fragment through the lifecycle helper; a result replaces the
        // whole list with gift_groups and turns off load-more, while an error shows the failure
        // state.
        RxHelper.subscribeWithProvider(this, ApiClient.getInstance().request(ApiEndpoints.giftWallUrl,
                params, ResponseTypeToken(GiftWallBean::class.java)),
                object : DefaultObserver<GiftWallBean>() {
                    override fun onNext(giftWall: GiftWallBean) {
                        super.onNext(giftWall)
                        setDataWithLoadMore(giftWall.gift_groups, false, false)
                    }

                    override fun onError(e: ApiException) {
                        super.onError(e)
                        onRequestFailed()
                    }
                })

    }

    /**
     * 赠送礼物
     */
    private fun giveGift(gift: GiftItemBean, giftSuit: GiftSuitBean) {
        GiftRequests.requestWallet(mContext, this, "CHAT", gift.id, 1, uid, 0, object : DefaultObserver<WalletBean>() {
            override fun onNext(entity: WalletBean?) {
                ToastUtils.showToast(mContext, R.string.offer_success)
                // Checked before the increment, so a count of 0 gives firstGift = true and then
                // becomes 1.
                val firstGift = gift.receive_gift_num.equals(0)
                //送出去后，首次收到的礼物更新
                gift.receive_gift_num += 1
                // Tagging the payload with this class lets other listeners update, while this
                // fragment's own onMainEvent ignores it.
                EventBus.getDefault().post(GiftItemPayload(gift, firstGift, this@GiftSuitFragment.javaClass))
                // update amount tip
                val position = adapter.data.indexOf(giftSuit)
                if (position >= 0) {
                    updateAmountTip(giftSuit, position)
                }
                entity?.let {
                    UserSession.setDiamond(it.diamond)
                }
            }

            override fun onError(e: ApiException?) {
                if (e == null) {
                    ToastUtils.showToast(mContext, getString(R.string.offer_failed))
                } else {
                    // Error code 6600 shows the not-enough toast and, only while an activity is
                    // attached, the recharge dialog; other errors show the server message.
                    if (e.code == 6600) {
                        this@GiftSuitFragment.showFragmentToastRes(R.string.coin_is_not_enough)
                        this@GiftSuitFragment.getActivity()?.let {
                            RechargeDialog.showDiamondNotEnough(it.supportFragmentManager)
                        }
                    } else {
                        ToastUtils.showToast(mContext, e.message)
                    }
                }
            }


        })
    }

    /**
     * 更新礼物总数提示
     */
    private fun updateAmountTip(bean: GiftSuitBean, position: Int) {
        //刷新总数，格式形如: 0/5
        try {
            // The pattern allows a single digit on each side: "0/5" is rebuilt, but "3/12" is left
            // as it is, although the row is still refreshed. Example: a suit of 5 gifts in which 2
            // have counts above 0 gives "2/5".
            if (bean.amount_tip?.matches(Regex("\\d/\\d")) == true) {
                val receiveGiftList = bean.group_gifts?.filter {
                    it.receive_gift_num > 0
                }
                val amountTip = StringBuilder(receiveGiftList?.size.toString()).append('/').append(bean.group_gifts?.size).toString()
                bean.amount_tip = amountTip
            }
            notifyItemChangedAt(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
