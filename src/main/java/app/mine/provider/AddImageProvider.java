/*
 * Binds list items of view type 1 to the add-photo tile layout; each bind only turns off
 * long-click on the tile's image view, and the Integer item itself is never read.
 */
package app.mine.provider;

import cn.lannenia.favo.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class AddImageProvider extends BaseItemProvider<Integer, BaseViewHolder> {
    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.layout_user_image_add;
    }

    @Override
    public void convert(BaseViewHolder helper, Integer data, int position) {
        helper.getView(R.id.iv_photo_add).setLongClickable(false);
    }
}
