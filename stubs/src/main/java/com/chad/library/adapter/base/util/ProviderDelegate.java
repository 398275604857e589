// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library): the view-type-to-provider
// table of MultipleItemRvAdapter.
package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    /** A provider registered for a view type that already has one takes its place. */
    public void registerProvider(BaseItemProvider provider) {
        mItemProviders.put(provider.viewType(), provider);
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return mItemProviders;
    }
}
