/*
 * Wraps the account and profile requests for the current user and for other users. Each method
 * builds its parameters with CommonParams.CommonParamsBuilder, sends them through the shared
 * ApiClient, and passes the resulting stream and the caller's observer to the inherited
 * subscribeUntilDestroy. The ResponseTypeToken given to each call names the type the observer
 * receives. The calls need no particular order. Several read the uid from UserSession at call
 * time, so they act on whichever user is stored there at that moment.
 */
package app.mine.provider;

import android.content.Context;
import android.text.TextUtils;

import app.lifecycle.LifecycleBinder;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.net.observer.BaseObserver;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.prefs.UserSession;
import app.util2.JsonBuilder;

import cn.lannenia.maybe.bean.InvalidAvatarBean;
import cn.lannenia.maybe.bean.MineTabBean;
import cn.lannenia.maybe.bean.UserInfo;
import cn.lannenia.maybe.bean.UserProfileBean;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;
import java.util.Map;

public class UserApi extends LifecycleBinder {
    public UserApi(Context context) {
        super(context);
    }

    public UserApi(Context context, LifecycleProvider provider) {
        super(context, provider);
    }

    /**
     * Sends the uid stored in UserSession to userInfoUrl. Unlike loadUserInfo, it passes no token
     * and only the UserInfo type token.
     */
    public void loadCurrentUser(BaseObserver<UserInfo> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("uid", UserSession.getUid());
        Map<String, Object> mapParams = builder.build(context);
        subscribeUntilDestroy(
                ApiClient.getInstance()
                        .get(
                                ApiEndpoints.userInfoUrl,
                                mapParams,
                                new ResponseTypeToken(UserInfo.class)),
                observer);
    }

    /**
     * Saves the edited user info (the UserInfo as JSON) and answers the saved info.
     */
    public void updateUserInfo(String userInfoJson, BaseObserver<UserInfo> observer) {
        // Sends the caller's JSON string unchanged as the PUT body, with only the common
        // parameters. It uses the same userInfoUrl that the read calls use.
        Map<String, Object> mapParams = new CommonParams.CommonParamsBuilder().build(context);
        subscribeUntilDestroy(
                ApiClient.getInstance().put(ApiEndpoints.userInfoUrl, userInfoJson, mapParams,
                        new ResponseTypeToken(UserInfo.class)),
                observer);
    }

    /**
     * The Mine tab's entries (check-in, fixed entrances, manor, game entrance, module list).
     */
    public void loadMineTab(BaseObserver<MineTabBean> observer) {
        // Adds no keys of its own, so only the common parameters reach userTabInfoUrl.
        Map<String, Object> mapParams = new CommonParams.CommonParamsBuilder().build(context);
        subscribeUntilDestroy(
                ApiClient.getInstance()
                        .get(ApiEndpoints.userTabInfoUrl, mapParams, new ResponseTypeToken(MineTabBean.class)),
                observer);
    }

    public void loadUserWithToken(String token, BaseObserver<UserInfo> observer) {
        // Passes a null authToken, so loadUserInfo leaves out the auth_token key and sends only
        // the stored uid.
        loadUserInfo(token, null, UserSession.getUid(), observer);
    }

    public void loadUserInfo(
            String token, String authToken, long uid, BaseObserver<UserInfo> observer) {
        // The uid is always sent, even when it is 0. The token travels as its own argument rather
        // than as a query key.
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("uid", uid);
        // TextUtils.isEmpty is true for both null and "", so either value leaves auth_token out of
        // the query.
        if (!TextUtils.isEmpty(authToken)) {
            builder.put("auth_token", authToken);
        }
        Map<String, Object> mapParams = builder.build(context);
        // Gives ApiClient a second type token for InvalidAvatarBean alongside the UserInfo token.
        subscribeUntilDestroy(
                ApiClient.getInstance()
                        .get(
                                ApiEndpoints.userInfoUrl,
                                token,
                                mapParams,
                                new ResponseTypeToken(UserInfo.class),
                                new ResponseTypeToken(InvalidAvatarBean.class)),
                observer);
    }

    /**
     * Builds its query for cancelAccountUrl and always includes type.
     */
    public void requestVerifyToken(int type, String authToken, long uid, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        if (!TextUtils.isEmpty(authToken)) {
            builder.put("auth_token", authToken);
        }
        // Only positive ids are sent: a uid of 0 or -1 leaves the key out, while 42 adds uid=42.
        if (uid > 0) {
            builder.put("uid", uid);
        }
        builder.put("type", type);
        Map<String, Object> map = builder.build(context);
        subscribeUntilDestroy(
                ApiClient.getInstance()
                        .get(ApiEndpoints.cancelAccountUrl, new HashMap<String, Object>(), map, new ResponseTypeToken(String.class)),
                observer);
    }

    /**
     * Builds the common parameters with the context passed in, not the inherited one.
     */
    public void submitInviteCode(Context context, String code, BaseObserver<String> observer) {
        Map<String, Object> params = new CommonParams.CommonParamsBuilder().build(context);
        // The POST body nests the code one level down, as {"uid": <stored uid>, "extra":
        // {"invite_code": code}}. The code is sent as given, without an emptiness check.
        JsonBuilder builder = JsonBuilder.create();
        builder.put("uid", UserSession.getUid());
        JsonBuilder extra = JsonBuilder.create();
        extra.put("invite_code", code);
        builder.put("extra", extra.getJson());
        subscribeUntilDestroy(
                ApiClient.getInstance()
                        .post(
                                ApiEndpoints.fillCodeUrl,
                                builder.getJson().toString(),
                                params,
                                new ResponseTypeToken(String.class)),
                observer);
    }

    public void loadUserProfile(
            long targetUid, long groupId, BaseObserver<UserProfileBean> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        // Both ids are sent exactly as given, with no range check.
        builder.put("target_uid", targetUid);
        builder.put("group_id", groupId);
        Map<String, Object> mapParams = builder.build(context);
        subscribeUntilDestroy(
                ApiClient.getInstance()
                        .get(
                                ApiEndpoints.simpleProfileUrl,
                                mapParams,
                                new ResponseTypeToken(UserProfileBean.class)),
                observer);
    }

    public void loadUserByMaybeId(String maybeId, BaseObserver<UserInfo> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        // Looks the user up by maybe_id alone; no uid is added.
        builder.put("maybe_id", maybeId);
        Map<String, Object> mapParams = builder.build(context);
        subscribeUntilDestroy(
                ApiClient.getInstance()
                        .get(
                                ApiEndpoints.targetUserInfoUrl,
                                mapParams,
                                new ResponseTypeToken(UserInfo.class)),
                observer);
    }

    /**
     * Reports a profile event as a GET with target_uid and event_type. The reply is typed as plain
     * Object.
     */
    public void reportEvent(long targetUid, String eventType, BaseObserver<Object> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("target_uid", targetUid);
        builder.put("event_type", eventType);
        Map<String, Object> mapParams = builder.build(context);
        subscribeUntilDestroy(
                ApiClient.getInstance()
                        .get(ApiEndpoints.profileEventUrl, mapParams, new ResponseTypeToken(Object.class)),
                observer);
    }
}
