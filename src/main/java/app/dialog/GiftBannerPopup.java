/*
 * Plays queued chat gift messages one at a time in a popup banner, showing the sender, target,
 * gift icon, combo digits and optional reward tips. showGifts places the window and calls
 * showNextGift, which polls the queue, fills the views from the gift attachment and calls
 * scheduleNext. The CountDownTimer that scheduleNext creates then either shows the next gift or
 * dismisses. Reward tips go into a second queue and play through one shared AnimatorSet, and the
 * end of each tip posts the next. dismiss cancels the timer and animation, clears both queues and
 * resets playing, so the popup can start again with a new showGifts call.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.ChatListItem;
import app.ui.binding.DialogChatRoomGiftEnterBinding;
import app.util2.AppUtils;
import app.util2.DensityUtils;

import cn.lannenia.favo.R;
import cn.lannenia.im.bean.keep.GiftAttBean;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.GiftAttachment;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;

import java.util.LinkedList;

/**
 * 礼物Banner礼物展示弹窗
 * 不要修改动画结束时间，有计时设定
 */
public class GiftBannerPopup extends PopupWindow {

    /**
     * Digit drawables indexed by digit value 0 to 9; showComboCount looks up each decimal digit of
     * the combo count here.
     */
    public int[] numberIcons = new int[]{R.drawable.icon_num_0, R.drawable.icon_num_1, R.drawable.icon_num_2, R.drawable.icon_num_3, R.drawable.icon_num_4, R.drawable.icon_num_5, R.drawable.icon_num_6, R.drawable.icon_num_7, R.drawable.icon_num_8, R.drawable.icon_num_9};

    public DialogChatRoomGiftEnterBinding binding;

    /**
     * Pending gifts in arrival order. This field holds the caller's own list from showGifts or
     * setGiftQueue rather than a copy, so when dismiss clears it, the caller's list is emptied
     * too.
     */
    public LinkedList<ChatListItem> giftQueue;
    /**
     * Reward tips waiting to animate; the list is created for the first non-empty tip and set back
     * to null by dismiss.
     */
    public LinkedList<String> rewardTips;
    public Context context;
    public String source;
    /**
     * Set from outside through setPlaying. While it is true, a last-gift countdown timer switches
     * to the next gift early; that switch and dismiss both reset it to false.
     */
    public boolean playing;
    /**
     * Gift currently on screen, polled from the queue; null after dismiss.
     */
    public ChatListItem currentGift;
    /**
     * Shared by every reward tip: created with a 1500 ms duration on first use, cancelled before
     * reuse and cancelled by dismiss.
     */
    public AnimatorSet animatorSet;

    /**
     * At most one timer runs, because scheduleNext cancels the previous one before creating
     * another.
     */
    public CountDownTimer countDownTimer;

    /**
     * A value of 2 selects the bottom reward views and the larger vertical offset; any other value
     * selects the top reward views and the smaller offset.
     */
    public int displayMode = 1;


    public GiftBannerPopup(Context context) {
        this(context, "");
    }

    /**
     * Only a source equal to VOICE_ROOM switches showGifts to the voice-room offsets.
     */
    public GiftBannerPopup(Context context, String source) {
        super(context);
        this.context = context;
        this.source = source;
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.dialogWindowLeftWithAlphaAnim);
        // The views are inflated once and reused for every gift, so showNextGift has to overwrite
        // or clear each field it displays.
        binding = DialogChatRoomGiftEnterBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
    }

    /**
     * Shows the head of the queue and schedules what follows it; a null or empty queue dismisses
     * instead, which is how a finished queue ends the banner.
     */
    public void showNextGift() {
        if (giftQueue == null || giftQueue.isEmpty()) {
            dismiss();
            return;
        }

        // 1. 最早的礼物引用当前礼物
        currentGift = giftQueue.poll();
        // The queue was checked as non-empty, so null here means the list held a null entry, and
        // that also ends the banner.
        if (currentGift == null) {
            dismiss();
            return;
        }
        // 2. 展示礼物信息
        binding.tvNick.setText(String.valueOf(currentGift.getName()));
        binding.ivAvatar.loadDefault(String.valueOf(currentGift.getAvatar()));
        // 3. 展示礼物详情，并返回下一个的礼物的时间
        long series_count_down_seconds = 0;
        long scroll_reside_time = 0;
        int series_send_num = 0;
        IAttachmentBean attachment = CommandAttachmentUtil.getCommand(currentGift);
        // Text and icon are cleared first, so an attachment of neither gift type leaves no target
        // text or icon from the previous gift.
        binding.tvContent.setText("");
        // A failure while clearing is printed and ignored so the rest of the banner still updates.
        try {
            binding.ivImage.clearImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both gift attachment types go through the same steps. Any other attachment type only
        // gets the name and avatar, and step 4 then falls back to a 2000 ms display that ends in
        // dismiss.
        if (attachment instanceof GiftChatRoomAttachment) {
            GiftChatRoomAttachment gift = (GiftChatRoomAttachment) attachment;
            if (gift.target_user != null) {
                binding.tvContent.setText("送给 " + gift.target_user.nick_name);
            }
            series_send_num = gift.series_send_num;
            series_count_down_seconds = gift.series_count_down_seconds;
            if (gift.gift != null) {
                // A series count of zero or less falls back to the gift's own quantity. For
                // example, series_send_num 0 with gift_num 5 shows 5. With no gift object the
                // count stays 0 and showComboCount hides the combo views.
                if (series_send_num <= 0) {
                    series_send_num = gift.gift.gift_num;
                }
                binding.ivImage.loadDefault(gift.gift.icon);
                scroll_reside_time = gift.gift.scroll_reside_time;
            }
            showComboCount(series_send_num);// 连发的次数
            // 额外奖励提示
            if (!TextUtils.isEmpty(gift.reward_tip)) {
                // The tip is queued rather than shown directly. showRewardTip returns early while
                // an earlier tip is visible and picks this one up when that animation ends.
                if (rewardTips == null) {
                    rewardTips = new LinkedList<>();
                }
                rewardTips.offer(gift.reward_tip);
                showRewardTip();
            }
            // 送完礼物直接中断循环
            if (gift.series_stop) {
                dismiss();
            }
        } else if (attachment instanceof GiftAttachment) {
            // 礼物附件
            GiftAttachment gift = (GiftAttachment) attachment;
            if (gift.target_user != null) {
                binding.tvContent.setText("送给 " + gift.target_user.nick_name);
            }
            series_send_num = gift.series_send_num;
            series_count_down_seconds = gift.series_count_down_seconds;
            if (gift.gift != null) {
                if (series_send_num <= 0) {
                    series_send_num = gift.gift.gift_num;
                }
                binding.ivImage.loadDefault(gift.gift.icon);
                scroll_reside_time = gift.gift.scroll_reside_time;
            }
            showComboCount(series_send_num);// 连发的次数
            // 额外奖励提示
            if (!TextUtils.isEmpty(gift.reward_tip)) {
                if (rewardTips == null) {
                    rewardTips = new LinkedList<>();
                }
                rewardTips.offer(gift.reward_tip);
                showRewardTip();
            }
            // 送完礼物直接中断循环
            if (gift.series_stop) {
                dismiss();
            }
        }
        // 4. 计划切换下一个礼物
        if (series_count_down_seconds > 0) {
            // 动态连发的礼物，需要计数完毕后，才能回调
            if (giftQueue.size() > 0) {
                // With more gifts waiting, the series gift stays only 200 ms; then finish=true
                // shows the next one.
                scheduleNext(200, true, true);
            } else {
                // As the last gift it stays for its countdown, so 5 seconds gives 5000 ms. valid
                // lets setPlaying(true) cut this short, and when the timer ends the banner
                // dismisses.
                scheduleNext(series_count_down_seconds * 1000, true, false);
            }
        } else {
            // Plain gifts stay for scroll_reside_time plus 300 ms, so 3000 gives 3300 ms. A value
            // of 0 or less is passed through and scheduleNext turns it into 2000 ms. The timer's
            // end calls dismiss, which also clears any queued gifts.
            scheduleNext(scroll_reside_time > 0 ? (scroll_reside_time + 300) : scroll_reside_time, false, false);
        }
    }

    /**
     * Plays one queued tip at a time. It returns while the chosen reward layout is visible, skips
     * empty tips by recursing, and otherwise shows the layout and runs the shared animator; the
     * animator's end hides the layout and posts the next call.
     */
    @SuppressLint("WrongConstant")
    public final void showRewardTip() {
        // 没有奖励文案 有就不执行动画
        if (binding == null) {
            return;
        }
        if (rewardTips == null || rewardTips.isEmpty()) {
            return;
        }
        // 选择礼物banner UI样式
        ImageView icon;
        TextView txt;
        ConstraintLayout rewardLayout;
        // The tip views follow displayMode, matching the vertical offset that showGifts chose.
        if (displayMode == 2) {
            icon = binding.rewardBottomImg;
            txt = binding.rewardBottomTxt;
            rewardLayout = binding.giftRewardBottomCs;
        } else {
            icon = binding.rewardTopImg;
            txt = binding.rewardTopTxt;
            rewardLayout = binding.giftRewardTopCs;
        }
        // 进行奖励动画展示
        if (rewardLayout.getVisibility() == View.VISIBLE) {
            return;// 正在展示奖励文案，等当前动画结束后再展示下一个
        }
        String tip = rewardTips.poll();
        // An empty tip is dropped and the next one is tried; the recursion stops once the queue is
        // empty.
        if (TextUtils.isEmpty(tip)) {
            showRewardTip();
            return;
        }
        // 执行动画
        rewardLayout.setVisibility(View.VISIBLE);
        txt.setText(tip);

        // Each animator has 15 keyframes spread over the set's 1500 ms, about 107 ms per step. The
        // icon pops in through 1.4x, holds at normal size, then pops out back to 0.
        ObjectAnimator anima1 = ObjectAnimator.ofFloat(icon, View.SCALE_X, 0, 0.7f, 1.4f, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1.4f, 0.7f, 0);
        anima1.setRepeatMode(ObjectAnimator.INFINITE);
        ObjectAnimator anima1_1 = ObjectAnimator.ofFloat(icon, View.SCALE_Y, 0, 0.7f, 1.4f, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1.4f, 0.7f, 0);
        anima1_1.setRepeatMode(ObjectAnimator.INFINITE);
        // The text starts one measured width to the left, slides to its laid-out position as it
        // fades in, holds, then slides and fades out in step with the icon.
        float txtSlideCount = txt.getMeasuredWidth();
        ObjectAnimator anima2 = ObjectAnimator.ofFloat(txt, View.TRANSLATION_X, -txtSlideCount, -txtSlideCount, -txtSlideCount / 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, -txtSlideCount / 3, -txtSlideCount, -txtSlideCount);
        anima2.setRepeatMode(ObjectAnimator.INFINITE);
        ObjectAnimator anima3 = ObjectAnimator.ofFloat(txt, View.ALPHA, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0);
        anima3.setRepeatMode(ObjectAnimator.INFINITE);

        // AnimatorSet.setDuration applies to every child animator, so each animator played here
        // runs for 1500 ms.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(1500);
        }
        animatorSet.cancel();
        animatorSet.play(anima1).with(anima1_1).with(anima2).with(anima3);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the layout is what lets the posted showRewardTip pass its visibility
                // check; posting runs it after this callback returns.
                if (rewardLayout != null) {
                    rewardLayout.setVisibility(View.GONE);
                    // 上一个动画结束，再展示下一个动画
                    rewardLayout.post(() -> GiftBannerPopup.this.showRewardTip());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }


    /**
     * Resets all playback state: the timer, queued gifts, current gift, reward animation and tips,
     * and playing. This reset always happens, but the window itself closes only when
     * AppUtils.isContextAlive reports the context alive.
     */
    @Override
    public void dismiss() {
        // 取消任何延迟展示
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // 重置
        if (giftQueue != null) {
            giftQueue.clear();
        }

        if (currentGift != null) {
            currentGift = null;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (rewardTips != null) {
            rewardTips.clear();
            rewardTips = null;
        }

        this.playing = false;
        if (!AppUtils.isContextAlive(context)) {
            return;
        }
        super.dismiss();
    }

    /**
     * Uses gifts as the live queue, places the window and shows the first gift. A null or empty
     * list dismisses, and so does any exception during placement or while showing the first gift.
     */
    public void showGifts(View anchor, LinkedList<ChatListItem> gifts, int displayMode) {
        this.giftQueue = gifts;
        if (gifts == null || gifts.isEmpty()) {
            dismiss();
            return;
        }
        try {
            // 放到指定位置
            this.displayMode = displayMode;
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // 语音房使用不同的偏移
            boolean fromVoice = TextUtils.equals("VOICE_ROOM", source);
            // x is 10 dp in a voice room, or 20 dp otherwise. y is the anchor's top on screen plus
            // 75 or 90 dp in mode 2, or 15 or 30 dp in other modes, with the first of each pair
            // used for a voice room.
            showAtLocation(anchor, Gravity.NO_GRAVITY,
                    fromVoice ? DensityUtils.dpToPx(context, 10) : DensityUtils.dpToPx(context, 20),
                    location[1] + (displayMode == 2 ? (fromVoice ? DensityUtils.dpToPx(context, 75) : DensityUtils.dpToPx(context, 90)) : (fromVoice ? DensityUtils.dpToPx(context, 15) : DensityUtils.dpToPx(context, 30))));
            showNextGift();
        } catch (Exception e) {
            dismiss();
        }
    }

    public ChatListItem getCurrentGift() {
        return currentGift;
    }

    /**
     * A count above zero shows the tag and up to three digit images. All three are hidden before
     * the needed ones are revealed, so a shorter count never keeps digits from a longer one. Zero
     * or a negative count hides the tag and the count row.
     */
    public final void showComboCount(int comboCount) {
        if (comboCount > 0) {
            binding.ivTag.setVisibility(View.VISIBLE);
            binding.llCount.setVisibility(View.VISIBLE);
            binding.ivNumFirst.setVisibility(View.INVISIBLE);
            binding.ivNumSecond.setVisibility(View.INVISIBLE);
            binding.ivNumThird.setVisibility(View.INVISIBLE);
            // Shows up to three digit images; counts over 999 are shown as 999.
            if (comboCount <= 9) {
                // 一位数直接显示
                binding.ivNumFirst.setImageResource(numberIcons[comboCount]);
                binding.ivNumFirst.setVisibility(View.VISIBLE);
            } else if (comboCount <= 99) {
                // 二位数
                int firstDigit = comboCount / 10;
                int secondDigit = comboCount % 10;
                binding.ivNumFirst.setImageResource(numberIcons[firstDigit]);
                binding.ivNumSecond.setImageResource(numberIcons[secondDigit]);
                binding.ivNumFirst.setVisibility(View.VISIBLE);
                binding.ivNumSecond.setVisibility(View.VISIBLE);
            } else {
                // 三位数
                comboCount = Math.min(comboCount, 999);
                int firstDigit = comboCount / 100;
                int secondDigit = (comboCount % 100) / 10;
                int thirdDigit = comboCount % 10;

                binding.ivNumFirst.setImageResource(numberIcons[firstDigit]);
                binding.ivNumSecond.setImageResource(numberIcons[secondDigit]);
                binding.ivNumThird.setImageResource(numberIcons[thirdDigit]);

                binding.ivNumFirst.setVisibility(View.VISIBLE);
                binding.ivNumSecond.setVisibility(View.VISIBLE);
                binding.ivNumThird.setVisibility(View.VISIBLE);
            }

            // 触发缩放动画
            pulseView(binding.llCount);
        } else {
            binding.ivTag.setVisibility(View.GONE);
            binding.llCount.setVisibility(View.GONE);
        }
    }

    /**
     * Scales the count row up to 1.4x and back over 200 ms, pivoting on its bottom-left corner.
     * Each call builds its own local AnimatorSet, separate from the reward-tip animatorSet field.
     */
    public final void pulseView(LinearLayout llCount) {
        // 缩放，以左下角为中心
        llCount.setPivotX(0);
        llCount.setPivotY(llCount.getHeight());

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(llCount, View.SCALE_X, 1f, 1.4f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(llCount, View.SCALE_Y, 1f, 1.4f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    public LinkedList<ChatListItem> getGiftQueue() {
        return giftQueue;
    }

    /**
     * Replaces the queue reference without showing anything; the next showNextGift call reads from
     * the new list.
     */
    public void setGiftQueue(LinkedList<ChatListItem> giftQueue) {
        this.giftQueue = giftQueue;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * 简单计划下次动画
     *
     * @param seconds 展示时长，单位毫秒，不大于0时使用2000
     * @param valid   是否允许提前切换到下一个礼物
     * @param finish  计时结束时展示下一个礼物，否则关闭弹窗
     */
    public final void scheduleNext(long seconds, boolean valid, boolean finish) {
        long reSetTime = seconds;
        if (seconds <= 0) {
            reSetTime = 2000;
        }
        long finalReSetTime = reSetTime;
        // Cancelling the old timer keeps one countdown alive, so a gift shown early doesn't also
        // receive the old timer's onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Ticks every 100 ms, but only the valid-and-not-finish case, the last series gift, acts
        // on them.
        countDownTimer = new CountDownTimer(finalReSetTime, 100) {
            @Override
            public void onTick(long time) {
                // 有后续礼物时可提前切换
                if (valid && !finish) {
                    // 已有后续动画，进行提前展示
                    if (playing && (finalReSetTime - time) > 200) {
                        playing = false;
                        showNextGift();
                    }
                }
            }

            @Override
            public void onFinish() {
                // finish=true moves on to the next gift, which dismisses if the queue is empty;
                // finish=false closes the banner.
                if (finish) {
                    showNextGift();
                } else {
                    dismiss();
                }
            }
        };
        countDownTimer.start();
    }
}
