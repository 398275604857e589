/*
 * Drives FloatScreenMsgHelper over a live Robolectric activity, reading what it shows from the
 * tv_message view under the activity's content. Two messages are queued: one lasts 2000 ms and
 * colours "rocket" red, and one has a zero duration. The main looper's fake clock is advanced by
 * each message's time to move the queue on. For the zero-duration message the test waits
 * DEFAULT_DURATION_MS, after which no message view may remain.
 */
package app.util4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lannenia.favo.R;
import cn.lannenia.im.custom.command.FloatScreenMsgAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FloatScreenMsgHelperTest {

    /**
     * Sets only the text and the duration; highlights keep the attachment's own default.
     */
    private static FloatScreenMsgAttachment message(String text, long durationMs) {
        FloatScreenMsgAttachment msg = new FloatScreenMsgAttachment();
        msg.message = text;
        msg.duration_ms = durationMs;
        return msg;
    }

    /**
     * Returns null when no float view is attached under the content view, and the final assertion
     * relies on that to show the queue has emptied.
     */
    private static CharSequence shown(Activity activity) {
        TextView text = ((ViewGroup) activity.findViewById(android.R.id.content)).findViewById(R.id.tv_message);
        return text == null ? null : text.getText();
    }

    /** Float-screen messages show one at a time over the top screen, each for its duration, with its highlight coloured. */
    @Test
    public void messagesShowOneAtATimeForTheirDuration() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        FloatScreenMsgAttachment gift = message("Amy sent a rocket", 2000);
        FloatScreenMsgAttachment.HighlightBean rocket = new FloatScreenMsgAttachment.HighlightBean();
        rocket.text = "rocket";
        rocket.color = "#FF0000";
        gift.hl_texts = Collections.singletonList(rocket);

        FloatScreenMsgHelper helper = new FloatScreenMsgHelper();
        helper.enqueue(gift);
        helper.enqueue(message("Bob joined", 0));

        CharSequence first = shown(activity);
        assertEquals("Amy sent a rocket", first.toString());
        // Takes the first foreground span, so the message must carry at least one.
        ForegroundColorSpan span = ((Spanned) first).getSpans(0, first.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, span.getForegroundColor());
        // "rocket" starts at index 11: "Amy " covers 0 to 3, "sent " 4 to 8, "a " 9 to 10.
        assertEquals(11, ((Spanned) first).getSpanStart(span));

        // Advancing by exactly the first message's 2000 ms is enough to bring on the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("Bob joined", shown(activity).toString());
        // The second message was queued with 0 ms, so the helper's default duration is what ends
        // it here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FloatScreenMsgHelper.DEFAULT_DURATION_MS));
        assertNull(shown(activity));
        controller.pause().stop().destroy();
    }
}
