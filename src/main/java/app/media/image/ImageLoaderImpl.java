/*
 * Loads image URIs into NetImageView instances, whose corners are rounded to 10 dp when createView
 * builds them.
 */
package app.media.image;

import android.content.Context;

import app.util2.DensityUtils;

import cn.lannenia.common.image.NetImageView;

public class ImageLoaderImpl implements ImageLoader<NetImageView> {
    @Override
    public void load(Context context, String uri, boolean isBlurImage, NetImageView iv) {
        iv.loadObject((Object) uri, 0);
    }

    @Override
    public NetImageView createView(Context context) {
        NetImageView iv = new NetImageView(context);
        // dp2px converts 10 dp into pixels for the context's screen density.
        iv.setCornerRadius(DensityUtils.dp2px(context, 10.0F));
        return iv;
    }
}
