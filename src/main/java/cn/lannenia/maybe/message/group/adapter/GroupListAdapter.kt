/*
 * Binds GroupCombineBean rows into item_group_list cells along one of two paths. A LantaRen entry
 * shows its voice_room; any other entry shows its group and marks it live when a voice_room is
 * attached. Each path fills the cover, title, description and join label, and gives the ETADLayout
 * an id, the number 14 and a JSON extras string. It then rebuilds the tag strip through addTag.
 * Non-null items finish by registering child clicks on ad_layout and group_join_txt.
 */
package cn.lannenia.maybe.message.group.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.JsonBuilder
import app.ui.binding.ItemGroupTagBinding
import app.util4.appInt
import app.util4.parseColorOrDefaultColor
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.favo.R
import cn.lannenia.maybe.message.group.bean.GroupCombineBean
import cn.lannenia.maybe.message.group.bean.GroupTagBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * tab, when non-empty, is added to the extras of group rows only, never to LantaRen rows.
 */
class GroupListAdapter(val tab: String?) : BaseQuickAdapter<GroupCombineBean, DefaultViewHolder>(R.layout.item_group_list) {

    override fun convert(helper: DefaultViewHolder, item: GroupCombineBean?) {
        val adLayout: ETADLayout = helper.getView(R.id.ad_layout)
        val tvTitle: TextView = helper.getView(R.id.group_name_txt)

        val tvJoinGroup: TextView = helper.getView(R.id.group_join_txt)
        val tvGroupDesc: TextView = helper.getView(R.id.group_declaration_txt)
        val avatar: NetImageView = helper.getView(R.id.group_cover_img)
        val roomTag: ImageView = helper.getView(R.id.voice_room_tag_img)
        val roomLive: ConstraintLayout = helper.getView(R.id.voice_room_live_cs)
        val tagsLayout: LinearLayout = helper.getView(R.id.group_tags_ll)

        // Both live markers are hidden before the null check so recycled cells start without them;
        // only the voice room paths show roomLive again.
        roomTag.visibility = View.GONE
        roomLive.visibility = View.GONE
        item ?: return
        if (item.isLantaRen()) {
            // If isLantaRen() is true but voice_room is null, nothing is bound and the cell keeps
            // the previous row's texts and image.
            item.voice_room?.run {
                // Inside run, voice_room_id, cover, name, room_announcement and tags resolve
                // against the voice room; its extras carry only position "1".
                adLayout.setEventInfo(voice_room_id, 14, 0)
                val argsBuild = JsonBuilder.create()
                argsBuild.put("position", "1")
                adLayout.setEventExtras("", "", argsBuild.json.toString())
                //更新 ui
                roomTag.visibility = View.VISIBLE
                roomLive.visibility = View.VISIBLE
                avatar.loadImage(cover, R.drawable.img_loading_placeholder)
                tvTitle.text = name
                tvGroupDesc.text = room_announcement
                tvJoinGroup.text = "围观"
                // Alpha is restored to 1 because a recycled cell may have been dimmed to 0.3 for a
                // pending application.
                tvJoinGroup.alpha = 1f
                //设置标签
                tagsLayout.visibility = View.VISIBLE
                // Old tag views are removed first because the same layout is refilled on every
                // bind.
                tagsLayout.removeAllViews()
                // Width wraps the content; height is 18 scaled by appInt, with 6 to the right
                // between tags.
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 18.appInt())
                params.setMargins(0, 0, 6.appInt(), 0)
                // All tags share one params object, and addTag silently skips any tag with an
                // empty desc.
                tags?.forEach {
                    addTag(it, tagsLayout, params)
                }
            }
        } else {
            item.group?.run {
                val argsBuild = JsonBuilder.create()
                // live_status starts at "0" and is overwritten with "1" below when a voice room is
                // attached, so the JSON must not be read until after that check.
                argsBuild.put("live_status", "0")
                if (!tab.isNullOrEmpty()) {
                    argsBuild.put("tab", tab)
                }
                avatar.loadImage(group_cover, R.drawable.img_loading_placeholder)
                tvTitle.text = group_name
                tvGroupDesc.text = group_declaration
                // The inner run's lambda ends in an assignment and so returns Unit, so the elvis
                // branch runs only when voice_room is null.
                item.voice_room?.run {
                    //语音房
                    argsBuild.put("live_status", "1")
                    roomLive.visibility = View.VISIBLE
                    tvJoinGroup.alpha = 1f
                    tvJoinGroup.text = "围观"
                } ?: let {
                    if (this.isInGroup()) {
                        tvJoinGroup.alpha = 1f
                        tvJoinGroup.text = "聊天"
                    } else if (this.hasApply()) {
                        tvJoinGroup.alpha = 0.3f
                        tvJoinGroup.text = "已申请"
                    } else {
                        tvJoinGroup.alpha = 1f
                        tvJoinGroup.text = "加入"
                    }
                }

                // Group rows report group_id, while the LantaRen path reports voice_room_id.
                adLayout.setEventInfo(group_id, 14, 0)
                adLayout.setEventExtras("", "", argsBuild.json.toString())

                //设置标签
                tagsLayout.visibility = View.VISIBLE
                tagsLayout.removeAllViews()
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 18.appInt())
                params.setMargins(0, 0, 6.appInt(), 0)
                group_tags?.forEach {
                    addTag(it, tagsLayout, params)
                }
            }
        }
        helper.addOnClickListener(R.id.ad_layout, R.id.group_join_txt)
    }

    /**
     * Inflates one detached tag view and pads it 8 on each side. Its background has a 10 corner
     * radius and is filled with back_color, with trans passed as the default to
     * parseColorOrDefaultColor. The text takes font_color with color_545454 as its default. The
     * view is then appended to tagsLayout with the caller's params.
     */
    fun addTag(tagBean: GroupTagBean, tagsLayout: LinearLayout, params: LinearLayout.LayoutParams) {
        if (tagBean.desc.isNullOrEmpty()) {
            return
        }
        val tagBinding = ItemGroupTagBinding.inflate(LayoutInflater.from(mContext))
        tagBinding.root.setPadding(8.appInt(),0,8.appInt(),0)
        val shape = GradientDrawable()
        shape.setColor(tagBean.back_color.parseColorOrDefaultColor(R.color.trans))
        shape.cornerRadius = 10.appInt().toFloat()
        tagBinding.root.background = shape
        tagBinding.descTxt.setTextColor(tagBean.font_color.parseColorOrDefaultColor(R.color.color_545454))
        tagBinding.descTxt.text = tagBean.desc
        // When icon is null, iconImg keeps whatever visibility the inflated layout gives it.
        if (tagBean.icon != null) {
            tagBinding.iconImg.loadDefault(tagBean.icon)
            tagBinding.iconImg.visibility = View.VISIBLE
        }
        tagsLayout.addView(tagBinding.root, params)
    }
}
