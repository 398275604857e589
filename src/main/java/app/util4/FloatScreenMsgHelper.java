/*
 * Queues float-screen attachments first in, first out, and keeps at most one banner on screen,
 * tracked by showing. enqueue adds a message, then drains the queue while nothing shows, so each
 * polled message is either shown or dropped. show adds the banner to the top activity's content
 * view and posts a removal on the main looper after the message's duration. That removal clears
 * showing and calls enqueue(null) to bring up the next message. release empties the queue, cancels
 * the pending removal and takes the banner down itself. The fields are not synchronised, and the
 * timed removal runs on the main thread.
 */
package app.util4;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.router.SchemeRouter;
import app.ui.binding.FloatScreenMsgBinding;
import app.util2.ActivityStackManager;
import app.util2.AppUtils;
import app.util2.UiUtils;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.im.custom.command.FloatScreenMsgAttachment;

import java.util.LinkedList;

/**
 * Shows the float-screen messages one at a time as a banner at the top of the top activity, each
 * for its duration_ms; a tap opens its schema. A message that finds no live activity is dropped.
 */
public class FloatScreenMsgHelper {
    /** How long a message that gives no duration stays. */
    public static final long DEFAULT_DURATION_MS = 3000L;

    /**
     * Messages are offered at the tail and polled from the head, so they show in arrival order.
     */
    private final LinkedList<FloatScreenMsgAttachment> queue = new LinkedList<>();
    /**
     * Bound to the main looper, so the removal runs on the UI thread; release clears every
     * callback it holds.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a banner is up, which stops enqueue from draining. Only the timed removal or
     * release set it back to null.
     */
    private View showing;

    public void enqueue(FloatScreenMsgAttachment attachment) {
        // A null argument only restarts the drain; the timed removal uses it that way.
        if (attachment != null) {
            queue.offer(attachment);
        }
        // When the top activity is not alive, the polled message is discarded and the loop tries
        // the next, so with no live activity the whole queue empties. With one, show sets showing
        // and the loop stops after one message.
        while (showing == null && !queue.isEmpty()) {
            FloatScreenMsgAttachment next = queue.poll();
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (AppUtils.isContextAlive(activity)) {
                show(activity, next);
            }
        }
    }

    private void show(Activity activity, FloatScreenMsgAttachment msg) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FloatScreenMsgBinding binding = FloatScreenMsgBinding.inflate(LayoutInflater.from(activity));
        // bg_img takes precedence. A gradient is used only when both colours are given; otherwise
        // the layout's own background stays.
        if (!TextUtils.isEmpty(msg.bg_img)) {
            binding.bgIv.load(msg.bg_img);
        } else if (!TextUtils.isEmpty(msg.start_color) && !TextUtils.isEmpty(msg.end_color)) {
            GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{UiUtils.parseColorSafe(msg.start_color), UiUtils.parseColorSafe(msg.end_color)});
            if (!TextUtils.isEmpty(msg.border_color)) {
                // The stroke width is 2 raw pixels, not dp, so it looks thinner on dense screens.
                background.setStroke(2, UiUtils.parseColorSafe(msg.border_color));
            }
            binding.csContent.setBackground(background);
        }
        binding.ivIcon.setVisibility(TextUtils.isEmpty(msg.icon) ? View.GONE : View.VISIBLE);
        binding.ivIcon.load(msg.icon);
        binding.tvMessage.setText(highlight(msg));
        // The couple's two avatars show only when the message names both; a shielded one keeps
        // the default avatar.
        boolean couple = msg.left_user != null && msg.right_user != null;
        binding.includeCpUser.getRoot().setVisibility(couple ? View.VISIBLE : View.GONE);
        if (couple) {
            loadAvatar(binding.includeCpUser.avatarLeftIv, msg.left_user);
            loadAvatar(binding.includeCpUser.avatarRightIv, msg.right_user);
        }
        // A tap with an empty schema does nothing, and tapping never removes the banner early.
        binding.getRoot().setOnClickListener(v -> {
            if (!TextUtils.isEmpty(msg.schema)) {
                SchemeRouter.handleScheme(msg.schema);
            }
        });
        View root = binding.getRoot();
        // Added as the last child, so it draws above the activity's content: full width, wrapped
        // height, pinned to the top.
        content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        showing = root;
        // The lambda holds this content and root, so the banner is removed from the activity it
        // was shown in even if another activity is now on top.
        handler.postDelayed(() -> {
            content.removeView(root);
            showing = null;
            // Moves on to the next queued message now that showing is null.
            enqueue(null);
        }, msg.duration_ms > 0 ? msg.duration_ms : DEFAULT_DURATION_MS);
    }

    /** Drops the messages not shown yet and takes down the one showing. */
    public void release() {
        // Clearing the queue and the handler means no pending removal will run, which is why the
        // banner is removed by hand below.
        queue.clear();
        handler.removeCallbacksAndMessages(null);
        // The parent check covers a banner whose view has already been detached.
        if (showing != null && showing.getParent() instanceof ViewGroup) {
            ((ViewGroup) showing.getParent()).removeView(showing);
        }
        showing = null;
    }

    private static void loadAvatar(NetImageView view, FloatScreenMsgAttachment.CpUserBean user) {
        // A shielded user always gets the default avatar, and the remote avatar is never loaded.
        if (user.shield) {
            view.setImageResource(R.drawable.icon_avatar_default);
        } else {
            view.loadImage(user.avatar, R.drawable.icon_avatar_default);
        }
    }

    /** The message with each occurrence of every highlight text in that text's colour. */
    public static CharSequence highlight(FloatScreenMsgAttachment msg) {
        // A null message becomes empty text and is still returned as a span.
        String message = msg.message == null ? "" : msg.message;
        SpannableString span = new SpannableString(message);
        if (msg.hl_texts == null) {
            return span;
        }
        for (FloatScreenMsgAttachment.HighlightBean hl : msg.hl_texts) {
            // Entries with empty text or colour are skipped; a null hl_texts returns the plain
            // text above.
            if (TextUtils.isEmpty(hl.text) || TextUtils.isEmpty(hl.color)) {
                continue;
            }
            int color = UiUtils.parseColorSafe(hl.color);
            // Each search resumes after the end of the previous match, so matches of one text
            // never overlap. For example, "aa" in "aaa" colours only positions 0 to 2.
            for (int i = message.indexOf(hl.text); i >= 0; i = message.indexOf(hl.text, i + hl.text.length())) {
                // A fresh span per match is needed, because attaching the same span object again
                // would move it rather than add a second one.
                span.setSpan(new ForegroundColorSpan(color), i, i + hl.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
