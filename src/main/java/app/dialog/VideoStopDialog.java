/*
 * Tells the user that a video call was stopped, using the data in a VideoStopMsgAttachment.
 * showStopMessage displays the dialog first so that onCreate inflates the binding, then sets the
 * button text, the icon and a message with highlighted parts, and records fromSelf for tracking.
 * The action button opens the recharge screen for the NO_DIAMOND stop type and otherwise passes
 * button_url to SchemeRouter.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.DialogVideoChatStopBinding;
import app.util2.UiUtils;
import app.tracking.EventTracker;
import app.router.AppRouter;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.im.custom.command.VideoStopMsgAttachment;

/**
 * 视频通话被中断弹窗
 *
 */
public class VideoStopDialog extends BaseWindowDialog implements View.OnClickListener {

    public DialogVideoChatStopBinding binding;
    //## 当前弹窗的数据
    public VideoStopMsgAttachment attachment;
    //## 埋点区分来源的标识
    public boolean fromSelf;

    //## 当前 activity
    public AppCompatActivity activity;

    /**
     * @param activity 当前Activity
     */
    public VideoStopDialog(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 显示弹窗
     *
     */
    public void showStopMessage(VideoStopMsgAttachment attachment, boolean fromSelf) {
        if (attachment == null) return;
        // On the first display, Dialog.show runs onCreate, which creates the binding; if the base
        // show skipped the display because the context is not alive, binding is still null and the
        // method returns.
        super.show();
        if (binding == null) return;
        this.fromSelf = fromSelf;
        this.attachment = attachment;

        EventTracker.trackShow(context, -312L, fromSelf ? 9 : 11);

        binding.tvButton.setText(attachment.button_text);

        //## 金币不足
        if (TextUtils.equals(attachment.video_stop_type, "NO_DIAMOND")) {
            // Other stop types keep the icon from the layout.
            binding.ivIcon.setImageResource(R.drawable.icon_coin_gold_120);
        }

        String highlight_color = attachment.hl_color;
        // The attachment's hl_texts and hl_color pick and color the highlighted parts, together
        // with the color_1f46ff resource.
        binding.tvMessage.setText(UiUtils.highlightTextWithColor(getContext(),
                attachment.msg, attachment.hl_texts,
                R.color.color_1f46ff, highlight_color));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            EventTracker.trackClick(context, -314L, fromSelf ? 9 : 11);
            dismiss();
        } else if (id == R.id.tv_button) {
            EventTracker.trackClick(context, -313L, fromSelf ? 9 : 11);
            // The dialog is dismissed before routing, so it is closed whichever target opens.
            dismiss();

            if (attachment == null) return;
            if (TextUtils.equals(attachment.video_stop_type, "NO_DIAMOND")) {
                //## 金币不足-点击按钮---跳转到充值页
                AppRouter.openRechargeSetting(true);
                // The NO_DIAMOND type never follows button_url.
                return;
            }

            if (!TextUtils.isEmpty(attachment.button_url)) {//## 跳转地址
                SchemeRouter.handleUri(attachment.button_url, null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogVideoChatStopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The dialog is not cancelable, so only the close and action buttons end it.
        setCancelable(false);
        binding.ivClose.setOnClickListener(this);
        binding.tvButton.setOnClickListener(this);
    }

}
