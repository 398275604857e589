/*
 * Shows lists of NewbieRewardsTaskBean in NewbieRewardsDialog, each test on its own host activity
 * that it builds and tears down. The first test lays out three tasks and saves a screenshot. It
 * checks the close view, the first row, that row's text and the action button, then follows the
 * button to the activity it starts. The second test passes only a finished task and checks the
 * button's fallback text.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.NewbieRewardsTaskBean;
import cn.lannenia.maybe.my.ManorActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.Screen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class NewbieRewardsTest {

    /**
     * The newbie tasks: the button belongs to the first task not yet done (a done task has no
     * link), and it closes the sheet and opens that task's page.
     */
    @Test
    public void theButtonLeadsToTheFirstUnfinishedTask() {
        // Started activities are recorded on the application's shadow, so the intent is read from
        // there.
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        NewbieRewardsDialog dialog = new NewbieRewardsDialog(host.get());
        // The first task has an empty link, so the second is the first task with a link. Its
        // button text "Plant" and its link to manor/home?uid=7 decide the action.
        dialog.showTasks(List.of(
                new NewbieRewardsTaskBean("Fill in your profile", "", "", "10", "#FF0000", "Done"),
                new NewbieRewardsTaskBean("Plant your first seed", "wlmaybe://manor/home?uid=7", "", "20", "#FF0000", "Plant"),
                new NewbieRewardsTaskBean("Say hello", "wlmaybe://me/setting", "", "30", "#FF0000", "Go")));
                View window = Screen.layOut(dialog);
                Screen.save(window, "newbie");
                RecyclerView tasks = window.findViewById(R.id.recycler_view);
                // The usable check is given views instead of ids, because the first row and its
                // task text live inside the RecyclerView.
                Screen.assertUsable(window.findViewById(R.id.iv_close), tasks.getChildAt(0), tasks.getChildAt(0).findViewById(R.id.task_tv), window.findViewById(R.id.action_tv));

        // The button shows the second task's text, not the first task's "Done" or the third's
        // "Go".
        assertEquals("Plant", ((TextView) dialog.findViewById(R.id.action_tv)).getText().toString());
        dialog.findViewById(R.id.action_tv).performClick();
        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ManorActivity.class.getName(), opened.getComponent().getClassName());
        // uid=7 from the link's query must arrive as a long extra on the ManorActivity intent. The
        // 0 default would show that the extra was missing.
        assertEquals(7L, opened.getLongExtra("uid", 0));
        host.pause().stop().destroy();
    }

    /** With every task done the sheet still shows, its button falling back to the "go finish" text. */
    @Test
    public void withEveryTaskDoneTheSheetStillShows() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        NewbieRewardsDialog dialog = new NewbieRewardsDialog(host.get());
        // The only task has no link, so no unfinished task is left to take the button from.
        dialog.showTasks(List.of(new NewbieRewardsTaskBean("Fill in your profile", "", "", "10", "#FF0000", "Done")));

        assertTrue(dialog.isShowing());
        // The expected fallback is read through the host's resources, so the test follows whatever
        // go_finish resolves to.
        assertEquals(host.get().getString(R.string.go_finish), ((TextView) dialog.findViewById(R.id.action_tv)).getText().toString());
        host.pause().stop().destroy();
    }
}
