/*
 * Shows a grid of images in which String items become image cells and any other item becomes the
 * add-image cell.
 */
package cn.lannenia.maybe.my.adapter;

import app.mine.provider.AddImageProvider;
import app.mine.provider.ImageProvider;

import cn.lannenia.common.base.adapter.DefaultViewHolder;

import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class UserIvListAdapter  extends MultipleItemRvAdapter<Object, DefaultViewHolder> {
  public int spanCount = 3;

  /**
   * spanCount is assigned before finishInitialize because provider registration reads it, so the
   * field's default of 3 is never passed to ImageProvider.
   */
  public UserIvListAdapter(List<Object> data,int spanCount) {
    super(data);
    this.spanCount = spanCount;
    finishInitialize();
  }
  @Override
  public int getViewType(Object data) {
    // Any non-String item, null included, gets type 1.
    return data instanceof String ? 0 : 1;
  }

  @Override
  public void registerItemProvider() {
    mProviderDelegate.registerProvider(new ImageProvider(spanCount));
    mProviderDelegate.registerProvider(new AddImageProvider());
  }
}
