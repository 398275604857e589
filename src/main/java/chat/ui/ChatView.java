/*
 * Declares what a chat screen must offer to the code that drives it: wiring an input listener,
 * adding and removing messages, showing user cards, chat info and emoticons, and handling clicks
 * and back presses. The input area is reached through getAdapter.
 */
package chat.ui;

import android.view.View;

import app.chat.BaseMessageItem;
import app.chat.NimMessageItem;
import app.chat.session.ChatInputView;
import chat.message.list.input.ActionListener;

import cn.lannenia.common.bean.EmoticonBean;
import cn.lannenia.im.bean.keep.SingleChatInfo;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface ChatView {

    /**
     * 设置输入事件监听
     */
    void setInputListener(ActionListener listener);
    /**
     * 设置录音事件监听
     */
    void appendMessage(NimMessageItem listener);
    /**
     * 显示单聊用户信息点击弹窗
     */
    void showUserCard(BaseMessageItem messageItem);
    /**
     * 显示单聊用户备注点击弹窗
     */
    void showUserCardWithAlias(BaseMessageItem messageItem, String alias);
    /**
     * 获取输入Adapter
     * */
    ChatInputView getAdapter();

    /**
     * Passes the clicked view together with an integer request id, so one handler can serve
     * several actions.
     */
    void onViewClick(View v, int requestId);

    /**
     * Returns a boolean, leaving each implementation to decide what the result signals.
     */
    boolean onBackPressed();

    void showChatInfo(SingleChatInfo singleChatInfo);

    void removeUser(BaseMessageItem baseMessageItem);

    /**
     * Takes the raw SDK message, whereas appendMessage takes the wrapped NimMessageItem.
     */
    void onMessageAdded(IMMessage imMessage);

    void removeMessageByUuid(String userName);

    void showEmoticons(List<EmoticonBean> emoticonBeans);
}
