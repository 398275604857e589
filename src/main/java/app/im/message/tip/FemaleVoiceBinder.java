/*
 * Binds a female voice command message into a voice row and wires playback for it. bindVoice fills
 * the avatar and duration, then builds an AudioPlayer whose listener switches the play icon and
 * starts or stops the row's GIF. A detach listener, kept as a tag on the row view, stops that
 * player when the row leaves the window. Each new bind fires and removes the previous listener.
 * Tapping the content area toggles playback of voice_url.
 */
package app.im.message.tip;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tracking.EventTracker;
import app.team.media.AudioItem;
import app.team.media.AudioPlayer;

import app.util2.AppContext;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.FemaleVoiceAttachment;

import app.chat.ChatListItem;

import pl.droidsonroids.gif.GifDrawable;

import pl.droidsonroids.gif.GifImageView;

public class FemaleVoiceBinder {
    /**
     * Shared by the incoming and outgoing voice rows. Nothing is bound or tracked unless the
     * item's command is a FemaleVoiceAttachment.
     */
    public static void bindVoice(DefaultViewHolder helper, ChatListItem item, boolean selsfMsg) {
        IAttachmentBean attachment = CommandAttachmentUtil.getCommand(item);
        if (attachment instanceof FemaleVoiceAttachment) {
            EventTracker.trackExpose(AppContext.getAppContext(), -2005, 5);
            FemaleVoiceAttachment voiceAttachment = (FemaleVoiceAttachment) attachment;
            LinearLayout contentLayout = helper.getView(R.id.ll_content);
            NetImageView ivAvatar = helper.getView(R.id.iv_user_avatar);
            GifImageView ivPlaying = helper.getView(R.id.gif_playing);
            TextView tvDuration = helper.getView(R.id.tv_duration);
            ImageView playIcon = helper.getView(R.id.iv_play);
            ivAvatar.loadImage(voiceAttachment.avatar, R.drawable.icon_avatar_default);
            if (voiceAttachment.duration_ms > 0) {
                // Integer division drops the fraction: 2500 ms shows 2s, and 999 ms, though
                // positive, shows 0s. A zero or negative duration hides the label instead.
                tvDuration.setText((voiceAttachment.duration_ms / 1000) + "s");
                tvDuration.setVisibility(View.VISIBLE);
            } else {
                tvDuration.setVisibility(View.GONE);
            }
            // The cast assumes the playing view holds a GifDrawable or nothing; it is
            // stopped so a recycled row does not keep animating.
            GifDrawable gifAnimationDrawable = (GifDrawable) ivPlaying.getDrawable();
            if (gifAnimationDrawable != null) {
                gifAnimationDrawable.stop();
            }
            // A new player is built on every bind, so each bound row owns its own player. The
            // progress listener, the detach hook and the click handler below all capture this one
            // instance.
            AudioPlayer audioPlayer = new AudioPlayer(AppContext.getAppContext());
            final AudioPlayer.AudioPlayListener listener = new AudioPlayer.AudioPlayListener() {
                @Override
                public void onAudioControllerReady(AudioItem audioItem) {
                }

                @Override
                public void updatePlayingProgress(AudioItem audioItem, long currentPosition) {
                    // The icon and GIF switch to the playing state when progress is reported, not
                    // when play is called. onAudioControllerReady is left empty.
                    playIcon.setImageResource(R.drawable.icon_audio_fate_stop);
                    if (gifAnimationDrawable != null) {
                        gifAnimationDrawable.start();
                    }
                }

                @Override
                public void onEndPlay(AudioItem audioItem) {
                    playIcon.setImageResource(R.drawable.icon_audio_fate_play);
                    if (gifAnimationDrawable != null) {
                        gifAnimationDrawable.stop();
                    }
                }
            };
            audioPlayer.setOnPlayListener(listener);
            // stop playback once the item is detached from the window
            Object previous = helper.itemView.getTag(R.id.ll_content);
            // The tag keyed by R.id.ll_content holds the detach listener from this view's previous
            // bind. Calling it by hand stops that earlier player before it is unhooked, so
            // rebinding a recycled view cannot leave the old audio playing.
            if (previous instanceof View.OnAttachStateChangeListener) {
                View.OnAttachStateChangeListener old = (View.OnAttachStateChangeListener) previous;
                old.onViewDetachedFromWindow(helper.itemView);
                helper.itemView.removeOnAttachStateChangeListener(old);
            }
            View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (audioPlayer != null)
                        audioPlayer.stopAudio();
                }
            };
            helper.itemView.addOnAttachStateChangeListener(attachListener);
            // Storing the listener under this key is what lets the next bind of the same view find
            // it and retire it.
            helper.itemView.setTag(R.id.ll_content, attachListener);
            contentLayout.setOnClickListener(v -> {
                EventTracker.trackClick(AppContext.getAppContext(), -2005, 5);
                // The click is tracked first, so a tap on an item whose voice_url is null or empty
                // is still counted but plays nothing.
                if (TextUtils.isEmpty(voiceAttachment.voice_url))
                    return;
                // isPlaying is checked with this row's URL, so tapping a playing row stops it and
                // tapping an idle row starts it with the same listener.
                if (audioPlayer.isPlaying(voiceAttachment.voice_url)) {
                    audioPlayer.stopAudio();
                } else {
                    audioPlayer.play(voiceAttachment.voice_url, listener);
                }
            });
        }
    }
}
