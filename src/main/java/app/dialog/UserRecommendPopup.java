/*
 * Shows a card for one chat room user in a full-width popup: nickname, gender and age tag, wealth
 * icon, scrolling content and avatar. showUserCard fills the views, reports an exposure, starts a
 * CountDownTimer and places the popup at the anchor's top on screen. The timer's onFinish calls
 * dismiss, and dismiss cancels the timer. Tapping the avatar is tracked and then passes the item
 * to the listener.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.chat.ChatRoomItem;
import app.chat.session.input.SpannableUtil;
import app.ui.binding.UserRecommendBinding;
import app.util2.DensityUtils;
import app.tracking.EventTracker;

import cn.lannenia.favo.R;

/**
 * <pre>
 * desc   : 房间内推荐单个用户的弹窗
 * </pre>
 */
public class UserRecommendPopup extends PopupWindow {

    public Context context;

    public UserRecommendBinding binding;

    /**
     * Auto-close timer; each startCountdown replaces it and dismiss cancels it.
     */
    public CountDownTimer countDownTimer;

    public interface UserClickListener {
        void onUserClick(ChatRoomItem item);
    }

    public UserClickListener listener;

    public UserRecommendPopup(Context context) {
        super(context);
        this.context = context;
        setBackgroundDrawable(new BitmapDrawable());
        // The width is the full screen width and showUserCard places the popup at x 0, so the card
        // spans the screen.
        setWidth(DensityUtils.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.dialogWindowTopAnim);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setWindowLayoutType(1010);
        }
        // 初始化视图绑定
        binding = UserRecommendBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
    }

    /**
     * Fills the card from item, starts the auto-close timer and shows the popup. Any exception on
     * the way dismisses, which also cancels a timer that has already started.
     */
    public void showUserCard(View anchor, ChatRoomItem item, int showTimes) {
        try {
            binding.tvNick.setText(item.getName());
            // Gender 0 and 1 pick their own tag colors and icons; any other value hides the tag,
            // though the age is still written into it.
            switch (item.getGender()) {
                case 0:// 女
                    binding.tvGender.setVisibility(View.VISIBLE);
                    binding.tvGender.setTextColor(context.getResources().getColor(R.color.color_f492bc));
                    binding.tvGender.setBackgroundResource(R.drawable.shape_empty_f492bc_r10);
                    binding.tvGender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tag_girl, 0, 0, 0);
                    break;
                case 1:
                    binding.tvGender.setVisibility(View.VISIBLE);
                    binding.tvGender.setTextColor(context.getResources().getColor(R.color.color_7a91ff));
                    binding.tvGender.setBackgroundResource(R.drawable.shape_empty_7a91ff_r10);
                    binding.tvGender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tag_boy, 0, 0, 0);
                    break;
                default:
                    binding.tvGender.setVisibility(View.GONE);
            }
            binding.tvGender.setText(String.valueOf(item.getAge()));

            String iconUrl = item.getIconUrl();
            // A missing wealth icon URL hides the icon view instead of loading it.
            if (TextUtils.isEmpty(iconUrl)) {
                binding.ivWealth.setVisibility(View.GONE);
            } else {
                binding.ivWealth.loadDefault(iconUrl);
                binding.ivWealth.setVisibility(View.VISIBLE);
            }
            // 选中状态使其可以跑马灯
            binding.tvContent.setSelected(true);
            // 清除标签icon
            binding.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            SpannableString spannable = SpannableUtil.buildSpannable(context, item.getContent(), 0.45f, 0);
            binding.tvContent.setText(spannable);
            // 头像展示
            binding.ivAvatar.loadDefault(item.getAvatar());
            // The click is tracked before the listener runs; with no listener set, the tap is only
            // tracked.
            binding.ivAvatar.setOnClickListener(v -> {
                EventTracker.trackClick(context, -171, 5);
                if (listener != null) {
                    listener.onUserClick(item);
                }
            });
            // 上报曝光
            EventTracker.trackExpose(context, -171, 5);
            // 开始计时，并在锚点位置显示
            startCountdown(showTimes);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1]);
        } catch (Exception e) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // 取消计时
        if (countDownTimer != null) {
            // Cancelling here stops the timer from calling dismiss again once the popup is already
            // closed.
            countDownTimer.cancel();
        }
        super.dismiss();
    }

    /**
     * 头像点击回调
     *
     * @param listener 点击头像时回调
     */
    public void setListener(UserClickListener listener) {
        this.listener = listener;
    }

    /**
     * 开启一个简单计时
     *
     * @param time 显示时长，单位秒
     */
    public final void startCountdown(long time) {
        // Example: showTimes 30 runs for 30000 ms and then dismisses; 0 or a negative value runs
        // for 120 seconds.
        if (time <= 0) {
            time = 120;// 默认显示2分钟
        }
        // The previous timer is cancelled, so a repeated showUserCard restarts the countdown
        // instead of letting the old timer close the new card early.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Ticks once a second, but only onFinish acts.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 不使用
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();
    }
}
