/*
 * Shows energy tips in one of two modes. showTips displays plain text with a single close button.
 * showNotEnough either lists energy props in a grid or offers share and get-box buttons, and
 * forwards the user's choice through onUse as (prop, false) or (null, true). For the grid,
 * ItemWidthRunnable is posted so that it runs once the list has a measured width. It sets
 * itemWidth and attaches EnergyListAdapter with the merged props, and onBindViewHolder then
 * applies that width to each cell.
 */
package cn.lannenia.maybe.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.ManorEnergyTipsBinding
import app.dialog.BaseWindowDialog
import app.util4.appInt
import app.util4.firstNonEmpty
import app.util4.logClickEventPage
import app.util4.logViewEventPageLong
import app.util4.showMessageToast
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.model.bean.ManorEnergyNotEnoughBean
import cn.lannenia.maybe.my.model.bean.ManorProps
import com.chad.library.adapter.base.BaseQuickAdapter

class ManorEnergyTipsDialog(activity: Activity) : BaseWindowDialog(activity) {
    private val mBinding by lazy {
        ManorEnergyTipsBinding.inflate(layoutInflater)
    }
    private val adapter by lazy {
        EnergyListAdapter(mutableListOf())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.ivClose.setOnClickListener { dismiss() }

    }

    /**
     * The cell width in pixels is 0 until ItemWidthRunnable sets it. The adapter is attached only
     * after that assignment, so no cell is bound with 0.
     */
    private var itemWidth = 0

    /**
     * This handles the share button. When can_share is true and goods is non-empty, it passes the
     * first raw goods entry and dismisses. When can_share is false or null, it shows a toast. When
     * can_share is true but goods is empty, it does nothing.
     */
    class UseClickListener(
        private val bean: ManorEnergyNotEnoughBean,
        private val dialog: ManorEnergyTipsDialog,
        private val onUse: (ManorProps?, Boolean) -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.logClickEventPage(-3011, 16)
            if (bean.can_share == true) {
                if (!bean.goods.isNullOrEmpty()) {
                    onUse.invoke(bean.goods[0], false)
                    dialog.dismiss()
                }
            } else {
                showMessageToast("今日已分享过")
            }
        }
    }

    class ItemWidthRunnable(
        private val bean: ManorEnergyNotEnoughBean,
        private val dialog: ManorEnergyTipsDialog,
        private val onUse: (ManorProps?, Boolean) -> Unit
    ) : Runnable {
        override fun run() {
            // The width is sized from the raw goods count, not the merged list. One item gets a
            // fixed 96.appInt(). Two items split the width minus 30.appInt(), e.g. 330 minus 30
            // gives 150 each. Three or more, or null goods, split the width minus 10.appInt() into
            // thirds.
            dialog.itemWidth = when (bean.goods?.size) {
                1 -> 96.appInt()
                2 -> (dialog.mBinding.recyclerView.width - 30.appInt()) / 2
                else -> (dialog.mBinding.recyclerView.width - 10.appInt()) / 3
            }
            dialog.mBinding.recyclerView.adapter = dialog.adapter
            dialog.adapter.setNewData(dialog.mergeEnergyProps(bean.goods.orEmpty()))

            // A use_tv click passes the merged prop, with its summed count, to onUse and closes
            // the dialog. The click is logged before the id check.
            dialog.adapter.setOnItemChildClickListener { adapter, view, position ->
                val goods = adapter.getItem(position) as? ManorProps ?: return@setOnItemChildClickListener
                dialog.logClickEventPage(-3012, 16)
                if (view.id == R.id.use_tv) {
                    onUse.invoke(goods, false)
                    dialog.dismiss()
                }
            }
        }
    }

    // Keeps only energy props and merges them per sub type, summing their counts
    fun mergeEnergyProps(list: List<ManorProps>): List<ManorProps> {
        val tmp = mutableListOf<ManorProps>()
        for (item in list) {
            if (item.isEnergy()) {
                tmp.add(item)
            }
        }
        // groupBy keeps the order in which each sub_type is first seen. For example, energy props
        // A(sub_type 1, count 2), B(1, 3) and C(2, 1) give a copy of A with count 5, then a copy
        // of C with count 1. Each count passes through firstNonEmpty(0) before summing.
        return tmp.groupBy { it.sub_type }
            .mapValues { entry -> entry.value.map { it.count.firstNonEmpty(0) }.sum() }
            .map { mapEntry ->
                val find = tmp.find { it.sub_type == mapEntry.key }
                // find cannot miss here, because every key came from an item in tmp.
                find!!.copy(count = mapEntry.value)
            }
    }

    fun showTips(tips: String, title: String) {
        show()
        mBinding.tvTitle.text = title
        mBinding.tipsTv.text = tips
        // This hides the grid and the share button, which an earlier showNotEnough call may have
        // made visible.
        mBinding.recyclerView.isGone = true
        mBinding.shareTv.isGone = true
        mBinding.getBoxTv.text = "知道了"
        mBinding.getBoxTv.isVisible = true
        mBinding.getBoxTv.post {
            mBinding.getBoxTv.layoutParams.width = 200.appInt()
        }
        val paddingH = 15.appInt()
        val paddingV = 20.appInt()
        mBinding.contentCs.setPadding(paddingH, paddingV, paddingH, paddingV)
        mBinding.getBoxTv.setOnClickListener {
            dismiss()
        }
    }

    fun showNotEnough(bean: ManorEnergyNotEnoughBean?, onUse: (ManorProps?, Boolean) -> Unit) {
        show()
        // show() comes before the null check, so a null bean still opens the dialog with whatever
        // contents it last had.
        bean ?: return
        val paddingH = 8.appInt()
        mBinding.contentCs.setPadding(paddingH, paddingH, paddingH, paddingH)
        mBinding.getBoxTv.post {
            mBinding.getBoxTv.layoutParams.width = 100.appInt()
        }
        mBinding.tipsTv.text = bean.desc.firstNonEmpty("")
        if (bean.has_goods == true && !bean.goods.isNullOrEmpty()) {
            logViewEventPageLong(-3012, 16)
            mBinding.shareTv.isGone = true
            mBinding.getBoxTv.isGone = true
            mBinding.recyclerView.isVisible = true
            mBinding.recyclerView.layoutManager =
                GridLayoutManager(mContext, if (bean.goods.size <= 3) bean.goods.size else 3)
            // This is posted so that recyclerView.width has been measured before the cell widths
            // are derived from it.
            mBinding.recyclerView.post(ItemWidthRunnable(bean, this, onUse))
        } else {
            mBinding.recyclerView.isGone = true
            mBinding.shareTv.isVisible = true
            mBinding.getBoxTv.isVisible = true
            logViewEventPageLong(-3011, 16)
            mBinding.shareTv.setOnClickListener(UseClickListener(bean, this, onUse))
            mBinding.getBoxTv.isVisible = true
            mBinding.getBoxTv.setOnClickListener {
                // (null, true) tells the caller that no prop was chosen.
                onUse.invoke(null, true)
                dismiss()
            }
        }
    }

    inner class EnergyListAdapter(data: MutableList<ManorProps>) :
        BaseQuickAdapter<ManorProps, DefaultViewHolder>(R.layout.item_manor_energy, data) {

        /**
         * super binds first, which runs convert, and then the cell width is forced to itemWidth on
         * every row.
         */
        override fun onBindViewHolder(holder: DefaultViewHolder, positions: Int) {
            super.onBindViewHolder(holder, positions)
            val element = holder.getView<ConstraintLayout>(R.id.content_cs)
            element.layoutParams.width = itemWidth
        }

        override fun convert(helper: DefaultViewHolder, item: ManorProps?) {
            item ?: return
            helper.getView<NetImageView>(R.id.energy_iv).loadDefault(item.icon)
            // count_tv shows the merged total for the sub type, e.g. "x5".
            helper.setText(R.id.name_tv, item.name)
                .setText(R.id.count_tv, "x${item.count}")
                .addOnClickListener(R.id.use_tv)
        }

    }
}
