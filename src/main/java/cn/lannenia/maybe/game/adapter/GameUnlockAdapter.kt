/*
 * Binds each unlock material to a grid cell: it loads the icon and shows the name with an
 * owned/needed count. For materials flagged as unlocked, it also plays a one-shot border animation
 * whose listener hides the view when it ends. GameUnlockActivity flags every material and
 * refreshes this adapter after a material unlock succeeds.
 */
package cn.lannenia.maybe.game.adapter

import android.view.View

import androidx.core.content.ContextCompat

import app.span.DialogMessage
import farmland.bean.GameUnlockMaterial as UnlockMaterial

import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.libpag.PAGFile
import org.libpag.PAGView

class GameUnlockAdapter : BaseQuickAdapter<UnlockMaterial, BaseViewHolder>(R.layout.item_game_unlock) {

    override fun convert(holder: BaseViewHolder, item: UnlockMaterial?) {

        item?.let {
            holder.getView<NetImageView>(R.id.material_img).loadImage(
                it.icon_url,
                R.drawable.img_loading_placeholder
            )

            // The label reads name(owned/needed), for example Wood(3/5). When owned is below
            // needed, as 3 < 5, the color_f13434 foreground is set between the owned count and the
            // slash.
            DialogMessage().apply {
                append(it.material_name.orEmpty())
                append("(")
                append(it.material_cnt.toString())
                //不够
                if (it.material_cnt < it.need_cnt) {
                    setForegroundColor(ContextCompat.getColor(mContext, R.color.color_f13434))
                }
                append("/")
                append(it.need_cnt.toString())
                append(")")
                holder.setText(R.id.material_name_txt, this.build())
            }



            if (it.isUnlock) {
                holder.getView<PAGView>(R.id.pag_view).run {
                    visibility = View.VISIBLE
                    composition = PAGFile.Load(mContext.assets, "game_unlock_border.pag")
                    play()
                    addListener(BorderAnimationListener(this))
                }
            }
        }
    }

    /**
     * Keeps the view it was attached to and hides it once the border animation ends; the other
     * callbacks do nothing.
     */
    private class BorderAnimationListener(private val pagView: PAGView) : PAGView.PAGViewListener {
        override fun onAnimationStart(p0: PAGView?) {
        }

        override fun onAnimationEnd(p0: PAGView?) {
            pagView.visibility = View.GONE
        }

        override fun onAnimationCancel(p0: PAGView?) {
        }

        override fun onAnimationRepeat(p0: PAGView?) {
        }
    }
}
