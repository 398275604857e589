/*
 * Hosts a one-to-one chat screen. onCreate sets up the layout and title bar, then attachFragment
 * places the fragment from createFragment into the container view. That fragment gets the intent
 * extras, merged with any extra arguments from buildFragmentArgs. If it is a ChatView, the
 * activity registers itself as its input listener. Back presses go to that ChatView first, and the
 * many listener callbacks here are empty or return fixed values (null, true, false).
 */
package cn.lannenia.im.ui;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.util2.AppUtils;
import app.log.Logger;
import app.chat.SenderInfo;
import app.chat.ChatListItem;
import app.chat.BaseMessageItem;
import chat.message.list.input.ActionListener;
import app.request.callback.Condition;
import app.sound.Silenceable;
import chat.ui.ChatView;
import chat.ui.SingleChatFragment;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.IAttachmentBean;

import cn.lannenia.maybe.bean.func.SendMsgLimit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class SingleChatActivity extends BaseActivity implements
        ActionListener, View.OnClickListener {
    public View containerView;

    public Fragment createFragment() {
        return SingleChatFragment.newInstance(getIntent().getExtras());
    }

    public ChatView findChatFragment() {
        // Looks up whatever attachFragment placed in the container; returns null when nothing is
        // there or it is not a ChatView.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment instanceof ChatView) {
            return (ChatView) fragment;
        }
        return null;
    }

    public void attachFragment() {
        try {
            Fragment fragment = createFragment();
            if (fragment != null) {
                Bundle args = buildFragmentArgs();
                // Bundle.putAll overwrites matching keys, so extras {id=A} merged with args {id=B,
                // x=1} give {id=B, x=1}.
                if (args != null) {
                    Bundle old = fragment.getArguments();
                    if (old != null) {
                        old.putAll(args);
                    } else {
                        fragment.setArguments(args);
                    }
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                // Does not throw if the activity state was already saved, but the replacement can
                // then be lost on restore.
                transaction.commitAllowingStateLoss();
            }
            // The listener is set on the instance directly, so it does not wait for the commit to
            // run.
            if (fragment != null && fragment instanceof ChatView) {
                ((ChatView) fragment).setInputListener(this);
            }
        } catch (Exception e) {
            // Any failure is logged by message only, and the container stays empty.
            Logger.error(e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        ChatView fragment = findChatFragment();
        // A true result from the ChatView suppresses default back handling; with no ChatView or a
        // false result, the activity handles it.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Other view ids are ignored, and btn_more leads to onShowMoreAction, which does nothing
        // here.
        int i = v.getId();
        if (i == R.id.btn_back) {
            finish();
        } else if (i == R.id.btn_more) {
            onShowMoreAction();
        }
    }

    // =============开发者可以按照自己的业务需要重写下面的方法===================
    public Bundle buildFragmentArgs() {
        // Returning null leaves the fragment's arguments exactly as createFragment built them.
        return null;
    }

    public void initExtras() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout and fragment exist, so overrides can read intent data but not
        // views.
        initExtras();
        setContentView(R.layout.layout_activity_single_chat);
        setBackgroundDrawable(R.color.color_f6f6f6);
        containerView = findViewById(R.id.container);
        //处理标题
        View mTitleLayout = findViewById(R.id.include_title_bar);
        // Sizes the status bar spacer in the title bar so the title content sits below the system
        // status bar.
        mTitleLayout.findViewById(R.id.view_status_bar)
                .getLayoutParams().height = AppUtils.getStatusBarHeight(this);
        View mMoreButton = findViewById(R.id.btn_more);
        mMoreButton.setVisibility(View.VISIBLE);
        mMoreButton.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);

        // Must follow setContentView, because the replace targets the container inside that
        // layout.
        attachFragment();
    }

    @Override
    public SenderInfo getChatRoomInfo() {
        return null;
    }

    @Override
    public void decrementSendLimit() {

    }

    @Override
    public void resetInputState() {

    }

    @Override
    public void onAttachmentSelected(ChatListItem data,
                                     IAttachmentBean attachment) {

    }

    @Override
    public void onSendLimitReached(SendMsgLimit sendMsgLimit) {

    }

    @Override
    public void onMessageReceived(IMMessage message) {

    }

    @Override
    public void onItemClick(String action, BaseMessageItem messageItem,
                            View view) {

    }

    @Override
    public void showAnimDialog(String name, String url) {

    }

    @Override
    public Condition getInputBridge() {
        return null;
    }

    @Override
    public void onResult(String tip) {

    }

    @Override
    public void onReceiveFilterMsg(ChatListItem item) {

    }

    @Override
    public void onOpenRedPackage(BaseMessageItem item) {

    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public void onShowSendGiftDialog(BaseMessageItem item) {

    }

    @Override
    public void onShowMoreAction() {

    }

    @Override
    public boolean canSendMessage(String content) {
        // Allows every content, including empty text.
        return true;
    }

    @Override
    public Silenceable getCallChecker() {
        return null;
    }
}
