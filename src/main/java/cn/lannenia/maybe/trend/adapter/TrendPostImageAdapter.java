/*
 * Shows the add tile and the picked media of the post screen, choosing each row's provider from
 * the wrapper's own item_type.
 */
package cn.lannenia.maybe.trend.adapter;

import app.trend.provider.TrendPostAddProvider;
import app.trend.provider.TrendPostImageProvider;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.maybe.bean.TrendPostImageWrapper;

import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class TrendPostImageAdapter extends MultipleItemRvAdapter<TrendPostImageWrapper, DefaultViewHolder> {

    public boolean selectable;

    public TrendPostImageAdapter(List<TrendPostImageWrapper> data) {
        super(data);
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TrendPostAddProvider());
        // Reads selectable at registration time, so the constructor's pass always sees false. A
        // new value only takes effect because setSelectable runs finishInitialize again.
        mProviderDelegate.registerProvider(new TrendPostImageProvider(selectable));
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Registers both providers again so the image provider is rebuilt with the new flag;
        // callers still need notifyDataSetChanged to redraw.
        finishInitialize();
    }

    @Override
    public int getViewType(TrendPostImageWrapper item) {
        return item.item_type;
    }

}
