/*
 * Binds a group row (view type 1) from ManorFundsCombineBean.groupBean. convert does the full bind
 * and registers the action button for the adapter's child-click handling. convertPayloads handles
 * partial refreshes that carry RECOMMEND_GROUP_PAYLOAD_NOTIFY_ACTION_KEY and restyles only that
 * button. The isRecommend flag given at construction only selects which show event is tracked.
 */
package app.mine.provider

import android.graphics.Typeface
import android.widget.TextView
import app.tracking.EventTracker
import app.events.ManorRecommendGroupJoinedEvent
import com.hwangjr.rxbus.RxBus
import app.util4.firstNonEmpty
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.bean.TagBean
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.model.bean.ManorFundsCombineBean
import cn.lannenia.maybe.view.TagListView
import com.chad.library.adapter.base.provider.BaseItemProvider

class ManorRecommendGroupProvider(private val isRecommend: Boolean) : BaseItemProvider<ManorFundsCombineBean, DefaultViewHolder>() {

    override fun convertPayloads(
        helper: DefaultViewHolder,
        bean: ManorFundsCombineBean?,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.convertPayloads(helper, bean, position, payloads)
        // Each matching payload repeats the update. A duplicated key therefore restyles the button
        // twice and, for a joined group, posts the joined event twice.
        for (payload in payloads) {
            // Payloads are compared by equality with the string constant. Any other payload, and a
            // null bean, are ignored here.
            if (payload == RECOMMEND_GROUP_PAYLOAD_NOTIFY_ACTION_KEY && bean != null) {
                bean.groupBean?.let { groupBean ->
                    val actionTv = helper.getView<TextView>(R.id.action_tv)

                    // Membership is checked before the apply state, so a joined group shows "已加入"
                    // even if an application is also recorded. Only this path posts
                    // ManorRecommendGroupJoinedEvent.
                    if (groupBean.isInGroup()) {
                        actionTv.setBackgroundResource(R.drawable.img_btn_bg_grey)
                        actionTv.text = "已加入"
                        RxBus.get().post(ManorRecommendGroupJoinedEvent())
                    } else if (groupBean.hasApply()) {
                        actionTv.setBackgroundResource(R.drawable.img_btn_bg_grey)
                        actionTv.text = "已申请"
                    } else {
                        actionTv.setBackgroundResource(R.drawable.img_btn_bg_get)
                        actionTv.text = "加入"
                    }

                }
            }
        }
    }

    /**
     * The full bind checks only hasApply(), so the 已加入 state is reached only through the payload
     * path.
     */
    override fun convert(helper: DefaultViewHolder, bean: ManorFundsCombineBean, position: Int) {
        bean.groupBean?.let { groupBean ->
            EventTracker.trackShow(
                mContext, if (isRecommend) {
                    -2995
                } else {
                    -2996
                }, 16
            )
            helper.setText(R.id.group_name_tv, groupBean.group_name.firstNonEmpty(""))
                .setText(R.id.group_desc_tv, groupBean.group_declaration.firstNonEmpty(""))

            helper.getView<NetImageView>(R.id.group_cover_iv).loadDefault(groupBean.group_cover)
            val actionTv = helper.getView<TextView>(R.id.action_tv)

            // Both branches set the background and the text because a reused holder keeps the
            // previous row's state.
            if (groupBean.hasApply()) {
                actionTv.setBackgroundResource(R.drawable.img_btn_bg_grey)
                actionTv.text = "已申请"
            } else {
                actionTv.setBackgroundResource(R.drawable.img_btn_bg_get)
                actionTv.text = "加入"
            }

            // When group_tags is null, the tag view is not touched for this row.
            groupBean.group_tags?.let { tags ->
                val tagBeans = tags.map {
                    TagBean(
                        it.desc,
                        it.font_color,
                        it.back_color,
                        "",
                        "",
                        it.back_color,
                        it.back_color
                    )
                }
                helper.getView<TagListView>(R.id.tags).addTags(tagBeans, fontTypeface = Typeface.DEFAULT)
            }
            helper.addOnClickListener(R.id.action_tv)
        }
    }

    override fun viewType() = 1

    override fun layout(): Int = R.layout.layout_manor_recommend_group

    companion object {
        /**
         * Partial refreshes must pass this key as the payload for convertPayloads to update the
         * action button.
         */
        const val RECOMMEND_GROUP_PAYLOAD_NOTIFY_ACTION_KEY = "NOTIFY_ACTION"
    }
}
