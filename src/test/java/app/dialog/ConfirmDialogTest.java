/*
 * Exercises the confirm dialog's buttons, close icon and back press on a bare host activity,
 * recording each callback in a shared text log. The host is built lazily on the first show and
 * destroyed after each test. JUnit makes a fresh instance of the class for every test, so the log
 * starts empty each time.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import cn.lannenia.maybe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * Each callback appends its own word and a semicolon, so the string shows both which callbacks
     * ran and in what order.
     */
    private final StringBuilder heard = new StringBuilder();
    /**
     * Stays null until show() or the third test builds it; every test must build it, because
     * closeHost dereferences it.
     */
    private ActivityController<Activity> host;

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    /**
     * ButterKnife lets one click through per main-loop turn, so each click is followed by one.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ConfirmDialog show() {
        // Reusing the host lets a second dialog in the same test open on the same activity.
        if (host == null) {
            host = Robolectric.buildActivity(Activity.class).setup();
        }
        ConfirmDialog dialog = new ConfirmDialog(host.get(), new DialogCallbackBase() {
            @Override
            public void onConfirm() {
                heard.append("confirm;");
            }

            @Override
            public void onCancel() {
                heard.append("cancel;");
            }
        });
        dialog.setTitleText("Leave the room?");
        dialog.setCancelable(false);
        dialog.showDialog();
        return dialog;
    }

    @Test
    public void confirmAndCancelButtonsDismissAndReachTheirCallbacks() {
        ConfirmDialog dialog = show();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_title).getVisibility());
        // The message was never set, so its view stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_message).getVisibility());

        click(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
        assertEquals("confirm;", heard.toString());

        ConfirmDialog second = show();
        click(second.findViewById(R.id.tv_cancel));
        assertFalse(second.isShowing());
        assertEquals("confirm;cancel;", heard.toString());
    }

    @Test
    public void closeIconIsNoCancelAndSetCancelableHoldsThroughShow() {
        ConfirmDialog dialog = show();
        // setCancelable(false) came before show, and onCreate applies the dialog's own flag.
        assertFalse(dialog.cancelable);
        // Since the dialog is not cancelable, back leaves it open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // The close icon dismisses without calling either callback, so the log stays empty.
        click(dialog.findViewById(R.id.iv_close));
        assertFalse(dialog.isShowing());
        assertEquals("", heard.toString());
    }

    /** MatchDialogCallback's users put the confirm button's action in onCancel(); its cancel button does nothing. */
    @Test
    public void aMatchDialogCallbackActsOnConfirmOnly() {
        host = Robolectric.buildActivity(Activity.class).setup();
        // Cancel is clicked first, then confirm, each on a fresh dialog; one entry in total after
        // both shows that only one of the clicks reached onCancel.
        for (int button : new int[] {R.id.tv_cancel, R.id.tv_confirm}) {
            ConfirmDialog dialog = new ConfirmDialog(host.get(), new MatchDialogCallback() {
                @Override
                public void onCancel() {
                    heard.append("action;");
                }
            });
            dialog.showDialog();
            click(dialog.findViewById(button));
            assertFalse(dialog.isShowing());
        }
        assertEquals("action;", heard.toString());
    }
}
