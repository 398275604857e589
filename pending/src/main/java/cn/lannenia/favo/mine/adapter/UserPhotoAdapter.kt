/*
 * Fills a draggable photo grid from PhotoItem entries. An item with a photo loads a sized network
 * image. An item without one shows the upload placeholder. Only the first cell shows the
 * main-photo marker. The inRange override makes empty slots fall outside the range the draggable
 * base class checks, so that check counts filled photos only.
 */
package cn.lannenia.favo.mine.adapter

import android.widget.ImageView

import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R

import com.chad.library.adapter.base.BaseViewHolder

import core.app.common.DisplayUtils
import core.app.common.image.ImageUrlUtils
import core.app.main.mine.model.PhotoItem
import core.media.image.ImageLoaderProvider

/**
 * @description 照片Adapter
 */
class UserPhotoAdapter(layoutResId: Int, photoLists: List<PhotoItem>?)
    : BaseDraggableAdapter<PhotoItem, BaseViewHolder>(layoutResId, photoLists) {

    /**
     * 填充布局
     */
    override fun convert(helper: BaseViewHolder, item: PhotoItem?) {
        // The marker is tied to adapter position, so whichever photo sits at index 0 is shown as
        // the main one.
        helper.setVisible(R.id.iv_main_photo, helper.adapterPosition == 0)
        if (item?.photo != null) {
            val itemImg = helper.getView<NetImageView>(R.id.iv_item_photo)
            // Both branches set the scale type because RecyclerView reuses views, and a cell that
            // held a placeholder can later hold a photo.
            itemImg.scaleType = ImageView.ScaleType.CENTER_CROP
            // The requested size is 70% of screen width, for example 0.7 × 1080 = 756 px.
            val size = (0.7f * DisplayUtils.getScreenWidth(mContext)).toInt()
            val url = ImageUrlUtils.getSizedUrl(item.photo?.url, size)
            ImageLoaderProvider.getInstance().loadImage(mContext, itemImg, url)
        } else {
            val itemImg = helper.getView<NetImageView>(R.id.iv_item_photo)
            itemImg.scaleType = ImageView.ScaleType.CENTER_INSIDE
            itemImg.setImageResource(R.mipmap.upload_img)
        }
    }

    /**
     * Out-of-bounds indexes return false, as does any slot whose photo is null, such as a trailing
     * upload slot.
     */
    override fun inRange(position: Int): Boolean {
        return position >= 0 && position < mData.size && mData[position].photo != null
    }

}
