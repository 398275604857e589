/*
 * Binds and plays voice messages in chat lists through one static AudioMessagePlayer, which is
 * created lazily on the first bind. bindAudio sets the unread dot, bubble width, duration label,
 * bubble skin and animation state for a row. playAudio stores the row view and item under the
 * audio file path, then starts playback with the shared playerListener. The listener looks up
 * those path-keyed maps to start or stop the row's animation, and clears both entries when
 * playback ends. All state is static, so every list using this helper shares the player, the maps
 * and the listener.
 */
package chat.meetroom.voice;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.session.AudioMessagePlayer;
import app.team.media.AudioPlayer;
import app.team.media.AudioItem;
import app.chat.ChatListItem;
import app.request.callback.Condition;
import app.util2.DensityUtils;
import app.util2.EmptyCallback;
import app.util2.JsonBuilder;
import app.util2.KvStore;
import app.util2.UiUtils;
import app.util.toast.ToastUtils;
import app.tracking.EventTracker;

import cn.lannenia.im.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.work.bean.keep.ChatBubbleBean;
import com.lib.common.BubbleLoader;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class AudioPlayHelper {

    /**
     * Stays null until bindAudioItem first runs, so playAudio and stopPlayer do nothing before any
     * voice row has been bound.
     */
    public static AudioMessagePlayer player;

    /**
     * 按音频路径记录的待播放消息
     */
    public static Map<String, ChatListItem> pendingMessages = new HashMap<>();
    /**
     * Keyed by the same audio path as pendingMessages. The listener only receives an AudioItem, so
     * it uses the path to find the row view that should animate.
     */
    public static Map<String, View> playingViews = new HashMap<>();

    /**
     * 获取动画列表
     */
    public static Map getPlayingViews() {
        return playingViews;
    }

    public static Map getPendingMessages() {
        return pendingMessages;
    }

    /**
     * 播放音频消息
     *
     * @param view       view中包含需要播放上传红点和动画的View
     * @param message    音频消息
     * @param permission 为真时不使用听筒模式
     */
    public static void playAudio(View view, ChatListItem message, Condition permission) {
        // The click is tracked before the raw message is checked. Status "0" means the unread dot
        // was visible at tap time, matching the values reported by updateUnreadState.
        if (player == null || message == null) {
            return;
        }

        View viewUnread = view.findViewById(R.id.view_unread);
        boolean unreadView = viewUnread != null && viewUnread.getVisibility() == View.VISIBLE;
        String unreadStatus = unreadView ? "0" : "1";
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.put("status", unreadStatus);
        EventTracker.reportClick(view.getContext(), -1175L, 5, jsonBuilder.getJson().toString());

        Object rawMessage = message.getRawMessage();
        if (!(rawMessage instanceof IMMessage)) {
            return;
        }

        IMMessage imMessage = (IMMessage) rawMessage;
        // 如果是接收到的消息，音频资源未下载。自动下载
        if ((message.getDirect() == MsgDirectionEnum.In.getValue() && imMessage.getAttachStatus() == AttachStatusEnum.fail) ||
                (imMessage.getAttachStatus() == AttachStatusEnum.def)) {
            // Two cases lead here: an incoming message whose download failed, or any message whose
            // attachment is still in its default state. The download is started and the tap ends,
            // so the user has to tap again once the file is present.
            ToastUtils.showToast(view.getContext(), "音频资源下载中，请稍后再试");
            NIMClient.getService(MsgService.class).downloadAttachment(imMessage, false);
            return;
        }

        // 判断消息类型是否为语音
        MsgAttachment msgAttachment = imMessage.getAttachment();

        if (!(msgAttachment instanceof AudioAttachment)) {
            return;
        }
        AudioAttachment audioAttachment = (AudioAttachment) msgAttachment;
        String audioPath = audioAttachment.getPath();
        // An audio attachment with no local path is refused with a toast, and nothing is stored in
        // the maps.
        if (TextUtils.isEmpty(audioPath)) {
            ToastUtils.showToast(view.getContext(), "该语音消息涉嫌违规，已被禁止播放");
            return;
        }
        // Both maps are filled before playback starts, so the listener can find the row when
        // playback begins. Playing the same path again overwrites the earlier entries.
        pendingMessages.put(audioPath, message);
        playingViews.put(audioPath, view);

        // 播放动画
        AudioPlayHelper.startAnimation(view, message);

        //音频播放模式，听筒模式或者扬声器模式
        boolean earphoneMode = KvStore.getBoolOrDefault("AUDIO_PLAYER_EARPHONE_MODE", true);
        // The stored preference defaults to earpiece mode. A permission that passes its check
        // always forces speaker mode.
        if (permission != null && permission.check()) {
            earphoneMode = false;
        }
        // Earpiece mode is set before startPlay so the chosen output applies to this playback.
        player.setEarphoneMode(earphoneMode);
        player.startPlay(200L, imMessage, playerListener);
        player.setPlaybackState(false, null, imMessage);
    }

    /**
     * 停止播放音频
     */
    public static void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Shared by every row. bindAudioItem attaches it only when the bound row is the one playing,
     * and removes it only when it is the current listener.
     */
    public static AudioPlayer.AudioPlayListener playerListener = new AudioPlayer.AudioPlayListener() {
        /**
         * 更新语音播放动画
         */
        @Override
        public void onAudioControllerReady(AudioItem audio) {
            String path = audio.getPath();
            // The maps may hold no entry for this path, giving null values. startAnimation and
            // stopAnimation return early on null, so the callbacks then do nothing.
            View view = (View) getPlayingViews().get(path);
            ChatListItem item = (ChatListItem) getPendingMessages().get(path);
            showPlayingAnimation(view, item);
        }

        @Override
        public void updatePlayingProgress(AudioItem item, long currPosition) {
            // do nothing
        }

        @Override
        public void onEndPlay(AudioItem audio) {
            String path = audio.getPath();
            // remove rather than get, so a finished path does not keep its row view and item in
            // the static maps.
            ChatListItem item = (ChatListItem) getPendingMessages().remove(path);
            View view = (View) getPlayingViews().remove(path);
            hidePlayingAnimation(view, item);
        }
    };

    /**
     * 显示播放动画
     */
    public static void showPlayingAnimation(final View view, ChatListItem item) {
        startAnimation(view, item);
    }

    /**
     * 隐藏播放动画
     */
    public static void hidePlayingAnimation(final View view, ChatListItem item) {
        stopAnimation(view, item);
    }

    /**
     * Hides the unread dot, then installs the direction-specific animation: the left animation for
     * incoming messages, the right one for outgoing. This only happens when the icon is not
     * already an AnimationDrawable, so repeated calls during playback do not replace or restart
     * the frames.
     */
    public static void startAnimation(View view, ChatListItem item) {
        if (view == null || item == null) {
            return;
        }
        try {
            // remove unread icon
            View viewUnread = view.findViewById(R.id.view_unread);
            if (viewUnread != null) {
                viewUnread.setVisibility(View.GONE);
            }

            // start sound animation
            ImageView ivAudioAnim = (ImageView) view.findViewById(R.id.iv_audio_animation);
            if (ivAudioAnim != null && !(ivAudioAnim.getDrawable() instanceof AnimationDrawable)) {
                int audioAnim = item.getDirect() == MsgDirectionEnum.In.getValue() ?
                        R.drawable.nim_voice_animation_left : R.drawable.nim_voice_animation_right;
                ivAudioAnim.setImageResource(audioAnim);
                AnimationDrawable drawable = (AnimationDrawable) ivAudioAnim.getDrawable();
                if (!drawable.isRunning()) {
                    drawable.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any running animation and puts back a static icon: icon_voice_black_3 for incoming
     * messages and icon_voice_white_3 for outgoing ones.
     */
    public static void stopAnimation(View view, ChatListItem item) {
        if (view == null || item == null) {
            return;
        }
        try {
            ImageView ivAudioAnim = (ImageView) view.findViewById(R.id.iv_audio_animation);
            if (ivAudioAnim != null) {
                if (ivAudioAnim.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivAudioAnim.getDrawable()).stop();
                }
                int audioAnim = item.getDirect() == MsgDirectionEnum.In.getValue() ?
                        R.mipmap.icon_voice_black_3 : R.mipmap.icon_voice_white_3;
                ivAudioAnim.setImageResource(audioAnim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新红点
     *
     * @param imMessage        云信消息
     * @param isReceivedOrSelf 是不是收到的消息
     */
    public static void updateUnreadState(Context context, BaseViewHolder holder, IMMessage imMessage, boolean isReceivedOrSelf) {
        MsgAttachment msgAttachment = imMessage.getAttachment();
        if (!(msgAttachment instanceof AudioAttachment)) {
            return;
        }
        MsgStatusEnum status = imMessage.getStatus();
        AttachStatusEnum attachStatus = imMessage.getAttachStatus();

        boolean showUnread = isReceivedOrSelf
                && imMessage.getSessionType() != SessionTypeEnum.ChatRoom
                && attachStatus == AttachStatusEnum.transferred
                && status != MsgStatusEnum.read;
        holder.setGone(R.id.view_unread, showUnread);

        JsonBuilder jsonBuilder = JsonBuilder.create();

        // The same status values are reported as in playAudio: "0" when the dot is shown, "1" when
        // it is not.
        String unreadStatus = showUnread ? "0" : "1";
        jsonBuilder.put("status", unreadStatus);
        EventTracker.reportShow(context, -1175L, 5, jsonBuilder.getJson().toString());
    }

    /**
     * 绑定音频时长、气泡和播放动画
     *
     * @param context 容器view的所在上下文
     * @param holder  列表项
     * @param item    音频消息
     */
    public static void bindAudioItem(final Context context, BaseViewHolder holder, ChatListItem item) {
        Object rawMessage = item.getRawMessage();
        if (!(rawMessage instanceof IMMessage)) {
            return;
        }
        final IMMessage imMessage = (IMMessage) rawMessage;
        MsgAttachment msgAttachment = imMessage.getAttachment();
        if (!(msgAttachment instanceof AudioAttachment)) {
            return;
        }
        AudioAttachment audioAttachment = (AudioAttachment) msgAttachment;

        long duration = audioAttachment.getDuration();
        FrameLayout rlAudioContent = (FrameLayout) holder.getView(R.id.rl_audio_container);
        final TextView tvAudioDuration = (TextView) holder.getView(R.id.tv_audio_duration);
        final ImageView ivAudioAnim = (ImageView) holder.getView(R.id.iv_audio_animation);

        // 设置最大最小值
        setBubbleWidth(context, rlAudioContent, duration);
        // 设置音频时长
        holder.setTag(R.id.tv_audio_duration, imMessage.getUuid());
        // Tagging the duration view with the message uuid lets other code match a bound row to its
        // message.
        tvAudioDuration.setText(formatDuration(duration));

        final ChatBubbleBean chatBubble = item.getChatBubble();

        if (chatBubble != null && !TextUtils.isEmpty(chatBubble.bubble_icon)) {

            new BubbleLoader().loadBackground(context, rlAudioContent, chatBubble.bubble_icon, new EmptyCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    // The text color and icon tint are only applied after the bubble background
                    // loads successfully. A skin without color_value keeps the layout's default
                    // colors.
                    if (!TextUtils.isEmpty(chatBubble.color_value)) {
                        int textColor = UiUtils.parseColorSafe(chatBubble.color_value);
                        tvAudioDuration.setTextColor(textColor);
                        ivAudioAnim.setImageTintList(ColorStateList.valueOf(textColor));
                    }
                }
            });
        }


        // 设置播放动画
        if (player == null) {
            // The player is created lazily from the first bound row's context and then reused for
            // every later row.
            player = AudioMessagePlayer.getInstance(context);
        }
        // A reused row showing the playing message gets the listener and animation back. Any other
        // row has its icon reset, and it detaches the listener only if the listener is this
        // helper's own.
        if (isPlayingMessage(player, imMessage)) {
            player.setListener(playerListener);
            startAnimation(holder.itemView, item);
        } else {
            if (player.getListener() != null && player.getListener().equals(playerListener)) {
                player.setListener((AudioPlayer.AudioPlayListener) null);
            }
            stopAnimation(holder.itemView, item);
        }
    }

    /**
     * Example: 10000 ms rounds to 10 seconds, which with a cap of 60 gives 130 dp of width.
     */
    public static void setBubbleWidth(Context context, View view, long duration) {
        long seconds = roundSeconds(duration);
        int bubbleWidth = computeBubbleWidth(context, seconds, 60);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = bubbleWidth;
        view.setLayoutParams(params);
    }

    /**
     * Between 1 and max seconds, the width follows an arctan curve from 60 dp toward 200 dp. For
     * 10 s, atan(1) = π/4, so the factor is 0.5 and the width is 60 + 0.5 × 140 = 130 dp. For 60 s
     * it is about 185 dp. Zero or negative seconds give 60 dp, and more than max seconds give 200
     * dp. The two clamps keep the result inside 60 to 200 dp.
     */
    public static int computeBubbleWidth(Context context, long seconds, int max) {
        int maxWidth = DensityUtils.dp2px(context, 200.0F);
        int minWidth = DensityUtils.dp2px(context, 60.0F);
        int width;
        if (seconds <= 0) {
            width = minWidth;
        } else if (seconds <= max) {
            // y=(M-m)*2/PI * arctan(x/k) + m
            width = (int) ((maxWidth - minWidth) * (2 / Math.PI) * Math.atan(seconds / 10.0) + minWidth);
        } else {
            width = maxWidth;
        }
        if (width < minWidth) {
            width = minWidth;
        }
        if (width > maxWidth) {
            width = maxWidth;
        }
        return width;
    }

    /**
     * Milliseconds are rounded half up to whole seconds. For example, 1499 ms gives 1 and 1500 ms
     * gives 2.
     */
    public static long roundSeconds(long duration) {
        BigDecimal decimal = BigDecimal.valueOf(duration / 1000f);
        return decimal.setScale(0, RoundingMode.HALF_UP).intValue();
    }

    public static String formatDuration(long duration) {
        long seconds = roundSeconds(duration);
        // 1500 ms is shown as 2". A duration that rounds below zero, such as -1000 ms, gives an
        // empty label.
        if (seconds >= 0) {
            return seconds + "\"";
        }
        return "";
    }

    public static boolean isPlayingMessage(AudioMessagePlayer player, IMMessage message) {
        // 正在播放的消息和当前的消息一致
        return player.getPlayingAudio() != null && player.getPlayingAudio().isTheSame(message);
    }

    /**
     * 绑定音频数据
     */
    public static void bindAudio(Context context, BaseViewHolder helper, ChatListItem data, boolean received) {
        Object rawMessage = data.getRawMessage();
        if (rawMessage instanceof IMMessage) {
            IMMessage message = (IMMessage) rawMessage;
            updateUnreadState(context, helper, message, received);
            bindAudioItem(context, helper, data);
        }
    }

}
