/*
 * Binds one EditInfoItem into each row: background resource, title, content text and hint, plus
 * the visibility of the two immediately-display views. A null item leaves the row unbound.
 */
package cn.lannenia.favo.mine.adapter

import android.widget.TextView

import cn.lannenia.favo.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import core.app.main.mine.model.EditInfoItem

/**
* 编辑信息adapter
*/
class EditInfoAdapter(layoutResId: Int, data: List<EditInfoItem>?) : BaseQuickAdapter<EditInfoItem, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: EditInfoItem?) {
        if (item != null) {
            helper.setBackgroundRes(R.id.piv_rl_background, item.backgroundRes)
            helper.setText(R.id.tpiv_tv_title, item.title)
            helper.setText(R.id.tpiv_et_content, item.content)

            val et = helper.getView<TextView>(R.id.tpiv_et_content)
            // The hint has no BaseViewHolder helper, so it is set on the content view itself.
            et.hint = item.hint
            // The titleGone flag drives the icon view and contentGone drives the text view; each
            // goes straight into setGone.
            helper.setGone(R.id.tpiv_iv_immediately_display, item.titleGone)
            helper.setGone(R.id.tpiv_tv_immediately_display, item.contentGone)
        }
    }
}
