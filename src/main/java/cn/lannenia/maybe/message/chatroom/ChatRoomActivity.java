/*
 * Hosts a chat room screen around a ChatRoomFragment, either fetching the room or receiving it,
 * then reflecting it in the title bar and the fragment. onCreate reads the room ids, the nick and
 * an optional parcelled room from the intent. loadRoom asks ChatRoomModel for the room; its
 * observer passes results to showRoom or handles two error codes. showRoom stores the room, sets
 * the title-right action and forwards the room to the fragment, and onResume refetches while the
 * stored room still has messages left to send.
 */
package cn.lannenia.maybe.message.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import app.base.fragment.BaseFragment;
import app.chat.filter.ChatRoomHelper;
import app.chatroom.ui.ChatRoomFragment;
import app.chatroom.ui.ChatRoomModel;
import app.dialog.ConfirmDialog;
import app.dialog.MatchDialogCallback;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.popup.ChatRoomRightPopup;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.router.SchemeRouter;
import app.util.toast.ToastUtils;
import app.util2.JsonBuilder;
import app.tracking.EventTracker;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.ChatRoomBean;
import cn.lannenia.maybe.bean.CommonNoticeDialogBean;
import cn.lannenia.maybe.dialog.BaseDialog;
import cn.lannenia.maybe.main.BaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.json.JSONObject;

/**
 * 聊天房
 */
@Route(path = "/chat/chat_room")
public class ChatRoomActivity extends BaseFragmentActivity {

    public ChatRoomModel roomHelper;
    public ChatRoomFragment chatDelegate;
    public ChatRoomBean room;
    public long roomId;
    public long imRoomId;

    @Override
    public BaseFragment createFragment() {
        chatDelegate = new ChatRoomFragment();
        return chatDelegate;
    }

    @Override
    public JSONObject getTrackProperties() {
        JsonBuilder bean = JsonBuilder.create();
        // Session sex 0 is reported as "2", and any other value as "1".
        bean.put("sex", UserSession.getSex() == 0 ? "2" : "1");
        bean.put("room_id", String.valueOf(roomId));
        return EventTracker.track(-16L, 5, bean.getJson().toString());
    }

    @Override
    public boolean fitsSystemWindows() {
        /** 该页面不使用 fitsSystemWindows */
        return false;
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; a true result means it consumed the press, so
        // the activity is not closed.
        if (chatDelegate != null && chatDelegate.onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackgroundDrawable(R.color.color_f6f6f6);
        adjustStatusBar();
        showTopBg();
        Intent intent = getIntent();
        if (intent != null) {
            String nick = intent.getStringExtra("nick");
            // Missing ids default to 0; loadRoom passes only roomId to the model, while imRoomId
            // is used on the 1201 error path.
            roomId = intent.getLongExtra("room_id", 0L);
            imRoomId = intent.getLongExtra("im_room_id", 0L);
            ChatRoomBean roomDetailBean = intent.getParcelableExtra("object");

            if (!TextUtils.isEmpty(nick)) {
                setTitleWithGravity(nick, Gravity.START | Gravity.CENTER_VERTICAL);
            }

            // roomHelper is created before either branch because loadRoom uses it; with a null
            // intent it stays null.
            roomHelper = new ChatRoomModel(ChatRoomActivity.this, this);
            // A room passed in the intent is shown without a fetch; otherwise it is loaded by id.
            if (roomDetailBean == null) {
                loadRoom(roomId, imRoomId);
            } else {
                showRoom(roomDetailBean);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on return only when a room is already stored and its send limit reports
        // left_msg_cnt above 0; a room with no limit object, or with 0 left, is not refreshed.
        if (room != null && room.send_msg_limit != null && room.send_msg_limit.left_msg_cnt > 0) {
            loadRoom(roomId, imRoomId);
        }
    }

    public void loadRoom(long roomId, long imRoomId) {
        roomHelper.loadRoom(roomId, new DefaultObserver<ChatRoomBean>() {
            @Override
            public void onNext(ChatRoomBean bean) {
                if (bean == null)
                    return;
                applyRoom(ChatRoomActivity.this, bean);
            }

            @Override
            public void onError(ApiException ex) {
                // For 1201 the user sees the server message, the IM room is exited, a LEAVE_ROOM
                // action is sent and the screen closes; errors other than 1201 and 1302 are not
                // handled here.
                if (ex.getCode() == 1201) {
                    ToastUtils.showToast(mActivity, ex.getMessage());
                    ChatRoomHelper.exitChatRoom(String.valueOf(imRoomId));
                    getRoomHelper(ChatRoomActivity.this).sendAction(roomId, "LEAVE_ROOM");
                    finish();
                } else if (ex.getCode() == 1302 && ex.getData() instanceof CommonNoticeDialogBean) {
                    final CommonNoticeDialogBean data = (CommonNoticeDialogBean) ex.getData();
                    BaseDialog dialog = new ConfirmDialog(mActivity);
                    dialog.setTitle(data.desc);
                    dialog.setDialogCancelable(true);
                    dialog.setMessage(data.desc);
                    // Cancelling the dialog, not confirming it, is what routes to the notice
                    // scheme.
                    dialog.setCallback(new MatchDialogCallback() {
                        @Override
                        public void onCancel() {
                            SchemeRouter.handleUri(data.scheme, null);
                        }
                    });
                    dialog.showDialog();
                }
            }
        });
    }

    /**
     * These static accessors let the anonymous observer reach this instance's helper and showRoom.
     */
    public static ChatRoomModel getRoomHelper(ChatRoomActivity activity) {
        return activity.roomHelper;
    }

    public static void applyRoom(ChatRoomActivity activity, ChatRoomBean room) {
        activity.showRoom(room);
    }

    public final void showRoom(final ChatRoomBean room) {
        ChatRoomActivity.this.room = room;
        // A local chat hall gets a "more" popup; otherwise a non-empty notice_tip opens
        // notice_url. If neither holds, the title-right text and click handler from any earlier
        // call are left as they were.
        if (room.isLocalChatHall()) {
            setTitleRightText(getString(R.string.more));
            onTitleRightClick(view -> new ChatRoomRightPopup(mActivity).showRoomPopup(room, roomHelper, view));
        } else if (!TextUtils.isEmpty(room.notice_tip)) {
            setTitleRightText(room.notice_tip);
            onTitleRightClick(view -> {
                AppRouter.openRoute(room.notice_url);
            });
        }

        if (chatDelegate != null) {
            chatDelegate.updateRoomView(ChatRoomActivity.this.room);
        }
    }
}
