/*
 * Binds view type 0 items, each a String image address, to a photo tile: it loads the image into
 * the photo view and registers the delete icon for child-click handling by the owning adapter.
 */
package app.mine.provider;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class ImageProvider extends BaseItemProvider<String, DefaultViewHolder> {

    public ImageProvider(int maxCount) {
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.layout_user_image;
    }

    @Override
    public void convert(DefaultViewHolder helper, String data, int position) {
        helper.addOnClickListener(R.id.iv_delete);
        ((NetImageView)helper.getView(R.id.iv_photo)).loadImage(data, 0);
    }
}
