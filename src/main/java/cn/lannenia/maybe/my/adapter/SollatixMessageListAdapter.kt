/*
 * Adapter over a possibly null list of templates. Each row gets its title and a status-dependent
 * set of visible views, and taps on the edit icon are forwarded as child clicks.
 */
package cn.lannenia.maybe.my.adapter

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.bean.TemplateMsgInfos

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Binds sollatix message templates; each row's badges and edit icon follow the template_status text
 * of its item.
 */
class SollatixMessageListAdapter(list: List<TemplateMsgInfos>?)
    : BaseQuickAdapter<TemplateMsgInfos, DefaultViewHolder>(R.layout.item_sollatix_message, list) {

    override fun convert(helper: DefaultViewHolder, infos: TemplateMsgInfos?) {
        if (infos == null) return
        helper.setText(R.id.tv_sollatix_message_title, infos.title)
        // In BaseViewHolder, setGone(id, true) makes a view VISIBLE and false makes it GONE. The
        // checks run in order, so a status containing both PASS and DENY takes the PASS branch.
        if (infos.template_status?.contains("PASS") == true) {
            helper.setGone(R.id.iv_sollatix_message_edit, true)
            helper.setGone(R.id.tv_sollatix_message_type_deny, false)
            helper.setGone(R.id.tv_sollatix_message_type_pending, false)

        } else if (infos.template_status?.contains("DENY") == true) {
            // DENY shows both the deny badge and the edit icon, while PENDING below hides the edit
            // icon.
            helper.setGone(R.id.tv_sollatix_message_type_deny, true)
            helper.setGone(R.id.iv_sollatix_message_edit, true)
            helper.setGone(R.id.tv_sollatix_message_type_pending, false)

        } else if (infos.template_status?.contains("PENDING") == true) {
            helper.setGone(R.id.tv_sollatix_message_type_pending, true)
            helper.setGone(R.id.tv_sollatix_message_type_deny, false)
            helper.setGone(R.id.iv_sollatix_message_edit, false)

        }
        // If the status matches none of the three, visibility is left as the recycled row had it.
        // The click listener is registered whatever the edit icon's visibility.
        helper.addOnClickListener(R.id.iv_sollatix_message_edit)


    }
}
