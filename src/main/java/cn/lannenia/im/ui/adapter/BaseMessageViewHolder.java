package cn.lannenia.im.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 消息viewholder
 */
public abstract class BaseMessageViewHolder<T> extends BaseViewHolder {

    /**
     * Passes the item view that the subclass supplies to the base holder.
     */
    protected BaseMessageViewHolder(View view) {
        super(view);
    }
}
