package cn.lannenia.im.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 消息viewholder
 */
public abstract class BaseMessageViewHolder<T> extends BaseViewHolder {

    /**
     * Passes a null item view to the base holder; subclasses must supply the view.
     */
    protected BaseMessageViewHolder() {
        super(null);
    }
}
