/*
 * Binds a PackageBean, built positionally, to PackageDetailsDialog in a bare activity. The
 * callback records the item's name and appends a tag if the dialog is still showing when it runs.
 * After checks on the name, the count and two hidden rows, one tap on the action must record just
 * "Rose".
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.PackageBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A backpack item's details: name, count and action show, a missing description and price hide
 * their rows, and the action closes the dialog before handing on the item.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageDetailsTest {
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    @Test
    public void theActionHandsOnTheItem() {
        // Of the positional values, "x2", "Rose" and "Use" are the ones checked on screen. The
        // null fields are the reason the description and price rows must be hidden.
        PackageBean rose = new PackageBean(2, "x2", null, "3 days", null, 5L, "GIFT", "Rose", "Use", "GIFT", null,
                null, null, null, null, 1, null);
        List<String> used = new ArrayList<>();
        PackageDetailsDialog dialog = new PackageDetailsDialog(host.get());
        dialog.bindPackage(rose, bean -> {
            // The tag is added only if the dialog is still up when the callback runs. The expected
            // ["Rose"] therefore shows it was dismissed before the item was handed on.
            used.add(bean.getName() + (dialog.isShowing() ? " while showing" : ""));
            return Unit.INSTANCE;
        });
        assertEquals("Rose", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("x2", ((TextView) dialog.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_desc).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.price_tv).getVisibility());
        // One click must produce exactly one callback call, since the list is compared whole.
        dialog.findViewById(R.id.tv_action).performClick();
        assertEquals(List.of("Rose"), used);
    }
}
