/*
 * Shows an item's icon, name and price, and offers to share it. Tapping share logs a click, routes
 * to the group invite screen with the item and then dismisses the dialog. Dismissal is skipped
 * when the hosting context is no longer alive, and this covers every close path.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import app.router.AppRouter
import app.ui.binding.TradeGoodsShareBinding
import app.util2.AppUtils
import app.span.DialogMessage
import app.util4.firstNonEmpty
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import cn.lannenia.favo.R
import cn.lannenia.maybe.trade.model.bean.TradeGoodsBean

class TradeGoodsShareDialog(context: Context) : BaseWindowDialog(context) {
    private val binding = TradeGoodsShareBinding.inflate(layoutInflater)

    fun showShareDialog(bean: TradeGoodsBean) {
        show()
        // Logs the view event each time the dialog is shown for an item.
        logViewEventPage(
            this,
            -1005,
            15
        )
        binding.goodsIv.loadImage(bean.goods_icon, R.drawable.img_loading_placeholder)
        binding.goodsNameTv.text = bean.goods_name
        // The price type text comes first, then the current price as a number, with a missing
        // price shown as 0.
        binding.priceTv.text = DialogMessage().apply {
            append(bean.priceTypeStr)
            append(bean.current_price.firstNonEmpty(0L).toString())
            setStyle(16, true)
            append("")
        }.build()
        binding.shareTv.setOnClickListener {
            logClickEventPageId(
                this,
                -1005,
                15
            )
            // The item is routed before the dismiss call, so the route starts even if the dismiss
            // is skipped.
            AppRouter.openGroupInviteGoods(bean)
            dismiss()
        }
    }

    /**
     * The close button and the share tap both pass through here, so neither closes the dialog once
     * the context is gone.
     */
    override fun dismiss() {
        if (!AppUtils.isContextAlive(mContext)) return
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.closeIv.setOnClickListener {
            dismiss()
        }
        setCancelable(false)
    }
}
