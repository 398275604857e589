/*
 * Adapter that renders every item in a list of menu entries through the single item provider
 * registered here.
 */
package cn.lannenia.favo.mine.adapter;

import cn.lannenia.common.base.adapter.DefaultViewHolder;

import com.chad.library.adapter.base.MultipleItemRvAdapter;

import core.app.feature.provider.mine.MineItemProvider;
import core.app.feature.provider.model.MineItem;

import java.util.List;

public class MineAdapter extends MultipleItemRvAdapter<MineItem, DefaultViewHolder> {

    public MineAdapter(List<MineItem> data) {
        super(data);
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new MineItemProvider());
    }

    @Override
    public int getViewType(MineItem mineItem) {
        // Every item returns the same view type, so one provider handles all rows.
        return 1;
    }
}
