/*
 * Binds GroupCombineBean rows into item_group_list_grid cells, showing either a LantaRen voice
 * room or a group with name, cover, tag strip and ETADLayout event data. For voice rooms, the
 * cover load is handed to a CoverLoader posted on the cover view, so it runs after convert
 * returns. The animated icon, Lottie view and lock icon are set directly during the bind. Group
 * rows load their cover at once and hide the lock. Non-null items register child clicks on
 * ad_layout only.
 */
package cn.lannenia.maybe.message.group.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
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
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Locale

class GroupListGridAdapter(val tab: String?) : BaseQuickAdapter<GroupCombineBean, DefaultViewHolder>(R.layout.item_group_list_grid) {

    override fun convert(helper: DefaultViewHolder, item: GroupCombineBean?) {
        val adLayout: ETADLayout = helper.getView(R.id.ad_layout)
        val tvTitle: TextView = helper.getView(R.id.group_name_txt)
        val avatar: NetImageView = helper.getView(R.id.group_cover_img)
        val liveImg: NetImageView = helper.getView(R.id.group_live_img)
        val lottieView: LottieAnimationView = helper.getView(R.id.living_lottie)
        val tagsLayout: LinearLayout = helper.getView(R.id.group_tags_ll)
        val lockImg: NetImageView = helper.getView(R.id.lock_iv)

        // These resets run before the null check so a recycled cell never keeps a previous row's
        // live icon or running animation.
        liveImg.visibility = View.GONE
        lottieView.visibility = View.GONE
        lottieView.cancelAnimation()
        item ?: return
        if (item.isLantaRen()) {
            // If voice_room is null on a LantaRen item, nothing below runs and the cell keeps
            // earlier content.
            item.voice_room?.run {
                //更新 ui
                adLayout.setEventInfo(voice_room_id, 14, 0)
                val argsBuild = JsonBuilder.create()
                argsBuild.put("position", "1")
                adLayout.setEventExtras("", "", argsBuild.json.toString())
                // The cover is not loaded during convert; the posted CoverLoader loads this voice
                // room's cover when the cover view runs it.
                avatar.post(CoverLoader(this, this@GroupListGridAdapter, adLayout, avatar, tvTitle, liveImg, lottieView, tagsLayout, lockImg, helper))
                tvTitle.text = name

                //有动图展示动图
                if (!icon_new.isNullOrEmpty()) {
                    val iconUrl = icon_new!!
                    if (iconUrl.lowercase(Locale.getDefault()).endsWith("gif")) {
                        //动图
                        liveImg.loadGif(iconUrl, 0)
                    } else {
                        liveImg.loadDefault(iconUrl)
                    }
                    liveImg.visibility = View.VISIBLE
                    lottieView.visibility = View.VISIBLE
                    lottieView.playAnimation()
                }
                //设置标签
                tagsLayout.removeAllViews()
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 18.appInt())
                params.setMargins(0, 0, 6.appInt(), 0)
                tags?.forEach {
                    addTag(it, tagsLayout, params)
                }
                // Lock icon is set on every voice room bind, and group cells hide lockImg.
                if (lock_icon.isNullOrBlank()) {
                    lockImg.visibility = View.GONE
                } else {
                    lockImg.loadDefault(lock_icon!!)
                    lockImg.visibility = View.VISIBLE
                }
            }
        } else {
            // live_status is always "0" on this path, which never looks at voice_room.
            item.group?.run {
                val argsBuild = JsonBuilder.create()
                argsBuild.put("live_status", "0")
                if (!tab.isNullOrEmpty()) {
                    argsBuild.put("tab", tab)
                }
                avatar.loadImage(group_cover, R.drawable.img_loading_placeholder)
                tvTitle.text = group_name
                lockImg.visibility = View.GONE

                adLayout.setEventInfo(group_id, 14, 0)
                adLayout.setEventExtras("", "", argsBuild.json.toString())

                //设置标签
                tagsLayout.removeAllViews()
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 18.appInt())
                params.setMargins(0, 0, 6.appInt(), 0)
                group_tags?.forEach {
                    addTag(it, tagsLayout, params)
                }
            }
        }
        // group_join_txt is not registered here, so only taps on ad_layout reach the child click
        // listener.
        helper.addOnClickListener(R.id.ad_layout)
    }

    /**
     * Builds and appends one tag view exactly as the list adapter does, returning early for an
     * empty desc and using trans and color_545454 as the color defaults.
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
        if (tagBean.icon != null) {
            tagBinding.iconImg.loadDefault(tagBean.icon)
            tagBinding.iconImg.visibility = View.VISIBLE
        }
        tagsLayout.addView(tagBinding.root, params)
    }
}
