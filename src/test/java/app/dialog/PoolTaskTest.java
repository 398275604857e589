/*
 * Opens the task dialog with three tasks, the first flagged true and the others null, and reads
 * the dialog's marks back with selected(). It checks that the first task starts marked. It then
 * calls the dialog's own onItemClick for position 2, which must move the mark to Draw without
 * dispatching. The dispatch button must then pass that marked task to the callback. A screenshot
 * and usability checks run against the laid-out sheet.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.pool.bean.PoolDataBean;
import cn.lannenia.maybe.pool.bean.PoolMember;
import cn.lannenia.maybe.pool.bean.PoolTask;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;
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

import testing.Screen;

/**
 * Dispatching a pool member: the first task starts selected, a tap moves the one selection, and
 * the dispatch button hands on the selected task.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PoolTaskTest {
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    /**
     * A null flag counts as unselected because Boolean.TRUE.equals(null) is false; collecting
     * every marked task, not just the first, lets a stale second mark fail the checks.
     */
    private static List<PoolTask> selected(List<PoolTask> tasks) {
        List<PoolTask> out = new java.util.ArrayList<>();
        for (PoolTask task : tasks) {
            if (Boolean.TRUE.equals(task.isSelected())) out.add(task);
        }
        return out;
    }

    @Test
    public void oneTaskStaysSelectedAndIsDispatched() {
        // Draw is at index 2, the position tapped below.
        List<PoolTask> tasks = Arrays.asList(new PoolTask("Sing", "", true), new PoolTask("Dance", "", null),
                new PoolTask("Draw", "", null));
        PoolDataBean pool = new PoolDataBean(null, null, null, null, 1, null, null, null, 1, null, "", tasks);
        PoolMember member = new PoolMember(7L, null, null, null, null, null, "Mia", null, null);
        PoolTask[] dispatched = {null};
        PoolTaskDialog dialog = new PoolTaskDialog(host.get());
        dialog.showTasks(pool, member, task -> {
            dispatched[0] = task;
            return Unit.INSTANCE;
        });
        assertEquals(Arrays.asList(tasks.get(0)), selected(tasks));

        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        View sheet = Screen.layOut(dialog);
        Screen.save(sheet, "pool_task");
        // The third row is the one tapped later, so it must be laid out and usable alongside the
        // dispatch button.
        Screen.assertUsable(list.getChildAt(2), sheet.findViewById(R.id.dispatch_task_tv));
        Screen.assertUsable(list.getChildAt(2), R.id.task_tv);
        // The dialog is itself the item-click handler, so calling its onItemClick directly
        // exercises the same path a tap takes.
        dialog.onItemClick((BaseQuickAdapter) list.getAdapter(), list, 2);
        assertEquals(Arrays.asList(tasks.get(2)), selected(tasks));
        // Moving the selection must not dispatch anything on its own.
        assertNull(dispatched[0]);

        dialog.findViewById(R.id.dispatch_task_tv).performClick();
        assertEquals("Draw", dispatched[0].getName());
    }
}
