/*
 * Binds a group row of type 4 into the same item_recent_entry layout that the other recent-contact
 * providers use, but from a GroupListBean rather than a ChatListItem. Tapping the row hands the
 * group's id, name and IM id to AppRouter.openGroupChat.
 */
package app.core.feature.message.recent;

import android.widget.TextView;

import app.chat2.ConversationItemHelper;
import app.router.AppRouter;
import app.core.time.DateUtils;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.message.group.bean.GroupListBean;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * A group of the user's among the recent contacts (item type 4): cover, name, last content, time
 * and unread count; a tap opens the group chat.
 */
public class GroupListProvider extends BaseItemProvider<GroupListBean, DefaultViewHolder> {

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.item_recent_entry;
    }

    @Override
    public void convert(DefaultViewHolder helper, GroupListBean data, int position) {
        ((NetImageView) helper.getView(R.id.iv_avatar)).loadImage(data.getGroup_cover(), R.drawable.icon_avatar_default);
        helper.setText(R.id.tv_nick_name, data.getGroup_name());
        helper.setText(R.id.tv_message, data.getContent());
        // A message time of 0 or less leaves the time field empty instead of formatting it, so a
        // group with no message yet shows no time.
        helper.setText(R.id.tv_time, data.getMsgTime() > 0 ? DateUtils.getSimpleRelativeTime(data.getMsgTime()) : "");
        ConversationItemHelper.setUnreadCount((TextView) helper.getView(R.id.tv_hint_bt), data.getUnreadCount());
        // The listener is set again on every bind, so a recycled row opens the group it now shows,
        // not one from an earlier bind.
        helper.itemView.setOnClickListener(v ->
                AppRouter.openGroupChat(data.getGroup_id(), data.getGroup_name(), data.getGroup_im_id()));
    }
}
