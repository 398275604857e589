/*
 * Adapter for a list of PK results. Each row pairs the signed-in user's avatar with the opponent's
 * avatar, sets the result label color, shows the time, and lets the opponent avatar take taps.
 */
package cn.lannenia.favo.ui.main.pk

import androidx.core.content.ContextCompat
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.PKItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import shared.image.loader.ImageLoaderProvider
import shared.module.base.time.TimeFormatUtils
import shared.module.base.image.ImageUrlUtils
import shared.module.app.user.UserSession
import shared.module.app.util.DimenUtils

class PKResultAdapter(list: List<PKItemBean>)
    : BaseQuickAdapter<PKItemBean, DefaultViewHolder>(R.layout.adapter_pk_result_item, list) {

    override fun convert(helper: DefaultViewHolder, item: PKItemBean) {
        // The left avatar always comes from UserSession, so it is the same on every row. Only the
        // opponent avatar depends on the item.
        val url = ImageUrlUtils.resize(UserSession.avatar, DimenUtils.dp(40))
        val self = helper.getView<NetImageView>(R.id.self)
        ImageLoaderProvider.getInstance().load(mContext, self, url, DimenUtils.defaultImageOptions())
        val opponent = helper.getView<NetImageView>(R.id.opponent)
        val url2 = ImageUrlUtils.resize(item.avatar, DimenUtils.dp(40))
        ImageLoaderProvider.getInstance().load(mContext, opponent, url2, DimenUtils.defaultImageOptions())
        helper.setText(R.id.preset, if (item.result == 1) "" else "")
        // A result of 1 uses dark blue, and any other result uses red.
        helper.setTextColor(R.id.preset, ContextCompat.getColor(mContext,
                if (item.result == 1) R.color.color_dark_blue else R.color.color_red))
        helper.setText(R.id.time, TimeFormatUtils.format(item.time, ""))
        // This registers the opponent avatar for child clicks, so the host's item-child-click
        // listener receives taps on it.
        helper.addOnClickListener(R.id.opponent)
    }

}
