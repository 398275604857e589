/*
 * Binds each Int item into a row's image view and marks only the row at selectedPosition; image
 * taps are reported as child clicks.
 */
package cn.lannenia.favo.dialog.adapter

import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.favo.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import shared.image.loader.ImageLoaderProvider

class ExpressAdapter: BaseQuickAdapter<Int, BaseViewHolder>(0) {
    /**
     * Defaults to the first row; assigning it does not rebind any row, so the caller must notify
     * the adapter.
     */
    var selectedPosition: Int = 0
    override fun convert(helper: BaseViewHolder, item: Int?) {
        ImageLoaderProvider.getInstance().displayImage(mContext, helper.getView<RoundedImageView>(R.id.iv_image), item)
        helper.setVisible(R.id.iv_selected_flag, selectedPosition == helper.adapterPosition)

        helper.addOnClickListener(R.id.iv_image)
    }
}
