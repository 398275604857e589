/*
 * Lists members to steal from, showing the name, a sex icon, an avatar, a selection marker and a
 * hand icon. convert performs the full bind. convertPayloads handles the REFRESH_SELECTED and
 * REFRESH_STEAL partial updates, which re-read only selected or show_hand from the bean so the
 * rest of the row is not rebound.
 */
package cn.lannenia.maybe.my.adapter

import android.widget.ImageView

import app.util4.firstNonEmpty

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.model.bean.ManorStealItemBean

import com.chad.library.adapter.base.BaseQuickAdapter

class StealMemberListAdapter(data: MutableList<ManorStealItemBean>) :
    BaseQuickAdapter<ManorStealItemBean, DefaultViewHolder>(R.layout.item_manor_steal, data) {
    override fun convertPayloads(
        helper: DefaultViewHolder,
        bean: ManorStealItemBean?,
        payloads: MutableList<Any>
    ) {
        super.convertPayloads(helper, bean, payloads)
        // Payloads other than the two constants fall through the when and are ignored.
        payloads.forEach continuing@{
            when(it){
                REFRESH_SELECTED->{
                    if (bean!=null){
                        // Showing uses setVisible(true) and hiding uses setGone(false), so a
                        // hidden marker becomes GONE and takes no space rather than staying
                        // INVISIBLE.
                        if (bean.selected){
                            helper.setVisible(R.id.selected_view, true)
                        }else {
                            helper.setGone(R.id.selected_view, false)
                        }
                    }
                }
                // This branch mirrors the hand-icon logic in convert, so a change to show_hand can
                // be redrawn without reloading the avatar.
                REFRESH_STEAL->{
                    if (bean!=null){
                        if (bean.show_hand){
                            helper.setVisible(R.id.can_steal_iv, true)
                        }else {
                            helper.setGone(R.id.can_steal_iv, false)
                        }
                    }
                }
            }
        }
    }
    override fun convert(helper: DefaultViewHolder, memberItem: ManorStealItemBean) {
        // The name falls back to an empty string when firstNonEmpty does not use memberItem.name.
        helper.setText(R.id.name_tv, firstNonEmpty(memberItem.name,""))
        if (memberItem.show_hand){
            helper.setVisible(R.id.can_steal_iv, true)
        }else {
            helper.setGone(R.id.can_steal_iv, false)
        }
        if (memberItem.selected){
            helper.setVisible(R.id.selected_view, true)
        }else {
            helper.setGone(R.id.selected_view, false)
        }
        val sexIv=helper.getView<ImageView>(R.id.sex_iv)
        // A sex of 0 shows the girl icon and 1 shows the boy icon. Any other value removes the
        // icon from the layout.
        when(memberItem.sex){
            0->{
                helper.setVisible(R.id.sex_iv,true)
                sexIv.setImageResource(R.drawable.icon_girl)
            }
            1->{
                helper.setVisible(R.id.sex_iv,true)
                sexIv.setImageResource(R.drawable.icon_boy)
            }
            else->{
                helper.setGone(R.id.sex_iv, false)
            }
        }
        val avatarIv=helper.getView<NetImageView>(R.id.avatar_iv)
        // The last item without an avatar is the entry for stealing from other families
        if (memberItem.avatar.isNullOrEmpty() && helper.adapterPosition+1==itemCount){
            avatarIv.setImageResource(R.drawable.icon_steal_other_group)
            // This overrides the name set at the top of convert.
            helper.setText(R.id.name_tv, "偷其他家族")
        }else {
            avatarIv.loadDefault(memberItem.avatar)
        }

    }

    companion object {
        /**
         * These payload keys are compared by equality in convertPayloads' when, so callers must
         * pass these constants as the payload.
         */
        const val REFRESH_SELECTED = "REFRESH_SELECTED"
        const val REFRESH_STEAL = "REFRESH_STEAL"
    }
}
