/*
 * A settings screen where the user views and sets wish gifts. onCreate inflates the layout, wires
 * the title bar and a three-column gift grid, then asks the presenter for the current setting. The
 * presenter answers through showWishGift or showWishGiftFailure, which fill the adapter. Tapping
 * an empty or changeable slot fetches the gift catalogue and opens the picker dialog. A pick
 * rewrites that slot in place, redraws it and saves the whole grid list to AppPrefs. The bottom
 * action button asks the presenter to save the setting.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager

import app.util2.AppUtils
import app.util2.JsonBuilder
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.span.DialogMessage
import app.ui.binding.ActivityWishGiftBinding
import app.dialog.ConfirmDialog
import app.prefs.AppPrefs
import app.util4.firstNonEmpty
import app.util4.getAppColor
import app.util4.dp2px
import app.util4.getContextColor
import app.util4.logClickEventActivity
import app.util4.logViewEventActivity
import app.util4.showContextToast
import app.anim.EmptyErrorView
import app.userprofile.WishGiftMorePopup
import app.chat.presenter.WishGiftSettingPresenter
import app.manor.view.WishGiftView

import cn.lannenia.base.mvp.ui.activity.BaseAppActivity
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.dialog.WishGiftDialog
import cn.lannenia.maybe.my.model.bean.WishGiftBean
import cn.lannenia.maybe.my.model.bean.WishGiftItemBean
import cn.lannenia.maybe.my.model.bean.WishGiftListBean
import cn.lannenia.maybe.my.model.bean.WishGiftListCachedBean

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter

import com.fondesa.recyclerviewdivider.DividerDecoration

/**
 * The ARouter route lets other screens open this activity by path string instead of by class
 * reference.
 */
@Route(path = "/me/WISH_GIFT_SETTING")
class WishGiftActivity : BaseAppActivity<WishGiftSettingPresenter, WishGiftView>(), WishGiftView {
    private val binding by lazy {
        ActivityWishGiftBinding.inflate(layoutInflater)
    }

    /**
     * Starts with an empty list; showWishGift later replaces its contents with setNewData.
     */
    private val adapter by lazy {
        WishGiftListAdapter(mutableListOf())
    }

    /**
     * One picker dialog is reused for every slot tap, so its callback changes on each
     * showWishGifts call.
     */
    private val dialog by lazy {
        WishGiftDialog(this)
    }

    // Explains the wish gift rules; opened from the "more" popup
    private val ruleDialog by lazy {
        ConfirmDialog(mActivity).apply {
            setTitleText("说明")
            setContentText("""
                1、心愿礼物每周可设置一次，若本周已设置，下周一才可重新设置更改心愿礼物
                2、设置完心愿礼物后，跟亲密度大于5的人聊天，双方都可见你设置的心愿礼物，亲密度小于5不可见
                3、若你想要隐藏掉心愿礼物入口，可以在设置页点击更多，选择“隐藏心愿”彼此将不可见你的心愿入口，之后需要你手动开启才会展示心愿
                """.trimIndent())
            setConfirmText("知道了")
            setCancelVisible(false)
        }
    }

    /**
     * Returning false lets content draw under the status bar, which is why initViews adds the
     * status bar height to the title bar's top margin.
     */
    override fun fitsSystemWindows(): Boolean = false


    override fun getPresenterClass(): Class<WishGiftSettingPresenter> = WishGiftSettingPresenter::class.java

    override fun getViewClass(): Class<WishGiftView> = WishGiftView::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
        // Called after initViews so the adapter is already attached when showWishGift arrives.
        presenter.getWishGiftSettingDetail()
    }

    override fun onToast(errMsg: String?) {
        // An empty or null server message is replaced by the generic net_error string.
        showContextToast(this, firstNonEmpty(errMsg, getString(R.string.net_error)))
    }

    private fun initViews() {
        // Push the title bar below the status bar
        val constraintLayoutParams = binding.titleBar.root.layoutParams as? ConstraintLayout.LayoutParams
        // The safe cast means the margin is skipped when the title bar is not inside a
        // ConstraintLayout.
        constraintLayoutParams?.topMargin = AppUtils.getStatusBarHeight(this)
        binding.titleBar.btnBack.setButtonType(3)
        binding.titleBar.tvTitle.text = "设置心愿礼物"
        binding.titleBar.tvTitle.setTextColor(getContextColor(R.color.white))
        binding.titleBar.tvRightTitle.visibility = View.VISIBLE
        binding.titleBar.tvRightTitle.setTextColor(getContextColor(R.color.white))
        binding.titleBar.tvRightTitle.text = "更多"
        binding.titleBar.btnBack.setOnClickListener {
            closeActivity()
        }
        binding.titleBar.tvRightTitle.setOnClickListener {
            val builder = JsonBuilder.create()
            // The current show state is logged as "1" or "2". The same builder is reused by the
            // confirm click log, so both events carry the state from when the popup opened.
            builder.put("show", if (presenter.isShowWishGift()) "1" else "2")
            logViewEventActivity(this, -2986, 5, builder.json.toString())
            val popup = WishGiftMorePopup(this)
            // In the popup, cancel opens the rule dialog and confirm toggles visibility through
            // the presenter. showWishGiftSwitch, which receives that result, does nothing here.
            popup.showPopup(presenter.getSwitchStr(), binding.titleBar.root) {
                onCancel {
                    ruleDialog.show()
                }
                onConfirm {
                    logClickEventActivity(this@WishGiftActivity, -2986,  5, builder.json.toString())
                    presenter.postSwitchWishGift()
                }
            }
        }

        binding.recyclerView.adapter = adapter
        adapter.emptyView = EmptyErrorView.createEmptyAboutMessage(this).view
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)

        // A space divider of 15dp separates the cells in the three-column grid.
        val dividerDecoration = DividerDecoration.builder(this).apply {
            asSpace()
            size(dp2px(15))
        }
        binding.recyclerView.addItemDecoration(dividerDecoration.build())

        // Only empty or changeable slots react to taps. The catalogue is fetched again on every
        // tap, and a failed fetch does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let { item ->
                if (item.isEmpty() || item.canChange()) {
                    presenter.getWishGiftList(object : DefaultObserver<WishGiftListBean>() {
                        override fun onNext(t: WishGiftListBean?) {
                            t?.let { giftItemBean ->
                                dialog.showWishGifts(giftItemBean) { wishGiftItemBean, count ->
                                    wishGiftItemBean?.let {
                                        // The tapped item is changed in place, and it is the same
                                        // object held in adapter.data. The progress restarts at 0
                                        // received, and the chosen count becomes the target. For
                                        // example, a gift priced 10 with count 3 shows "10金币" and
                                        // "0/3".
                                        item.gift_id = it.id
                                        item.icon = it.icon
                                        item.name = it.name
                                        item.price = "${it.price}金币"
                                        item.receive_num = 0
                                        item.need_num = count

                                        item.setCanChange()
                                        adapter.notifyItemChanged(position)

                                        val list = adapter.data
                                        // The full grid list is cached, not just the slot that
                                        // changed.
                                        AppPrefs.saveWishGiftList(WishGiftListCachedBean(list))
                                    }
                                }

                            }
                        }

                        override fun onError(e: ApiException?) {
                        }
                    })
                }
            }

        }
    }

    override fun showWishGift(wishGiftBean: WishGiftBean?) {
        // A null result is ignored and leaves the current grid untouched.
        wishGiftBean ?: return
        adapter.setNewData(wishGiftBean.wish_gifts)

        binding.tipsTxt.text = wishGiftBean.bottom_desc

        // When the wish gift can be opened, the button is fully opaque. Otherwise it is dimmed to
        // 0.4 and falls back to a default label. In both cases btn_desc wins when it is non-empty.
        if (wishGiftBean.canOpenWishGift()) {
            logViewEventActivity(this, -2995, 5)

            binding.actionTxt.text = firstNonEmpty(wishGiftBean.btn_desc, "开启心愿礼物")
            binding.actionTxt.alpha = 1f
        } else {
            binding.actionTxt.text = firstNonEmpty(wishGiftBean.btn_desc, "已开启")
            binding.actionTxt.alpha = 0.4f
        }
        // The listener is set again on each showWishGift call, replacing the old one. The click is
        // logged only when the presenter reports the wish gift can be opened, with "1" or "2" from
        // the callback's success flag.
        binding.actionTxt.setOnClickListener {
            presenter.postSettingWishGift {
                if (presenter.canOpenWishGift()) {
                    val builder = JsonBuilder.create()
                    builder.put("success", if (it) "1" else "2")
                    logClickEventActivity(this, -2995, 5, builder.json.toString())
                }
            }
        }
    }

    override fun showWishGiftFailure(msg: String?) {
        // Clearing the data makes the adapter show the empty view set in initViews.
        adapter.setNewData(mutableListOf())
    }

    override fun showWishGiftSwitch(isSuccess: Boolean) {
    }

    /**
     * It is an inner class so convert can use the activity as context.
     */
    private inner class WishGiftListAdapter(data: MutableList<WishGiftItemBean>) :
        BaseQuickAdapter<WishGiftItemBean, DefaultViewHolder>(R.layout.item_setting_wish_gift, data) {
        override fun convert(helper: DefaultViewHolder, item: WishGiftItemBean) {
            // An empty slot shows only the add label. A filled slot shows the gift group with its
            // name, price, icon and progress.
            if (item.isEmpty()) {
                helper.setVisible(R.id.add_tv, true)
                    .setGone(R.id.gift_group, false)
            } else {
                helper.setGone(R.id.add_tv, false).setVisible(R.id.gift_group, true)
                    .setText(R.id.gift_name_tv, item.name)
                    .setText(R.id.price_tv, item.price)
                val giftIv = helper.getView<NetImageView>(R.id.gift_iv)
                val changeTv = helper.getView<TextView>(R.id.change_tv)
                // The change label's background marks whether this slot can still be changed.
                if (item.canChange()) {
                    changeTv.setBackgroundResource(R.drawable.shape_ff528f_r15)
                } else {
                    changeTv.setBackgroundResource(R.drawable.shape_d9d9d9_r15_cdcdcd_border_1_5)
                }
                giftIv.loadDefault(item.icon)
                val progressBar = helper.getView<ProgressBar>(R.id.progressbar)
                val bottomProgressTv = helper.getView<TextView>(R.id.progress_tv)
                // max is set before progress because ProgressBar clamps progress to the current
                // max. With need 5 and received 2, the bar shows 2 of 5 and the text reads "2/5".
                progressBar.max = item.need_num
                progressBar.progress = item.receive_num

                // Received count highlighted, followed by "/needed"
                val message = DialogMessage()
                message.append(item.receive_num.toString())
                message.setForegroundColor(getAppColor(R.color.color_333333))
                message.setTextSize(13, true).setBold()

                message.append("/${item.need_num}")
                bottomProgressTv.text = message.build()
            }
        }

    }
}
