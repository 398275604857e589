/*
 * Binds each UserTag to a row, loading its icon and name and showing the check mark only for a
 * non-null selected tag. Taps on the icon are reported to the host through the adapter's
 * child-click listener.
 */
package cn.lannenia.favo.login.adapter

import app.base.image.ImageLoaderProvider

import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.UserTag

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SelectTagAdapter(layoutId: Int, tags: List<UserTag>) : BaseQuickAdapter<UserTag, BaseViewHolder>(layoutId, tags) {

    override fun convert(helper: BaseViewHolder, item: UserTag?) {
        val icon: RoundedImageView? = helper.getView(R.id.ifv_icon)
        ImageLoaderProvider.getInstance().load(mContext, icon, item?.icon)
        helper.setText(R.id.tv_name, item?.name)
        helper.setVisible(R.id.ivw_select, item != null && item.select)
        helper.addOnClickListener(R.id.ifv_icon)
    }

}
