/*
 * Renders an outgoing trend-share row. The base class binds the avatar part, and
 * TrendMessageBinder fills in the card in its right-side style.
 */
package im.trend.message.provider;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarOutMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public class TrendRightProvider extends WithAvatarOutMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_trend;
    }

    @Override
    public int viewType() {
        return 15;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        super.convert(helper, data, position);
        // isRight is true, so the card uses the grey right background and the image always loads
        // through loadImage.
        TrendMessageBinder.bindTrend(helper, data, true);

    }
}
