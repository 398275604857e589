package app.chatroom.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.RechargeDialog;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.lifecycle.LifecycleBinder;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.BaseObserver;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.ChatRoomBean;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.Map;

/**
 * The chat-room endpoints: the room itself, its events (enter/leave, page views), @-mentions, top
 * messages, the members to greet, the greeting switch and leaving the local hall for good.
 */
public class ChatRoomModel extends LifecycleBinder {
    public ChatRoomModel(Context context, LifecycleProvider lifecycleProvider) {
        super(context, lifecycleProvider);
    }

    private CommonParams.CommonParamsBuilder params() {
        return new CommonParams.CommonParamsBuilder();
    }

    public void loadRoom(long roomId, BaseObserver<ChatRoomBean> observer) {
        subscribeUntilDestroy(ApiClient.getInstance().get(String.format(ApiEndpoints.chatRoomUrl, roomId),
                params().build(context), new ResponseTypeToken(ChatRoomBean.class)), observer);
    }

    /** An event of this user in the room (ENTER_ROOM, LEAVE_ROOM, IN_PAGE, OUT_PAGE); it goes out even as the page closes (OUT_PAGE). */
    public void sendAction(long roomId, String action) {
        Map<String, Object> map = params().put("room_id", roomId).put("action", action).build(context);
        subscribeWithProvider(null, ApiClient.getInstance().post(ApiEndpoints.chatRoomEventUrl, map,
                new ResponseTypeToken(Object.class)), new DefaultObserver<>());
    }

    public void trackPage(long roomId, String action) {
        sendAction(roomId, action);
    }

    public void sendAtMessage(long roomId, String content, List<Long> uids) {
        Map<String, Object> map = params().put("room_id", roomId).put("content", content)
                .put("at_uids", uids).build(context);
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.chatRoomAtUrl, map,
                new ResponseTypeToken(Object.class)), new DefaultObserver<>());
    }

    /** A paid message pinned above the room's list; the server sends it into the room. Its refusal is shown: short of diamonds (6600), with the recharge offer. */
    public void sendTopMessage(AppCompatActivity activity, long roomId, String content) {
        Map<String, Object> map = params().put("room_id", roomId).put("content", content).build(activity);
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.chatRoomTopMsgUrl, map,
                new ResponseTypeToken(Object.class)), new DefaultObserver<Object>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (e != null && e.getCode() == 6600) {
                    ToastUtils.showToast(activity, R.string.coin_is_not_enough);
                    RechargeDialog.Companion.show(activity.getSupportFragmentManager());
                } else {
                    ToastUtils.showToast(activity, e != null && e.getMessage() != null ? e.getMessage() : activity.getString(R.string.server_error));
                }
            }
        });
    }

    /** The room's members that this user may greet. */
    public void requestMemberList(int page, long roomId, BaseObserver<Object> observer) {
        Map<String, Object> map = params().put("page", page).put("room_id", roomId).build(context);
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.helloRecommendUrl, map,
                new ResponseTypeToken(Object.class)), observer);
    }

    /** 1 stops men in the hall from greeting this user, 0 lets them again. */
    public void setSayHelloStatus(int status, BaseObserver<Object> observer) {
        Map<String, Object> map = params().put("status", status).build(context);
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.helloForbiddenUrl, map,
                new ResponseTypeToken(Object.class)), observer);
    }

    /** Switches the local hall off (1) for this user, who then can't join it again. */
    public void exitRoom(int status, BaseObserver<Object> observer) {
        subscribeUntilDestroy(ApiClient.getInstance().post(String.format(ApiEndpoints.localChatRoomSwitchUrl, status),
                params().build(context), new ResponseTypeToken(Object.class)), observer);
    }
}
