/*
 * Shows a bottom-sheet list of manor shop goods in a three-column grid and lets the user exchange
 * one of them. The base list fragment drives loading through loadData, which fetches the goods
 * from ManorApi and passes them to setData. A null or empty answer counts as a failed load.
 * Tapping an item's action area opens ManorBuyDialog, and its confirm step calls useItem with the
 * chosen count. On success, the buy dialog's onSuccess runs, and the returned funds, if any, go to
 * onExchange.
 */
package cn.lannenia.maybe.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.ui.binding.DialogManorCommonListBinding
import app.dialog.BaseListFragment
import app.dialog.ManorBuyDialog
import app.api.request.ManorApi
import app.util4.dp2px
import app.util4.firstNonEmpty
import app.util4.formatLargeNumber
import app.util4.logViewEventHost
import app.util4.showFragmentToast
import app.anim.EmptyErrorView
import app.ads.api.StatusView
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.my.model.bean.ManorGoodsBean
import cn.lannenia.maybe.my.model.bean.ManorShopGoods
import cn.lannenia.maybe.my.model.bean.ManorTaskResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration

/**
 * onExchange receives the funds of a successful exchange as a Long and defaults to a no-op.
 */
class ManorShopDialog(private val onExchange: (Long) -> Unit = {}) : BaseListFragment<ManorGoodsBean, DefaultViewHolder>() {

    companion object {
        /**
         * Dismisses any instance already shown under the class-name tag before showing a new one,
         * so repeated calls do not stack shop dialogs.
         */
        fun show(fragmentManager: FragmentManager, onExchange: (Long) -> Unit) {
            val fragment = fragmentManager.findFragmentByTag(ManorShopDialog::class.java.name) as? ManorShopDialog
            fragment?.dismiss()
            ManorShopDialog(onExchange).show(fragmentManager, ManorShopDialog::class.java.name)
        }
    }

    private lateinit var mBinding: DialogManorCommonListBinding
    // Lazy, so ManorApi is built on the first load or click rather than when the dialog is
    // constructed.
    private val repository by lazy { ManorApi(mContext) }

    override fun createEmptyView(): StatusView = EmptyErrorView.createEmpty(mContext, getString(R.string.shop_no_goods))

    // Adds plain 12dp gaps between grid cells and draws no visible divider line.
    override fun createItemDecoration(): RecyclerView.ItemDecoration = DividerDecoration.builder(mContext)
            .apply {
                asSpace()
                size(12.dp2px())
            }
            .build()

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(mContext, 3)

    override fun createAdapter(): BaseQuickAdapter<ManorGoodsBean, DefaultViewHolder> = ManorGoodsAdapter(mutableListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window keeps no default title or frame.
        setStyle(STYLE_NO_FRAME, R.style.trans_dialog_bottom_anim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mBinding is assigned here, and onViewCreated reads it, so nothing may touch it before
        // the view exists.
        mBinding = DialogManorCommonListBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Full-width bottom panel, 60% of the screen high
        dialog?.window?.let {
            val params = it.attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = (0.6 * MainApplication.getAppContext().cachedDeviceType).toInt()
            params?.gravity = Gravity.BOTTOM
            it.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.titleTxt.text = getString(R.string.manor_shop)
        mBinding.closeImg.setOnClickListener {
            dismiss()
        }

        // Requests the first load once the title and close button are set up.
        refresh()

        logViewEventHost(-3007, 16)
    }

    override fun loadData(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
        // Every load fetches the whole goods list; page and isLoadMore are not passed on, and the
        // last setData argument is always false.
        repository.loadShopGoods(object : DefaultObserver<ManorShopGoods?>() {
            override fun onNext(t: ManorShopGoods?) {
                // A null response and an empty item list both end in onLoadFailed, the same as a
                // network error.
                if (t == null || t.items.isNullOrEmpty()) {
                    onLoadFailed()
                } else {
                    setData(t.items, isRefresh, false)
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                onLoadFailed()
            }
        })
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)

        // getItem yields null for a position outside the adapter data, and the click is then
        // dropped.
        val item = mAdapter.getItem(position) ?: return
        when (view.id) {
            R.id.action_ll -> {
                // The buy dialog hands back the chosen bean, the count and onSuccess; onSuccess is
                // run only from the success branch of useItem.
                ManorBuyDialog(mContext).bind(item) { bean, count, onSuccess ->
                    repository.useItem(bean.item_id, bean.type.firstNonEmpty(""), count, object : DefaultObserver<ManorTaskResult?>() {
                        override fun onNext(t: ManorTaskResult?) {
                            super.onNext(t)
                            this@ManorShopDialog.showFragmentToast("兑换成功，已放入你的礼物背包")
                            onSuccess()
                            // When the result or its funds is null, onExchange is skipped, though
                            // the toast and onSuccess have already run.
                            t?.funds?.toLong()?.let { onExchange(it) }
                        }

                        override fun onError(e: ApiException?) {
                            super.onError(e)
                            // Falls back to the generic network error text when the exception or
                            // its message is null.
                            this@ManorShopDialog.showFragmentToast(e?.message ?: getString(R.string.net_error))
                        }
                    })
                }
            }
        }
    }

    // Binds one shop good per cell and registers action_ll as a child-click target, which routes
    // taps to onItemChildClick above.
    inner class ManorGoodsAdapter(data: MutableList<ManorGoodsBean>) : BaseQuickAdapter<ManorGoodsBean, DefaultViewHolder>(R.layout.item_manor_goods, data) {

        override fun convert(holder: DefaultViewHolder, item: ManorGoodsBean?) {
            if (item == null) {
                return
            }

            // type_tv shows type_desc alone when there is no validity; otherwise it joins them
            // with an asterisk, e.g. "Frame" and "7d" give "Frame*7d".
            holder.setText(R.id.name_tv, item.name)
                    .setText(R.id.type_tv, if (item.format_valid_time.isNullOrEmpty()) item.type_desc else "${item.type_desc}*${item.format_valid_time}")
                    .setText(R.id.action_tv, item.price?.formatLargeNumber(0))
                    .addOnClickListener(R.id.action_ll)
            val tagTv = holder.getView<TextView>(R.id.tag_tv)
            // Both branches set visibility because rows are recycled; a null or empty tag hides
            // the view, and any other value shows it again.
            if (item.tag.isNullOrEmpty()) {
                tagTv.visibility = View.GONE
            } else {
                tagTv.visibility = View.VISIBLE
                tagTv.text = item.tag
            }
            // Same hide-or-show rule as tag_tv, applied to qualified_desc.
            val qualifiedTv = holder.getView<TextView>(R.id.qualified_tv)
            if (item.qualified_desc.isNullOrEmpty()) {
                qualifiedTv.visibility = View.GONE
            } else {
                qualifiedTv.visibility = View.VISIBLE
                qualifiedTv.text = item.qualified_desc
            }
            holder.getView<NetImageView>(R.id.img_iv).loadDefault(item.icon)
        }
    }
}
