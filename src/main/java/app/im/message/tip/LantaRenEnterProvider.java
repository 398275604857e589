/*
 * Renders a room-entry notice row for a ChatRoomItem. The row shows an optional icon loaded from
 * the item's icon URL, next to the text "<name> 进入房间" with the name highlighted in pink. viewType
 * and layout identify this row kind, and convert fills the holder's views for each bound item.
 */
package app.im.message.tip;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import app.chat.ChatRoomItem;
import app.chat.ChatListItem;
import app.core.chat.ui.item.base.BaseMessageItem;
import app.util2.UiUtils;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.bean.HighLightTextBean;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;

import java.util.ArrayList;
import java.util.List;

public class LantaRenEnterProvider extends BaseMessageItem {
    @Override
    public int viewType() {
        return 37;
    }

    @Override
    public int layout() {
        return R.layout.item_message_voice_room_enter;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        // Only a ChatRoomItem supplies the icon URL and name used below, so any other item returns
        // without touching the views.
        if (!(data instanceof ChatRoomItem)) {
            return;
        }
        NetImageView userWealth = helper.getView(R.id.iv_wealth);
        ChatRoomItem enterItem = ((ChatRoomItem) data);

        String wealthUrl = enterItem.getIconUrl();
        // A null or empty URL hides the icon with GONE so it takes no space. The other branch sets
        // VISIBLE again because a reused row may still be hidden from an earlier item.
        if (TextUtils.isEmpty(wealthUrl)) {
            userWealth.setVisibility(View.GONE);
        } else {
            userWealth.setVisibility(View.VISIBLE);
            userWealth.loadDefault(wealthUrl);
        }

        String username = enterItem.getName();

        HighLightTextBean highLightTextBean = new HighLightTextBean();
        // A null name would show up as the text "null" here, because of Java string concatenation.
        highLightTextBean.text = username + " 进入房间";
        highLightTextBean.hl_color = "#F492BC";
        List<String> hlParts = new ArrayList<>();
        hlParts.add(username);
        highLightTextBean.hl_parts = hlParts;

        // The name is the only highlight part, so it takes the pink hl_color. R.color.white is
        // passed as the base color for the rest of the text.
        CharSequence enterSS = UiUtils.highlightBean(mContext, highLightTextBean, R.color.white);
        helper.setText(R.id.tv_content, enterSS);
    }
}
