/*
 * Recent-contacts list that mixes several row kinds in one RecyclerView: getViewType maps each
 * item to a view type, and the providers added in registerItemProvider render those types. The
 * chatSource string is handed to RecentContactProvider when that provider is created.
 */
package cn.lannenia.maybe.message.adapter;

import app.chat.ChatListItem;
import app.core.feature.message.recent.DefaultMessageProvider;
import app.core.feature.message.recent.GroupListProvider;
import app.core.feature.message.recent.MessageProvider;
import app.core.feature.message.recent.MysteryEntranceProvider;
import app.core.feature.message.recent.RecentContactProvider;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.maybe.bean.MysteryPeopleEntranceBean;
import cn.lannenia.maybe.message.group.bean.GroupListBean;

import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class RecentContactMultipleAdapter extends MultipleItemRvAdapter<Object, DefaultViewHolder> {

    public String chatSource;

    public RecentContactMultipleAdapter(List<Object> data, String chatSource) {
        super(data);
        this.chatSource = chatSource;
        // finishInitialize runs registerItemProvider, which reads chatSource, so the field must be
        // assigned before this call.
        finishInitialize();
    }

    @Override
    public int getViewType(Object item) {
        if (item instanceof MysteryPeopleEntranceBean) {
            return 3;
        } else if (item instanceof GroupListBean) {
            return 4;
        } else if (item instanceof ChatListItem) {
            // Chat items supply their own type, which must match a view type declared by one of
            // the registered providers; any other object gets -1.
            return ((ChatListItem) item).getItemType();
        }
        return -1;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new MysteryEntranceProvider());
        mProviderDelegate.registerProvider(new GroupListProvider());
        mProviderDelegate.registerProvider(new RecentContactProvider(chatSource));
        mProviderDelegate.registerProvider(new MessageProvider());
        mProviderDelegate.registerProvider(new DefaultMessageProvider());

    }
}
