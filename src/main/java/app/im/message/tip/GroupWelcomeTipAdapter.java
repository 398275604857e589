/*
 * Renders a GroupWelcomeAttach command as a tip row under view type 46. convert passes the bean's
 * text and hl_parts to UiUtils.highlightWithScheme, along with the color_c1c1c1 resource and the
 * adapter's clickListener, and shows the result in tv_tips. Any other command leaves the row
 * unchanged.
 */
package app.im.message.tip;

import app.util2.UiUtils;
import app.core.chat.ui.item.base.BaseMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.GroupWelcomeAttach;

import app.chat.ChatListItem;

public class GroupWelcomeTipAdapter extends BaseMessageItem {
    @Override
    public int viewType() {
        return 46;
    }

    @Override
    public int layout() {
        return R.layout.layout_item_tip;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(item);
        if (command instanceof GroupWelcomeAttach) {
            helper.setText(R.id.tv_tips, UiUtils.highlightWithScheme(mContext, ((GroupWelcomeAttach) command).text, ((GroupWelcomeAttach) command).hl_parts, R.color.color_c1c1c1, clickListener));
        }
    }
}
