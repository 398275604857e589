/*
 * Drives SecurityCodeView through its editText, where each setText stands for one key press that
 * the view moves into the next of its digitViews before emptying the field again. A listener
 * counts completion and deletion callbacks in one-element arrays. The first test types five keys,
 * deletes one and types again; the second types one key and then pastes four.
 */
package cn.lannenia.maybe.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The four-box code input (a voice room's password): each key fills the next box, the fourth
 * completes the code, more keys are dropped, and delete empties the last box.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityCodeViewTest {

    @Test
    public void fourKeysCompleteTheCodeAndDeleteTakesTheLast() {
        // A set-up Robolectric activity supplies the Context the view is built with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SecurityCodeView view = new SecurityCodeView(activity);
        // One-element arrays let the anonymous listener change the counts, since it may only
        // capture effectively final locals.
        int[] completed = new int[1];
        int[] deleted = new int[1];
        view.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                completed[0]++;
            }

            @Override
            public void onDigitDeleted(boolean last) {
                deleted[0]++;
            }
        });
        // The fifth key comes when all four boxes are full, and the checks below show it is
        // dropped without a second completion.
        for (String key : new String[] {"1", "2", "3", "4", "5"}) {
            view.editText.setText(key);
        }
        assertEquals("1234", view.getEditContent());
        assertEquals(1, completed[0]);
        assertEquals("4", view.digitViews[3].getText().toString());
        // The field is emptied after each key, so it only ever holds the newest key, and the next
        // setText reads as one more key.
        assertEquals("", view.editText.getText().toString());

        // The field is already empty, so the delete arrives as a key event rather than as a text
        // change.
        view.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", view.digitViews[3].getText().toString());
        assertEquals("3", view.digitViews[2].getText().toString());
        assertEquals(1, deleted[0]);
        // The delete freed the fourth box, so "9" fills it and completion fires again, taking the
        // count to 2.
        view.editText.setText("9");
        assertEquals("1239", view.getEditContent());
        assertEquals(2, completed[0]);
    }

    /** A pasted or autofilled code fills only the boxes left and completes the code. */
    @Test
    public void aPastedCodeFillsTheBoxesLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SecurityCodeView view = new SecurityCodeView(activity);
        int[] completed = new int[1];
        view.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                completed[0]++;
            }

            @Override
            public void onDigitDeleted(boolean last) {
            }
        });
        view.editText.setText("1");
        // With "1" in the first box only three boxes are left, so "2", "3" and "4" fill them, "5"
        // is dropped, and completion fires once.
        view.editText.setText("2345");
        assertEquals("1234", view.getEditContent());
        assertEquals(1, completed[0]);
        assertEquals("4", view.digitViews[3].getText().toString());
    }
}
