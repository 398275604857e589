/*
 * Shows a centered, non-cancelable dialog that lists first-charge rewards in a three-column grid.
 * showReward fills the texts, picks span sizes from the reward count and stores the layout manager
 * in a field. ListAdapter reads span sizes back from that field to choose each card's aspect
 * ratio, so the manager is set before the adapter is attached. Card text colors follow each item's
 * status.
 */
package cn.lannenia.maybe.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.dialog.BaseWindowDialog
import app.ui.binding.DialogFisrtRechargeRewardBinding
import app.util4.getAppColor
import app.util4.logViewEventPage
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.FloatDialogBean
import com.chad.library.adapter.base.BaseQuickAdapter

class FirstChargeRewardDialog(context: Context) : BaseWindowDialog(context) {
    private lateinit var binding: DialogFisrtRechargeRewardBinding

    /**
     * Kept as a field because ListAdapter.convert asks its spanSizeLookup how wide each position
     * is.
     */
    var layoutManager: GridLayoutManager? = null

    init {
        binding = DialogFisrtRechargeRewardBinding.inflate(layoutInflater)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back presses and outside touches do not close the dialog; only closeIv does.
        setCancelable(false)
    }

    fun showReward(dialog: FloatDialogBean.FirstChargeRewardDialog?) {
        // A null dialog, null reward_items or an empty list returns before show(), so nothing
        // appears.
        dialog?.reward_items?.apply {
            if (this.isEmpty()) return
            show()
            binding.tipsTv.text = dialog.dialog_desc ?: ""
            binding.getTipsTv.text = dialog.dialog_tip ?: ""
            binding.titleTv.text = dialog.dialog_title ?: ""
            // A new manager is built on every call, replacing any lookup set by an earlier call.
            layoutManager = GridLayoutManager(mContext, 3)
            // With 5 or 7 rewards the last item spans two columns
            when (size) {
                // With 5 items, positions 0–2 fill row one, position 3 takes one column and
                // position 4 takes two, completing row two.
                5 -> {
                    layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            if (position < 4) return 1
                            return 2
                        }
                    }
                }
                // With 7 items, positions 0–5 fill two rows and position 6 takes two of the three
                // columns in row three. Any other count keeps the default span of 1 for every
                // item.
                7 -> {
                    layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            if (position < 6) return 1
                            return 2
                        }
                    }
                }
            }
            binding.recyclerView.layoutManager = layoutManager
            // The adapter is given the same reward_items list that was counted above.
            binding.recyclerView.adapter = ListAdapter(dialog.reward_items)
            binding.closeIv.setOnClickListener {
                dismiss()
            }
            // Logged only after the dialog has actually been shown.
            this@FirstChargeRewardDialog.logViewEventPage(-2826, 10)
        }
    }

    inner class ListAdapter(data: MutableList<FloatDialogBean.FirstChargeRewardItemBean>) :
        BaseQuickAdapter<FloatDialogBean.FirstChargeRewardItemBean, DefaultViewHolder>(R.layout.layout_item_first_charge_reward,
            data) {
        override fun convert(helper: DefaultViewHolder, item: FloatDialogBean.FirstChargeRewardItemBean?) {
            if (item != null) {
                val bgIv: NetImageView = helper.getView(R.id.bg_iv)
                val params = bgIv.layoutParams as? ConstraintLayout.LayoutParams
                // Falls back to 1 if layoutManager is null. Counts other than 5 or 7 use the
                // default lookup, which also yields 1.
                val spanSize = layoutManager?.spanSizeLookup?.getSpanSize(helper.adapterPosition)
                    ?: 1
                // A double-width card uses 178:79 and a single card uses 84:79, so both keep the
                // same height ratio.
                if (spanSize > 1) {
                    params?.dimensionRatio = "178:79"
                } else {
                    params?.dimensionRatio = "84:79"
                }

                bgIv.loadDefault(item.bg_img)
                helper.setText(R.id.days_tv, item.title_tip)
                    .setText(R.id.reward_tv, item.desc_tip)
                // Status 1 uses color_333333_40, status 2 uses color_999999, and any other value
                // uses color_333333.
                when (item.status) {
                    1 -> {
                        helper.setTextColor(R.id.days_tv,
                            R.color.color_333333_40.getAppColor())
                            .setTextColor(R.id.reward_tv,
                                R.color.color_333333_40.getAppColor())
                    }
                    2 -> {
                        helper.setTextColor(R.id.days_tv, R.color.color_999999.getAppColor())
                            .setTextColor(R.id.reward_tv, R.color.color_999999.getAppColor())
                    }
                    else -> {
                        helper.setTextColor(R.id.days_tv, R.color.color_333333.getAppColor())
                            .setTextColor(R.id.reward_tv, R.color.color_333333.getAppColor())
                    }
                }
            }
        }

    }

}
