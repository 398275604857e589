/*
 * Shows the question emoji popup anchored on the activity's content view with two emojis. It lays
 * out the popup's list so rows exist, taps the second row, and checks that that emoji's content
 * reaches the callback and the popup closes.
 */
package cn.lannenia.maybe.dialog.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;
import cn.lannenia.im.bean.keep.QuestionEmojiBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The secret-question emoji row as the single chat opens it over a question: a tap hands the
 * tapped emoji to the chat (which sends it) and closes the row.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionEmojiPopupTest {
    @Test
    public void aTapHandsOnTheEmojiAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.findViewById(android.R.id.content);
        StringBuilder sent = new StringBuilder();
        QuestionEmojiPopupWindow popup = new QuestionEmojiPopupWindow(activity);
        popup.show(anchor, Arrays.asList(emoji("hi"), emoji("bye")), bean -> {
            sent.append(bean.content);
            return null;
        });
        assertTrue(popup.isShowing());
        RecyclerView row = popup.getContentView().findViewById(R.id.emoji_list);
        shadowOf(Looper.getMainLooper()).idle();
        row.measure(0, 0);
        // Rows appear only after the list is measured and laid out, so child 1 exists for the tap.
        row.layout(0, 0, 1080, 200);

        // Row 1 is the second emoji, so "bye" must be the only content appended.
        row.getChildAt(1).performClick();
        assertEquals("bye", sent.toString());
        assertFalse(popup.isShowing());
    }

    /**
     * Builds a bean with only its content set, the one field the callback reads here.
     */
    private static QuestionEmojiBean emoji(String content) {
        QuestionEmojiBean bean = new QuestionEmojiBean();
        bean.content = content;
        return bean;
    }
}
