package app.core.chat.ui.item.base;

import app.chat.MessageItem2;
import app.util2.ResultCallback2;

import cn.lannenia.common.base.adapter.DefaultViewHolder;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public abstract class BaseMessageItem extends BaseItemProvider<MessageItem2, DefaultViewHolder> {
    /**
     * Only one listener is held; a later call to setOnClickItemListener replaces it.
     */
    public ResultCallback2 clickListener;

    public void setOnClickItemListener(ResultCallback2 callBack) {
        this.clickListener = callBack;
    }
}
