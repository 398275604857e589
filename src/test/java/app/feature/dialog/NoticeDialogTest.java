/*
 * Calls the notice dialog's show(title, message) form directly over a plain activity, then closes
 * it through the dialog's own click handler.
 */
package app.feature.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.maybe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    /** The main page's notice shows its title and content with one button, which closes it. */
    @Test
    public void theNoticeShowsItsTextAndItsOneButtonCloses() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        NoticeDialog dialog = new NoticeDialog(host.get());
        dialog.show("Maintenance", "Chats pause at 2:00 tonight");

        assertEquals("Maintenance", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Chats pause at 2:00 tonight", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // With only a title and a message given, the cancel button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        // Passes the confirm view to the dialog's click method instead of calling performClick, so
        // the handler runs directly.
        dialog.click(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
        host.pause().stop().destroy();
    }
}
