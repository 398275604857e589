/*
 * Drives a level-up dialog inside a bare Robolectric activity and checks it only from outside. The
 * first dialog must show the given title and text, pass the usability check on its three views,
 * and close on OK. The second dialog gets whitespace-only text and must never reach the showing
 * state.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.maybe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.Screen;

/** A level-up notice shows its title and text until OK; one without a title or text never shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class LevelUpTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own set-up host
     * activity. closeHost tears that activity down afterwards so it does not outlive the test.
     */
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    @Test
    public void aLevelUpIsToldUntilOk() {
        LevelUpDialog dialog = new LevelUpDialog(host.get());
        dialog.showLevelUp("Level 5", "New gifts unlocked", "");
        // Screen.layOut returns the dialog's laid-out window view. assertUsable then checks the
        // title, content and OK views on that view before their texts are read.
        View window = Screen.layOut(dialog);
        Screen.assertUsable(window, R.id.tvTitle, R.id.tvContent, R.id.tvOk);
        assertEquals("Level 5", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("New gifts unlocked", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        // A click on OK is the only step between the checked texts and the dismissed state, so
        // this click is what has to close the dialog.
        dialog.findViewById(R.id.tvOk).performClick();
        assertFalse(dialog.isShowing());

        LevelUpDialog blank = new LevelUpDialog(host.get());
        // The text is a single space, not an empty string, and the title is set. A dialog that
        // only rejects empty text would show here, so blank text has to count as missing too.
        blank.showLevelUp("Level 6", " ", "");
        assertFalse(blank.isShowing());
    }
}
