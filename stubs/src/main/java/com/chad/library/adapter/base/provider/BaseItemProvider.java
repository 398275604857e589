// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library): one view type of a
// MultipleItemRvAdapter, with the members this project calls.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Gives the layout of its view type and binds those rows; the adapter sets mContext. */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    /** Binds a partial change (notifyItemChanged with a payload); the default binds nothing. */
    public void convertPayloads(V helper, T data, int position, List<Object> payloads) {
    }
}
