/*
 * Callbacks a single-chat screen implements to receive chat info, a user item with or without a
 * tip, relation display, API errors, close and reset events, and intimacy-check results.
 */
package app.singlechat.api;

import app.chat.BaseMessageItem;
import app.net.error.ApiException;

import cn.lannenia.maybe.bean.func.ChatInfo;
import cn.lannenia.maybe.bean.func.IntimacyCheckBean;

public interface ChatViewCallback {
  void showChatInfo(ChatInfo info, boolean isFirstEnter);

  void showUserInfo(BaseMessageItem userInfo);

  void showUserInfoWithTip(BaseMessageItem userInfo, String tipInfo);

  void showRelation(BaseMessageItem userInfo);

  void showError(ApiException e);

  void onChatClosed();

  void onChatReset();

  void showIntimacyCheck(IntimacyCheckBean info);
}
