/*
 * Renders the voice room chat list with a smaller set of providers. getViewType maps each message
 * type to one fixed view type with no regard to direction, registerItemProvider registers the
 * providers for those types, and onCreateDefViewHolder fills fl_msg_container for
 * LantaRenMessageItem rows. convert shows or hides the time label from the timeTipUuids set the
 * base class keeps.
 */
package cn.lannenia.im.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.util2.SchemeClickListener;
import app.core.time.DateUtils;

import app.chat.ChatListItem;
import app.core.chat.ui.item.UndefinedMessageItem;
import app.core.chat.ui.item.base.LantaRenMessageItem;
import app.im.adapter.emoji.LantaRenEmojiProvider;
import app.im.adapter.gift.LantaRenGiftProvider;
import app.core.im.ui.item.text.TextOutMessageProvider;
import app.im.message.tip.LantaRenEnterProvider;
import app.im.message.tip.LantaRenHighLightTipProvider;
import app.im.message.tip.LantaRenMultiTipProvider;
import app.im.message.tip.LantaRenTextProvider;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachmentUtil;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

/**
 * 语音房聊天界面消息
 */
public class LantaRenMessageListAdapter extends BaseMessageListAdapter {

    public LantaRenMessageListAdapter(List<ChatListItem> mDataList,
                                       SchemeClickListener onClickItemListener) {
        // The two-argument base constructor leaves sessionId at 0.
        super(mDataList, onClickItemListener);
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item) {
        super.convert(helper, item);
        // Rows whose layout has no tv_post_time get no time label.
        if (helper.getView(R.id.tv_post_time) == null) {
            return;
        }

        // The label is shown with the relative time of the item only while its UUID is in
        // timeTipUuids.
        if (isTimeTipShown(item.getRawMessage())) {
            helper.setText(R.id.tv_post_time, DateUtils.getSimpleRelativeTime(item.getTime()));
            helper.setVisible(R.id.tv_post_time, true);
        } else {
            // Hiding it here clears any label a recycled holder kept from its previous message.
            helper.setGone(R.id.tv_post_time, false);
        }

    }

    @Override
    public int getViewType(ChatListItem messageItem) {
        int messageType = messageItem.getMessageType();
        if (messageType == ChatConstant.MESSAGE_TYPE_CUSTOM) {
            // The real type of a custom message comes from CommandAttachmentUtil.getCommandType
            // instead of from checking the attachment here.
            messageType = CommandAttachmentUtil.getCommandType(messageItem);
        }
        // The voice room ignores direction. Text and the chat room top message always use view
        // type 1, and other types use one fixed id each.
        if (messageType == ChatConstant.MESSAGE_TYPE_TEXT || messageType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_TOP_MSG) {
            return 1;
        }

        // Only MESSAGE_TYPE_TIP maps to 7; MESSAGE_TYPE_TIP_LOCAL matches nothing here and falls
        // to -1.
        if (messageType == ChatConstant.MESSAGE_TYPE_TIP) {
            return 7;
        }

        // Every room gift uses 24, whatever its direction.
        if (messageType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_GIFT) {
            return 24;
        }

        if (messageType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_COMMON_MIDDLE_TIP) {
            return 29;
        }

        if (messageType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_TEXT_MSG) {
            return 30;
        }

        // 37 is returned only by this list, for room enter messages.
        if (messageType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_ENTER) {
            return 37;
        }

        if (messageType == ChatConstant.MESSAGE_TYPE_VOICE_ROOM_EMOJI) {
            return 47;
        }

        // Types not listed, including audio and image, return -1 in this list.
        return -1;
    }

    /**
     * Providers are stored under the view type each one declares, so each id from getViewType
     * needs a provider with that view type here.
     */
    @Override
    public void registerItemProvider() {
        // 未定义消息处理
        mProviderDelegate.registerProvider(new UndefinedMessageItem());
        // Registered next to the voice room providers; its view type comes from the provider
        // itself.
        mProviderDelegate.registerProvider(new TextOutMessageProvider());

        // 文本消息
        mProviderDelegate.registerProvider(new LantaRenTextProvider());
        //高亮提示
        mProviderDelegate.registerProvider(new LantaRenHighLightTipProvider());

        //混合多种类型的提示
        mProviderDelegate.registerProvider(new LantaRenMultiTipProvider());


        //语音房打赏
        mProviderDelegate.registerProvider(new LantaRenGiftProvider());
        mProviderDelegate.registerProvider(new LantaRenEnterProvider());
        //语音房emoji表情消息
        mProviderDelegate.registerProvider(new LantaRenEmojiProvider());
    }

    @Override
    public DefaultViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        DefaultViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        // Mirrors the common adapter, but only LantaRenMessageItem providers get their inner
        // layout inflated into fl_msg_container.
        if (itemProviders != null) {
            BaseItemProvider provider = itemProviders.get(viewType);
            if (provider instanceof LantaRenMessageItem) {
                int itemLayout = ((LantaRenMessageItem) provider).getItemLayout();
                // 0 means the provider has no inner layout; if fl_msg_container is missing,
                // childParent is null and View.inflate attaches nothing.
                if (itemLayout != 0) {
                    ViewGroup childParent = holder.itemView.findViewById(R.id.fl_msg_container);
                    View.inflate(parent.getContext(), itemLayout, childParent);
                }
            }
        }
        return holder;
    }

}
