/*
 * Shows a small popup beside a chat message that switches voice-message playback between earpiece
 * and speaker. The choice is one boolean, showCondition, which is read from KvStore at
 * construction, written back on each toggle and pushed to AudioMessagePlayer through
 * setEarphoneMode. While the Condition passed in as micChecker reports true, the switch is
 * blocked. showNearView measures the content once, centres it horizontally on the anchor and opens
 * it below or above, depending on where the anchor sits on screen.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.chat.session.AudioMessagePlayer;
import app.request.callback.Condition;
import app.util.toast.ToastUtils;
import app.util2.AppUtils;
import app.util2.DensityUtils;
import app.util2.KvStore;

import cn.lannenia.im.R;

public class ChatActionPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Optional. When it is non-null and check() returns true, the mode is shown as false and a
     * click only shows a refusal toast.
     */
    public Condition micChecker;
    public Context mContext;
    public View mRootView;
    public LinearLayout llRootView;
    /**
     * True means earpiece mode: true is what gets stored under AUDIO_PLAYER_EARPHONE_MODE, passed
     * to setEarphoneMode and reported with the earpiece toast.
     */
    public boolean showCondition;
    /**
     * Cached popup size; zero means not yet measured, so showNearView measures on first use and
     * reuses the values afterwards.
     */
    public int mMeasureWidth;
    public int mMeasureHeight;

    public ChatActionPopup(Context context, Condition micChecker) {
        super(context);
        mContext = context;
        this.micChecker = micChecker;
        initContent();
    }

    public final void initContent() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.popup_chat_msg_action, null);
        llRootView = mRootView.findViewById(R.id.ll_root_view);
        TextView tvSwitchSpeaker = mRootView.findViewById(R.id.tv_switch_speaker);

        // Defaults to true, meaning earpiece, when nothing has been stored yet.
        showCondition = KvStore.getBoolOrDefault("AUDIO_PLAYER_EARPHONE_MODE", true);

        // Forced off for display only; the stored value is not changed here.
        if (micChecker != null && micChecker.check()) {
            showCondition = false;
        }

        // The label names the mode a tap switches to: "play via speaker" while in earpiece mode,
        // "play via earpiece" otherwise.
        tvSwitchSpeaker.setText(showCondition ? "扬声器播放" : "听筒播放");
        tvSwitchSpeaker.setOnClickListener(this);

        // A background drawable together with the focusable and outside-touchable settings lets a
        // touch outside the window dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mRootView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_switch_speaker) {
            // Checked again on click because the mic state can change after the popup was built;
            // the toast says the mode cannot be switched while on the mic.
            if (micChecker != null && micChecker.check()) {
                ToastUtils.showToast(mContext, "当前正在麦上，无法切播放模式");
                dismiss();
                return;
            }

            // Flip, persist and announce the new mode, then apply it to the shared
            // AudioMessagePlayer so both stay in step.
            showCondition = !showCondition;
            KvStore.putBool("AUDIO_PLAYER_EARPHONE_MODE", showCondition);
            ToastUtils.showToast(mContext, showCondition ? "已切换至听筒模式" : "已切换至扬声器模式");
            AudioMessagePlayer.getInstance(mRootView.getContext()).setEarphoneMode(showCondition);
            dismiss();
        }
    }

    public void showNearView(View anchorView) {
        // Nothing is shown when AppUtils reports the context as no longer alive or the content
        // view is missing.
        if (!AppUtils.isContextAlive(mContext) || mRootView == null) {
            return;
        }
        // Measured with UNSPECIFIED specs so the popup reports its natural wrap-content size
        // before it has a parent.
        if (mMeasureWidth == 0 || mMeasureHeight == 0) {
            mRootView.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            mMeasureWidth = mRootView.getMeasuredWidth();
            mMeasureHeight = mRootView.getMeasuredHeight();
        }

        // anchorView 在屏幕上的坐标
        int[] locations = new int[2];
        anchorView.getLocationOnScreen(locations);
        // anchorView 自身的宽高
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();

        // 水平居中
        int x = anchorWidth - mMeasureWidth > 0 ? locations[0] + Math.abs(anchorWidth - mMeasureWidth) / 2 : locations[0] - Math.abs(anchorWidth - mMeasureWidth) / 2;
        int y;

        // 此处设置当anchorView的y坐标在屏幕的1/3处时向下弹，反之向上弹
        if (locations[1] < (float) (DensityUtils.getScreenHeight(mContext) * 1) * 1.0f / 3.0f) {
            y = locations[1] + anchorHeight;
            llRootView.setBackgroundResource(R.mipmap.bg_chat_action_pop_reverse);
        } else {
            y = locations[1] - mMeasureHeight;
            llRootView.setBackgroundResource(R.mipmap.bg_chat_action_pop);
        }
        // With Gravity.NO_GRAVITY, x and y are taken as screen coordinates from the top-left.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

}
