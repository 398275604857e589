/*
 * List fragment base for chat screens. Once its view exists it refreshes and registers itself as a
 * ChatObserver with ChatServiceManager, and it unregisters when the view is destroyed. The
 * observer callbacks and loadData are empty here for subclasses to override, and getChatID returns
 * null by default.
 */
package im.chat.state;

import android.os.Bundle;
import android.view.View;

import app.base.fragment.BaseListFragment;
import app.chat.filter.ChatServiceManager;
import app.chat.ChatListItem;
import app.chat.session.ChatObserver;

import cn.lannenia.common.base.adapter.DefaultViewHolder;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.Observable;

public abstract class BaseChatFragment extends BaseListFragment<Object, DefaultViewHolder> implements ChatObserver {

    /**
     * Looks the item up by equality in the current data list. A null item, an empty list or a
     * missing item does nothing, and with duplicates only the first match is removed.
     */
    public final void removeItem(Object item) {
        if (item == null) {
            return;
        }
        List<Object> dataList = getDataList();
        if (dataList != null && !dataList.isEmpty()) {
            int index = dataList.indexOf(item);
            if (index >= 0) {
                removeItem(index);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onViewCreated, so a recreated view registers again without a
        // leftover registration.
        ChatServiceManager.unbindChatService(activity,this);
    }

    @Override
    public void loadData(boolean isRefresh, int page, boolean limit) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
        ChatServiceManager.bindChatService(activity,this);
    }

    @Override
    public String getChatID() {
        return null;
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    public void onReceiveMessage(ChatListItem message) {

    }

    @Override
    public void onRecentContactChange(List<RecentContact> contacts) {

    }

    @Override
    public void onRecentContactDeleted(RecentContact contact) {

    }

    @Override
    public void closeUI() {

    }
}
