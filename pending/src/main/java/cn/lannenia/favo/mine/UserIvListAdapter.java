/*
 * Adapter for a mixed list of text and image items, in which each item is sent to one of two
 * registered providers according to its runtime type. String items get view type 0 and every other
 * object gets view type 1.
 */
package cn.lannenia.favo.mine;

import cn.lannenia.common.base.adapter.DefaultViewHolder;

import com.chad.library.adapter.base.MultipleItemRvAdapter;

import core.app.feature.provider.ImageItemProvider;
import core.app.feature.provider.TextItemProvider;

import java.util.List;

/**
 * Texts & Images list
 */

public class UserIvListAdapter extends MultipleItemRvAdapter<Object, DefaultViewHolder> {

    public UserIvListAdapter(List<Object> data) {
        super(data);
        // Must follow super(data) so that provider registration runs once the data is set.
        finishInitialize();
    }

    @Override
    public int getViewType(Object o) {
        return (o instanceof String) ? 0 : 1;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TextItemProvider());
        mProviderDelegate.registerProvider(new ImageItemProvider());
    }
}
