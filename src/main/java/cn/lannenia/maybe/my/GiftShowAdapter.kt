/*
 * Renders one gift cell: its name, an optional white rounded card background, and an icon that is
 * colored or gray depending on whether the gift was received. Each cell shows either a
 * call-to-action button or an "xN" count, plus an optional corner tag. The width of every cell can
 * be fixed with itemWidth.
 */
package cn.lannenia.maybe.my

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.GiftItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GiftShowAdapter( data: List<GiftItemBean>, private val showCardBackground: Boolean,private val itemWidth:Int = 0) :
        BaseQuickAdapter<GiftItemBean, BaseViewHolder>(R.layout.layout_user_profile_gift_wall_item, data) {

    override fun convert(helper: BaseViewHolder, item: GiftItemBean) {
        helper.setText(R.id.tv_title, item.name)
        if (showCardBackground) {//显示背景
            helper.getView<ConstraintLayout>(R.id.cs_bg).setBackgroundResource(R.drawable.shape_white_r10)
        } else {
            // Clearing the background explicitly stops a recycled cell from keeping a previous
            // card background.
            helper.getView<ConstraintLayout>(R.id.cs_bg).background = null
        }
        val giftImageView = helper.getView<NetImageView>(R.id.iv_image)


        // With receive_gift_num 0 and a non-empty tag_btn_text, the button shows that text, the
        // count is hidden and the gray icon loads. With 0 and empty text, the cell shows "x0" with
        // the gray icon. With 3, it shows "x3" and the colored icon.
        if (item.receive_gift_num <= 0 && !TextUtils.isEmpty(item.tag_btn_text)) {//强制显示按钮
            helper.setVisible(R.id.tv_get,true).setGone(R.id.tv_count,false).setText(R.id.tv_get,item.tag_btn_text)
            giftImageView.loadImage(item.gray_icon, R.drawable.img_loading_placeholder)
        } else {
            helper.setGone(R.id.tv_get,false).setVisible(R.id.tv_count,true).setText(R.id.tv_count, "x${item.receive_gift_num}")
            if (item.receive_gift_num >0){//显示彩色图
                giftImageView.loadImage(item.icon, R.drawable.img_loading_placeholder)
            } else {
                giftImageView.loadImage(item.gray_icon, R.drawable.img_loading_placeholder)
            }
        }

        val tipIconView = helper.getView<NetImageView>(R.id.iv_tag)
        // A blank tag URL hides the corner tag, so a recycled cell cannot show a stale tag.
        if (item.tag_icon.isNullOrBlank()) {
            tipIconView.visibility = View.GONE
        } else {//设置角标
            tipIconView.visibility = View.VISIBLE
            tipIconView.loadDefault(item.tag_icon)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The width is applied after super.onBindViewHolder, so it runs after convert. The default
        // itemWidth of 0 keeps the width from the layout.
        if (itemWidth > 0){
            holder.getView<ConstraintLayout>(R.id.cs_root).layoutParams.width = itemWidth
        }
    }
}
