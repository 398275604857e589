/*
 * Opens an InputDialog with the current title "Boss" and the member name "Mia". A Kotlin callback
 * collects each accepted title into a list. The test checks the prefilled field and the prompt. It
 * then tries a title with a space and "!", which must raise a toast and save nothing, and then
 * "组长2", which is saved once and closes the dialog.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lannenia.maybe.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import testing.Screen;

/**
 * Setting a member's title: the field starts with the old title; a title of letters, digits or
 * Chinese is saved, anything else is refused with a toast and the dialog stays open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class MemberTitleTest {
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    @Test
    public void onlyPlainTitlesAreSaved() {
        // Collects every title passed to the save callback. An empty list after the refused save
        // shows the callback was never called.
        List<String> saved = new ArrayList<>();
        InputDialog dialog = new InputDialog(host.get());
        dialog.showInput("Boss", "Mia", title -> {
            saved.add(title);
            return Unit.INSTANCE;
        });
        EditText field = dialog.findViewById(R.id.title_et);
        View window = Screen.layOut(dialog);
        Screen.save(window, "member_title");
        Screen.assertUsable(window, R.id.close_iv, R.id.title_et, R.id.iv_clear, R.id.save_tv);
        assertEquals("Boss", field.getText().toString());
        // The member name is quoted inside the prompt with Chinese quotation marks.
        assertEquals("请为“Mia”设置头衔", ((TextView) dialog.findViewById(R.id.tips_tv)).getText().toString());

        // Only the space and the exclamation mark make this title invalid, since its letters alone
        // would pass.
        field.setText("Big boss!");
        dialog.findViewById(R.id.save_tv).performClick();
        assertTrue(dialog.isShowing());
        // The toast text is the rule itself: only Chinese, English letters and digits may be
        // entered.
        assertEquals("仅支持输入中文、英文、数字", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), saved);

        // Chinese characters together with a digit are accepted, so the callback gets exactly this
        // string and the dialog closes.
        field.setText("组长2");
        dialog.findViewById(R.id.save_tv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("组长2"), saved);
    }
}
