/*
 * Binds each FrozenBean into an adapter_frozen_contact_item row. The row shows an avatar resized
 * for 55 dp, a red point, an online or offline icon and the nickname.
 */
package cn.lannenia.favo.ui.main.message.adapter

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.FrozenBean
import com.chad.library.adapter.base.BaseQuickAdapter
import shared.image.loader.ImageLoaderProvider
import shared.module.base.image.ImageUrlUtils
import shared.module.app.util.DimenUtils

class ChatNoMessageAdapter : BaseQuickAdapter<FrozenBean, DefaultViewHolder>(R.layout.adapter_frozen_contact_item) {
    override fun convert(helper: DefaultViewHolder, item: FrozenBean) {
        val avatar = helper.getView<NetImageView>(R.id.avatar)
        // 填充头像
        val url = ImageUrlUtils.resize(item.avatar, DimenUtils.dp(55))
        ImageLoaderProvider.getInstance().load(mContext, avatar, url, DimenUtils.defaultImageOptions())
        // The red point's visibility and the choice between the online and offline icons both
        // follow DimenUtils.toFlag applied to the item's raw field.
        helper.setGone(R.id.red_point, DimenUtils.toFlag(item.red))
        helper.setImageResource(R.id.active_status_icon, if (DimenUtils.toFlag(item.active_status)) R.drawable.icon_online else R.drawable.icon_offline)
        helper.setText(R.id.nick_name, item.nick_name)
    }
}
