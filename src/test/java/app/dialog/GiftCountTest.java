/*
 * Opens GiftCountDialog with empty text and a listener that stores the count, then presses send
 * three times. Blank input and " 0 " each produce their own toast, the dialog stays open and the
 * listener is not called. "66" reaches the listener and closes the dialog.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import cn.lannenia.maybe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The custom gift count: blank and zero are refused with a toast and the dialog stays; a positive
 * count reaches the listener and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCountTest {
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    @Test
    public void onlyAPositiveCountIsSent() {
        // -1 marks that the listener has not run; any call would overwrite it.
        int[] sent = {-1};
        GiftCountDialog dialog = new GiftCountDialog(host.get());
        dialog.showWithText("", count -> sent[0] = count);
        EditText input = dialog.findViewById(R.id.et_number);

        dialog.findViewById(R.id.tv_send_number).performClick();
        assertEquals("请先输入数量", ShadowToast.getTextOfLatestToast());
        // The surrounding spaces still lead to the zero toast, so they are not treated as blank
        // input or as non-numeric text.
        input.setText(" 0 ");
        dialog.findViewById(R.id.tv_send_number).performClick();
        assertEquals("礼物数量不能为0", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(-1, sent[0]);

        input.setText("66");
        dialog.findViewById(R.id.tv_send_number).performClick();
        // The listener receives the parsed number 66, not the text.
        assertEquals(66, sent[0]);
        assertFalse(dialog.isShowing());
    }
}
