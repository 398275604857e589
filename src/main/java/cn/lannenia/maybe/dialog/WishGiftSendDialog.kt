/*
 * Shows a bottom-anchored dialog with a horizontal list of wish gifts for one user and lets the
 * viewer send a gift from it. The caller constructs it and then calls loadWishGifts, which fetches
 * the gift data; only a non-empty result makes the dialog appear. Tapping an item's send button
 * calls the repository's send method, and a non-empty reply redraws the title, footer and list in
 * place. The isSelf flag is shared by the click handler and the adapter: when set, sending is
 * blocked and unfinished gifts show a not-complete label instead of a send button.
 */
package cn.lannenia.maybe.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.tracking.EventTracker
import app.span.DialogMessage
import app.util.toast.ToastUtils
import app.prefs.UserSession
import app.api.request.WishGiftRepository
import app.ui.binding.DialogSendWishGiftBinding
import app.dialog.BaseWindowDialog
import app.dialog.RechargeDialog
import app.util4.dp
import app.util4.getAppColor
import app.util4.orDefault
import app.util4.showMessageToast
import app.util2.DensityUtils
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.model.bean.WishGiftBean
import cn.lannenia.maybe.my.model.bean.WishGiftItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fondesa.recyclerviewdivider.DividerDecoration

class WishGiftSendDialog(context: Context) : BaseWindowDialog(context,R.style.trans_dialog_bottom_anim){
    private val binding = DialogSendWishGiftBinding.inflate(layoutInflater)
    private val listAdapter by lazy {
        // Three items fit across the screen after 76 dp of padding and gaps; for example, if
        // 76.dp() gives 228 on a 1080-pixel-wide screen, each item is (1080 - 228) / 3 = 284.
        val itemWidth = ((DensityUtils.getScreenWidth(mContext) - 76.dp()) / 3)
        WishGiftListAdapter(ArrayList<WishGiftItemBean>(), itemWidth)
    }

    private val presenter by lazy { WishGiftRepository(mContext) }
    /**
     * Whose wishes are fetched and who receives sent gifts; init sets it to the current user, and
     * loadWishGifts may overwrite it.
     */
    private var targetId: Long
    private var isSelf = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back presses and outside touches do not close the dialog, so the close icon is the only
        // way out.
        setCancelable(false)
        binding.closeIv.setOnClickListener {
            dismiss()
        }
        binding.wishGiftRecycleView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding.wishGiftRecycleView.addItemDecoration(
            DividerDecoration.builder(mContext).apply {
                asSpace()
                size(8.dp())
            }.build()
        )
        binding.wishGiftRecycleView.adapter = listAdapter
        // Fires only for child views the adapter registers, which here means the send button.
        listAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Acts as a second guard: when viewing one's own list, the adapter hides the send
                // button, and this also drops any click that reaches here.
                if (isSelf) {
                    return
                }
                listAdapter.getItem(position)?.let { item ->
                    EventTracker.trackClick(mContext, -2992, 5)
                    presenter.sendWishGift(item.gift_id.orDefault(0L), targetId, object : DefaultObserver<WishGiftBean>() {
                        override fun onNext(t: WishGiftBean?) {
                            super.onNext(t)
                            showMessageToast("赠送成功")
                            t?.let {
                                // An empty list in the reply leaves the old content on screen
                                // rather than clearing it.
                                if (!it.wish_gifts.isNullOrEmpty()) {
                                    refreshContent(it)
                                }
                            }
                        }

                        override fun onError(e: ApiException?) {
                            super.onError(e)
                            if (null == e) {
                                showMessageToast(mContext.getString(R.string.offer_failed))
                            } else if (e.code == 6600) {
                                ToastUtils.showToast(mContext, R.string.coin_is_not_enough)
                                (mContext as? AppCompatActivity)?.let { activity ->
                                    RechargeDialog.showDiamondNotEnough(activity.supportFragmentManager)
                                }
                            } else {
                                ToastUtils.showToast(mContext, e.message)
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * Must be called after construction; the dialog shows itself only when the fetch returns at
     * least one gift.
     */
    fun loadWishGifts(uid: Long) {
        this.targetId = uid
        // Female users always see their own wish list, whatever uid was passed in.
        this.isSelf = UserSession.isFemale()
        if (isSelf) {
            targetId = UserSession.getUid()
        }
        presenter.fetchWishGiftByUid(targetId, object : DefaultObserver<WishGiftBean>() {
            override fun onNext(t: WishGiftBean?) {
                super.onNext(t)
                showGifts(t)
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                val msg = e?.message ?: mContext.getString(R.string.net_error)
                showMessageToast(msg)
            }
        })
    }

    /**
     * Called both on first load and after each successful send, so it must handle being run
     * repeatedly on the same views.
     */
    private fun refreshContent(t: WishGiftBean) {
        if (!t.helper_num.isNullOrEmpty()) {
            if (binding.titleIv.tag as? String != t.helper_num) {
                // 帮人数据处理
                binding.titleTv.tag = t.helper_num.orDefault("")
                t.helper_desc?.let { remind ->
                    val msgs = remind.split("${t.helper_num}")
                    if (msgs.size == 2) {
                        val dialogMsg = DialogMessage().apply {
                            append(msgs[0])
                            append("${t.helper_num.orDefault(0)}")
                            setForegroundColor(R.color.color_B63855.getAppColor())
                            setTextSize(13, true)
                            setBold()
                            append(msgs[1])
                        }
                        binding.titleTv.text = dialogMsg.build()
                    }
                }
            }
        }
        // 设置底部提示
        binding.descTv.text = t.bottom_desc.orDefault("")
        // Replaces the adapter's whole list with the new gifts.
        listAdapter.setNewData(t.wish_gifts)
    }

    private fun showGifts(t: WishGiftBean?) {
        if (null == t || t.wish_gifts.isNullOrEmpty()) {
            return
        }
        // Shown before the content is filled, and only on the path where data exists, so a failed
        // or empty fetch never opens the dialog.
        show()
        refreshContent(t)
        if (isSelf) {
            binding.titleIv.setImageResource(R.drawable.img_my_wish_gift)
        } else {
            binding.titleIv.setImageResource(R.drawable.img_her_wish_gift)
        }
    }

    init {
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
        targetId = UserSession.getUid()
        isSelf = false
    }

    inner class WishGiftListAdapter(data: MutableList<WishGiftItemBean>, val itemWidth: Int)
        : BaseQuickAdapter<WishGiftItemBean, DefaultViewHolder>(R.layout.item_send_wish_gift, data) {
        override fun onBindViewHolder(holder: DefaultViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val parentView = holder.getView<ConstraintLayout>(R.id.cs_root)
            // Set on every bind so each recycled item takes the width worked out in listAdapter.
            parentView.layoutParams.width = itemWidth
        }

        override fun convert(helper: DefaultViewHolder, item: WishGiftItemBean) {
            helper.setText(R.id.gift_name_tv, item.name).setText(R.id.price_tv, item.price)
            val giftIv = helper.getView<NetImageView>(R.id.gift_iv)
            // Exactly one of three states is visible: completed, the owner's not-complete label,
            // or the send button for other viewers.
            if (item.isComplete()) {
                helper.setVisible(R.id.complete_iv, true).setGone(R.id.send_tv, false).setGone(R.id.not_complete_tv, false)
            } else if (isSelf) {
                helper.setVisible(R.id.not_complete_tv, true).setGone(R.id.send_tv, false).setGone(R.id.complete_iv, false)
            } else {
                // Runs on every bind of a sendable item, so scrolling back to an item records
                // another show event.
                EventTracker.trackShow(mContext, -2992L, 5)
                helper.setVisible(R.id.send_tv, true).setGone(R.id.complete_iv, false).setGone(R.id.not_complete_tv, false)
            }
            giftIv.loadDefault(item.icon)
            val progress = helper.getView<ProgressBar>(R.id.progressbar)
            val progressTv = helper.getView<TextView>(R.id.progress_tv)
            // Progress uses need_num as its maximum, so 2 received of 5 needed fills two fifths,
            // and the label reads "2/5".
            progress.max = item.need_num
            progress.progress = item.receive_num
            val msg = DialogMessage().apply {
                append("${item.receive_num}")
                setForegroundColor(R.color.color_333333.getAppColor())
                setTextSize(13, true)
                setBold()
                append("/${item.need_num}")
            }
            progressTv.text = msg.build()
            helper.addOnClickListener(R.id.send_tv)
        }
    }
}
