/*
 * Binds each VideoInfo into an item_selecte_photo cell. An item whose count is exactly 1 becomes a
 * white camera icon on a grey background, and every other item has its url loaded through
 * imageLoader with center-crop scaling.
 */
package cn.lannenia.maybe.trend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.core.common.image.ImageLoader;
import app.media.grid.VideoInfo;

import cn.lannenia.common.image.TuKuImageView;
import cn.lannenia.favo.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PhotoListAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    /**
     * Nothing here assigns it, so it must be set before any item whose count is not 1 is bound.
     */
    public ImageLoader imageLoader;
    public boolean keepOriginal;

    public PhotoListAdapter() {
        super(R.layout.item_selecte_photo);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoInfo item) {
        TuKuImageView ivImage = helper.getView(R.id.iv_image);
        TextView tvCount = helper.getView(R.id.tv_count);
        helper.getView(R.id.view_blur);

        if (item.count == 1) {
            ivImage.setBackgroundColor(mContext.getResources().getColor(R.color.color_5a5a5a));
            ivImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivImage.setImageResource(R.drawable.icon_camera_white);
        } else {
            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Passes the blank placeholder, the item's time and the inverse of keepOriginal along
            // with the url.
            imageLoader.load(ivImage, item.url, R.drawable.blank, item.time, !keepOriginal);
        }
    }
}
