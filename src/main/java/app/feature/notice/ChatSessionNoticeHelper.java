package app.feature.notice;

import android.app.Activity;

import java.util.LinkedList;

import app.dialog.ChatSessionNoticeDialog;
import app.util2.ActivityStackManager;
import app.util2.AppUtils;
import cn.lannenia.im.custom.command.ChatSessionNoticeAttachment;

/**
 * Shows the chat session notices one at a time over the top activity: the next one after the
 * shown one is dismissed. A notice that arrives with no live activity is dropped.
 */
public class ChatSessionNoticeHelper {

    private final LinkedList<ChatSessionNoticeAttachment> queue = new LinkedList<>();
    private boolean busy;

    public void enqueue(ChatSessionNoticeAttachment attachment) {
        if (attachment != null) {
            queue.offer(attachment);
        }
        while (!busy && !queue.isEmpty()) {
            ChatSessionNoticeAttachment next = queue.poll();
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (!AppUtils.isContextAlive(activity)) {
                continue;
            }
            busy = true;
            ChatSessionNoticeDialog dialog = new ChatSessionNoticeDialog(activity);
            dialog.setOnDismissListener(d -> {
                busy = false;
                enqueue(null);
            });
            dialog.bind(next);
        }
    }

    /** Drops the notices not shown yet. */
    public void release() {
        queue.clear();
    }
}
