/*
 * Shows an in-app banner for an incoming chat message at the top of an activity, closed by a
 * three-second countdown. showPush stores the activity and takes the avatar and name from the
 * message. It falls back to sender info found under "info" in the message's remote extension map,
 * then fills the views, restarts the timer and shows the window. Tapping the banner opens a single
 * chat and dismisses it, and dragging above its top edge also dismisses it. The show and both
 * actions are reported to EventTracker. dismiss cancels the timer first, but closes the window
 * only while the stored activity is alive.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.chat.NimMessageItem;
import app.chat.SenderInfo;
import app.chat.session.input.SpannableUtil;
import app.router.AppRouter;
import app.ui.binding.PopupImmessageInnerBinding;
import app.util2.AppUtils;
import app.util2.DensityUtils;
import app.log.Logger;
import app.tracking.EventTracker;

import cn.lannenia.favo.R;

import java.util.HashMap;
import java.util.Map;

public class MessagePushPopup extends PopupWindow {

    public int margin;
    public Activity activity;
    public PopupImmessageInnerBinding binding;

    /**
     * Read only once, when the timer field is built, so a later change does not alter the 3000ms
     * countdown.
     */
    public int countdownSeconds = 3;

    /**
     * Ticks every 1000ms but does nothing per tick; only onFinish acts.
     */
    public CountDownTimer timer = new CountDownTimer(countdownSeconds * 1000, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            dismiss();
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public MessagePushPopup(Context context) {
        super(context);

        setBackgroundDrawable(new BitmapDrawable());
        margin = DensityUtils.dp2px(context, 10);
        // The width is the screen width minus one 10dp margin.
        setWidth(DensityUtils.getScreenWidth(context) - margin);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        binding = PopupImmessageInnerBinding.inflate(LayoutInflater.from(context));
        setAnimationStyle(R.style.dialogWindowTopAnim);
        // Dragging above the popup's top edge dismisses it
        binding.rootCs.setOnTouchListener((view, event) -> {
            // Only move events are checked; returning true consumes the drag that dismissed the
            // banner, and other events fall through.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (isAboveAnchor(view, event)) {
                    dismiss();
                    EventTracker.trackEvent(view.getContext(),
                            "ignore",
                            -2305L,
                            10,
                            0,
                            "",
                            "");
                    return true;
                }
            }
            return false;
        });
        setContentView(binding.getRootView());
    }

    public final boolean isAboveAnchor(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // A drag counts only once the finger is more than one margin above the view's top; with
        // the top at y=100px and a 30px margin, rawY must drop below 70.
        return event.getRawY() < (location[1] - margin);
    }

    @Override
    public void dismiss() {
        if ((timer != null)) {
            // Cancelled before the liveness check, so the countdown is stopped even when the
            // window is left open.
            timer.cancel();
        }

        if (!AppUtils.isContextAlive(activity)) {
            return;
        }

        super.dismiss();
    }

    public void showPush(Activity activity, NimMessageItem message) {
        try {
            if (message == null || !AppUtils.isContextAlive(activity)) {
                return;
            }
            // Stored so dismiss can check whether this activity is still alive.
            this.activity = activity;
            // The content view is used only as the parent for showAtLocation; without it nothing
            // is shown.
            View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (null == view) {
                return;
            }

            SenderInfo senderInfo = null;
            try {
                // Failures while reading sender info are logged and ignored, and the message's own
                // avatar and name are still used.
                Map<String, Object> extInfo = message.message.getRemoteExtension();
                if (null != extInfo) {
                    Object senderInfoObject = extInfo.get("info");
                    if (senderInfoObject instanceof HashMap) {
                        senderInfo = new SenderInfo();
                        senderInfo.fromMap((HashMap) senderInfoObject);
                    }
                }
            } catch (Exception e) {
                Logger.logError(e.getMessage());
            }
            String avatarUrl = message.getAvatar();
            String name = message.getName();
            if (null != senderInfo) {
                // The sender-info values are used only where the message's own value is empty.
                if (TextUtils.isEmpty(avatarUrl)) {
                    avatarUrl = senderInfo.avatar;
                }
                if (TextUtils.isEmpty(name)) {
                    name = senderInfo.nickName;
                }
            }

            String finalAvatarUrl = avatarUrl;
            binding.avatarImg.post(() -> binding.avatarImg.load(finalAvatarUrl, R.drawable.icon_avatar_default));
            binding.titleTxt.setText(name);
            binding.contentTxt.setSelected(true);
            binding.contentTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            SpannableString spannableString = SpannableUtil.buildSpannable(activity, message.getContent(), 0.45F, 0);
            binding.contentTxt.setText(spannableString);

            binding.rootCs.setOnClickListener(v -> {
                EventTracker.trackClick(activity, -2305L, 10);
                // The chat opens with the message's own name and avatar, not the fallback values
                // shown in the banner.
                AppRouter.openSingleChat(message.getName(), message.getAvatar(), message.getContactId(), message.getUid(), "MESSAGE_INNER_PUSH");
                dismiss();
            });

            // Cancelling then starting restarts the full countdown when a new push arrives while a
            // banner is up.
            timer.cancel();
            timer.start();
            // Shown at the top centre, pushed one margin down from the top.
            showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, margin);
            EventTracker.trackShow(activity, -2305L, 10);
        } catch (Exception ignore) {
            dismiss();
        }
    }

}
