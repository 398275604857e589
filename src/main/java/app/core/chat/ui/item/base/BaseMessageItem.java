/*
 * Common base for chat row providers in a multi-type adapter, typed to ChatListItem rows with
 * DefaultViewHolder. It holds a scheme click listener that callers set.
 */
package app.core.chat.ui.item.base;

import app.chat.ChatListItem;
import app.util2.SchemeClickListener;

import cn.lannenia.common.base.adapter.DefaultViewHolder;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public abstract class BaseMessageItem extends BaseItemProvider<ChatListItem, DefaultViewHolder> {
    public SchemeClickListener clickListener;

    public void setOnClickItemListener(SchemeClickListener callBack) {
        this.clickListener = callBack;
    }
}
