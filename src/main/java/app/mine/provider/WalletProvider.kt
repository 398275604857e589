/*
 * Binds the wallet row (view type 8). The item's wallet only decides whether the amounts are
 * filled. The diamond and money_show values are read from the wallet in UserSession.getUserInfo().
 */
package app.mine.provider

import android.widget.TextView
import app.userprofile.MineListItem
import app.prefs.UserSession
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.R
import com.chad.library.adapter.base.provider.BaseItemProvider

class WalletProvider : BaseItemProvider<MineListItem, DefaultViewHolder>() {

    override fun viewType(): Int = 8

    override fun layout(): Int = R.layout.layout_mine_wallet_entry

    override fun convert(
        holder: DefaultViewHolder, b: MineListItem?, position: Int
    ) {
        if (b?.wallet != null) {
            val coinTvAmount = holder.getView<TextView>(R.id.coin_tv)
            val moneyTvAmount = holder.getView<TextView>(R.id.money_tv)
            // If the session has no wallet, both texts keep whatever the holder showed before.
            UserSession.getUserInfo().wallet?.let { saveWallet ->
                coinTvAmount.text = "${saveWallet.diamond}"
                moneyTvAmount.text = saveWallet.money_show
            }
        }
        holder.addOnClickListener(R.id.coin_cs, R.id.money_cs)
    }
}
