package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import app.dialog.DialogCallbackBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The edit dialog as the profile editor opens it: its text is cut to maxLength as it is typed, the
 * counter follows, and confirm closes it and hands the text to the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonEditDialogTest {
    @Test
    public void confirmHandsOnTheTextCutToItsMaxLength() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder confirmed = new StringBuilder();
        CommonEditDialog dialog = new CommonEditDialog(activity, new DialogCallbackBase() {
            @Override
            public void onConfirm(Object result) {
                confirmed.append(result);
            }
        }).setMaxLength(5).setContent("abc");
        dialog.show();
        assertEquals("3/5", dialog.tvLetterCount.getText().toString());

        dialog.etContent.setText("abcdefg");
        assertEquals("abcde", dialog.getText());
        assertEquals("5/5", dialog.tvLetterCount.getText().toString());

        // BaseDialog's bound click handler (ButterKnife's debounce is global across tests).
        dialog.click(dialog.mTvConfirm);
        assertFalse(dialog.isShowing());
        assertEquals("abcde", confirmed.toString());
    }
}
