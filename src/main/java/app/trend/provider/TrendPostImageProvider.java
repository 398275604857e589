/*
 * Binds one cell of an image grid from a TrendPostImageWrapper. It shows the video badge when
 * is_video is set, loads url over a loading placeholder drawable, and registers the image and
 * delete buttons as child clicks that the adapter handles.
 */
package app.trend.provider;

import android.view.View;
import android.widget.LinearLayout;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.TrendPostImageWrapper;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class TrendPostImageProvider extends BaseItemProvider<TrendPostImageWrapper, DefaultViewHolder> {

    /**
     * Read on every convert, so a change affects rows bound afterwards: true routes loading
     * through loadPlaceholder, false through loadImage.
     */
    public boolean cacheEnabled;

    public TrendPostImageProvider(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public int viewType() {
        return TrendPostImageWrapper.TYPE_IMAGE;
    }

    @Override
    public int layout() {
        return R.layout.item_trend_post_image;
    }

    @Override
    public void convert(DefaultViewHolder helper, TrendPostImageWrapper data, int position) {

        NetImageView ivImage = helper.getView(R.id.iv_image);
        LinearLayout llVideo = helper.getView(R.id.ll_video);
        llVideo.setVisibility(data.is_video ? View.VISIBLE : View.GONE);
        if (cacheEnabled) {
            ivImage.loadPlaceholder(data.url, R.drawable.img_loading_placeholder);
        } else {
            ivImage.loadImage(data.url, R.drawable.img_loading_placeholder);
        }

        helper.addOnClickListener(R.id.iv_image);
        helper.addOnClickListener(R.id.iv_delete);
    }


}
