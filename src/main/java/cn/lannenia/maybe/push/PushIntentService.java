/*
 * Handles callbacks from the GTIntentService push base class, and only two of them do any work.
 * For a pass-through message, the payload is decoded into a string and logged. It is then
 * acknowledged with a "push-message-ack" tracking event carrying the message id, and handed to
 * PushHelper with the message and task ids. When a client id arrives for a logged-in user, the
 * user's alias is bound and the id is uploaded unless it equals the value stored under
 * "last_push_client_id". That key is written only after a response with status 1000, so a failed
 * upload is sent again on the next client-id callback.
 */
package cn.lannenia.maybe.push;

import android.content.Context;
import android.text.TextUtils;

import app.util2.JsonBuilder;
import app.util2.KvStore;
import app.log.Logger;
import app.net.api.ApiClient;
import app.net.observer.DefaultObserver;
import app.tracking.EventTracker;
import app.prefs.UserSession;
import app.push.PushHelper;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;

import cn.lannenia.maybe.bean.BaseNetResult;
import cn.lannenia.maybe.bean.UserInfo;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.HashMap;
import java.util.Map;

public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

  /**
   * 消息透传
   */
  @Override
  public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

    String taskId = msg.getTaskId();
    String messageId = msg.getMessageId();
    byte[] data = msg.getPayload();
    // A null payload or one that decodes to an empty string ends the method before any log,
    // acknowledgement or handling.
    if (data == null) {
      return;
    }
    // Decodes the bytes with the platform default charset.
    String appid = new String(data);
    if (TextUtils.isEmpty(appid)) {
      return;
    }

    //记录服务器回执
    Logger.log("push:" + appid);
    // The acknowledgement event carries only the message id; the task id goes only to PushHelper.
    JsonBuilder builder = JsonBuilder.create();
    builder.put("push_id", messageId);
    EventTracker.sendArgsEvent(context, "push-message-ack", builder.getJson().toString(), 1);

    PushHelper.handleMessage(context, appid, messageId, taskId);
  }

  /**
   * 登录状态下绑定别名，并在 CID 变化时上报到服务端
   *
   * @param context  上下文
   * @param clientId CID
   */
  @Override
  public void onReceiveClientId(Context context, String clientId) {
    // A logged-out user gets neither alias binding nor upload, whatever the client id.
    if (!UserSession.isLoggedIn()) {
      return;
    }
    UserInfo userInfo = UserSession.getUserInfo();

    // Binding runs before the client-id checks, so it happens even when the id is empty or
    // unchanged.
    if (userInfo != null) {
      PushHelper.getInstance(context).bindPushClient(userInfo.alias);
    }

    if (TextUtils.isEmpty(clientId)) {
      return;
    }
    String lastClientId = KvStore.getString("last_push_client_id");
    // The id is non-empty at this point, so a missing stored value never matches and the id is
    // uploaded; an identical id skips the request.
    if (TextUtils.equals(lastClientId, clientId)) {
      return;
    }
    CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
    builder.put("client_id", clientId);
    Map<String, Object> params = builder.build(context);
    ApiClient.getInstance().request(ApiEndpoints.pushUserUrl, params,
        new HashMap<>(), BaseNetResult.class, new DefaultObserver<BaseNetResult>() {
          @Override
          public void onNext(BaseNetResult result) {
            super.onNext(result);
            // The id is recorded only on success, so a null result or any other status leaves the
            // old value and allows a resend.
            if (result != null && result.status == 1000) {
              KvStore.putString("last_push_client_id", clientId);
            }
          }
        });
  }

  /**
   * 获取 cid 上线和离线状态
   */
  @Override
  public void onReceiveOnlineState(Context context, boolean online) {
  }

  @Override
  public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
  }

  /**
   * 通知到达
   */
  @Override
  public void onNotificationMessageArrived(Context context,
      GTNotificationMessage msg) {
  }

  /**
   * 通知点击
   */
  @Override
  public void onNotificationMessageClicked(Context context,
      GTNotificationMessage gtNotificationMessage) {
  }
}
