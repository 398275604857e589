/*
 * Wraps one Agora RtmClient for the whole process. A lazily created singleton holds the client,
 * its call manager and an RtmEventDispatcher that receives all client and call events. init must
 * run before the other methods do anything useful; until then, login, logout and token renewal
 * only log, and listener registration is silently ignored. Login goes through ensureLoggedIn,
 * which asks whether the user is online and logs in only when that query fails; renewToken chains
 * into it. Failures are reported as tracking events that carry an action, an error code and a
 * message.
 */
package app.rtm;

import android.content.Context;

import app.chat.filter.ChatHelper;
import app.util2.JsonBuilder;
import app.log.Logger;
import app.tracking.EventTracker;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * rtm管理类
 */
public class RtmManager {
    private static RtmManager instance;
    private Context context;
    private String tag = "AgoraRtmManager";
    private RtmClient client;
    private RtmCallManager callManager;
    private RtmEventDispatcher eventDispatcher;
    /**
     * Guards ensureLoggedIn against overlapping attempts. It is true from the start of a query
     * until the query succeeds or the follow-up login finishes.
     */
    private boolean querying = false;

    /**
     * Uses double-checked creation under the class lock so that concurrent first calls share one
     * instance.
     */
    public static RtmManager getInstance() {
        if (instance == null) {
            synchronized (RtmManager.class) {
                if (instance == null) {
                    instance = new RtmManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appID) {
        try {
            // Only the first successful call builds the client; later calls change nothing, even
            // with a different context or app ID.
            if (client==null){
                eventDispatcher = new RtmEventDispatcher();
                // context is kept for reportEvent.
                this.context = context;
                client = RtmClient.createInstance(context, appID, eventDispatcher);
                callManager = client.getRtmCallManager();
                // 设置RTM通话事件监听。RTM系统在通话过程中会通知本次 call 的本端（发送呼叫邀请方）状态
                callManager.setEventListener(eventDispatcher);
            }
        } catch (Exception e) {
            // Errors from client creation are only printed, which leaves client null so a later
            // init call can retry with a fresh dispatcher.
            e.printStackTrace();
        }
    }

    /**
     * A fire-and-forget logout: success is only logged, and failure is also reported with isLogin
     * false.
     */
    public void logout() {
        if (client != null) {
            client.logout(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Logger.info(tag, "rtm client logout success");
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    JsonBuilder builder = JsonBuilder.create();
                    builder.put("action", "logout_rtm_fail");
                    builder.put("error_code", "" + errorInfo.getErrorCode());
                    builder.put("error_msg", errorInfo.getErrorDescription());
                    reportEvent("登出rtm失败", builder.getJson(), false);
                    Logger.info(tag, "rtm client logout failed:" + errorInfo.getErrorDescription());
                }
            });
        } else {
            Logger.info(tag, "rtm client logout error, RtmClient doesn't init");
        }
    }

    /**
     * With no client, the callback's onFailure is invoked at once with null, so callers must
     * tolerate a null ErrorInfo. A null callback here would throw.
     */
    public void logoutWithCallback(ResultCallback<Void> callback) {
        if (client != null) {
            client.logout(callback);
        } else {
            callback.onFailure(null);
            Logger.info(tag, "rtm client logout error, RtmClient doesn't init");
        }
    }

    /**
     * Before init there is no dispatcher, so listeners added now are dropped and must be added
     * again after init. Null listeners are ignored.
     */
    public void addEventListener(RtmEventListener listener) {
        if (eventDispatcher != null) {
            if (listener != null) {
                eventDispatcher.addListener(listener);
            }
        }
    }

    public void removeEventListener(RtmEventListener listener) {
        if (eventDispatcher != null) {
            if (listener != null) {
                eventDispatcher.removeListener(listener);
            }
        }
    }

    /**
     * When the call manager is missing, this calls ChatHelper.loginRtm but still returns the
     * current value, which may be null, so callers should check for null.
     */
    public RtmCallManager getCallManager() {
        if (callManager == null) {
            ChatHelper.loginRtm();
        }
        return callManager;
    }

    /**
     * 更新 RTM 系统的 token，成功后重新登录
     *
     * @param token  新的用户Token
     * @param userId 要登录用户的id
     */
    public void renewToken(String token, String userId) {
        if (client != null) {
            // After a successful renewal it runs ensureLoggedIn with no callback, which logs in again only
            // if the online query fails.
            client.renewToken(token, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    ensureLoggedIn(token, userId, null);
                    Logger.info(tag, "rtm client renew token success");
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    JsonBuilder builder = JsonBuilder.create();
                    builder.put("action", "renew_token_fail");
                    builder.put("error_code", "" + errorInfo.getErrorCode());
                    builder.put("error_msg", errorInfo.getErrorDescription());
                    // Renewal failures use the isLogin=true reporting path, unlike logout and
                    // login failures.
                    reportEvent("renewtoken失败", builder.getJson(), true);
                    Logger.info(tag, "rtm client renew token failed:" + errorInfo.getErrorDescription());
                }
            });
        } else {
            Logger.info(tag, "rtm client renew token error, RtmClient doesn't init");
        }
    }

    /**
     * 登录：先查询在线状态，查询失败时再登录
     *
     * @param token  用户Token
     * @param userId 要登录用户的id
     */
    public void ensureLoggedIn(String token, String userId, ResultCallback<Integer> callback) {
        if (client != null) {
            // A second call while a query or login is in flight returns at once, and its callback
            // is never invoked.
            if (querying) {
                return;
            }
            querying = true;
            // Queries the online status of only the user being logged in.
            Set<String> peerIds = new HashSet<>();
            peerIds.add(userId);
            Logger.info(tag, "rtm client query online accid :" + userId);
            client.queryPeersOnlineStatus(peerIds, new ResultCallback<Map<String, Boolean>>() {
                @Override
                public void onSuccess(Map<String, Boolean> stringBooleanMap) {
                    Logger.info(tag, "rtm client is online");
                    querying = false;
                    if (callback != null) {
                        callback.onSuccess(1);
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    Logger.info(tag, "rtm client start login");
                    client.login(token, userId, new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                            // querying is cleared on every completion path so the next ensureLoggedIn call
                            // can proceed.
                            querying = false;
                            Logger.info(tag, "rtm client login success");
                            if (callback != null) {
                                callback.onSuccess(1);
                            }
                        }

                        @Override
                        public void onFailure(ErrorInfo errorInfo) {
                            // The caller's callback receives the SDK ErrorInfo before the failure
                            // is reported and logged.
                            querying = false;
                            if (callback != null) {
                                callback.onFailure(errorInfo);
                            }
                            JsonBuilder builder = JsonBuilder.create();
                            builder.put("action", "login_rtm_fail");
                            builder.put("error_code", "" + errorInfo.getErrorCode());
                            builder.put("error_msg", errorInfo.getErrorDescription());
                            reportEvent("登陆rtm失败", builder.getJson(), false);
                            Logger.warn(tag, "rtm client login failed:" + errorInfo.getErrorDescription());
                        }
                    });
                }
            });
        } else {
            // With no client, the callback is never called.
            querying = false;
            Logger.info(tag, "rtm client login error, RtmClient doesn't init");
        }
    }

    /**
     * 上报rtm统计事件
     *
     * @param event   //事件名
     * @param param   //附加参数
     * @param isLogin //选择上报方式
     */
    public void reportEvent(String event, JSONObject param, boolean isLogin) {
        // true sends the event through EventTracker.a, false through EventTracker.b; both pass
        // param as a JSON string, so param must not be null.
        if (isLogin) {
            EventTracker.a(context, "rtm", event, param.toString());
        } else {
            EventTracker.b(context, "rtm", event, param.toString());
        }
    }
}
