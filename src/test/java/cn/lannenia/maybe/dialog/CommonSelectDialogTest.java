package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.dialog.DialogCallbackBase;
import app.util4.TextPair;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The one-wheel picker as the profile editor opens it: it starts on the preselected item, and
 * confirm hands on the label of the item the wheel stands on.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonSelectDialogTest {
    @Test
    public void confirmHandsOnTheItemTheWheelStandsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder confirmed = new StringBuilder();
        CommonSelectDialog dialog = new CommonSelectDialog(activity, new DialogCallbackBase() {
            @Override
            public void onConfirm(Object result) {
                confirmed.append(((TextPair) result).first);
            }
        });
        dialog.setListData(Arrays.asList("junior", "senior", "college"));
        dialog.setMode(CommonSelectDialog.MODE_SINGLE);
        dialog.setSelectedItem("senior");
        dialog.show();
        assertEquals(1, dialog.wheelViewLeft.getCurrentItem());

        dialog.wheelViewLeft.setCurrentItem(2);
        // BaseDialog's bound click handler (ButterKnife's debounce is global across tests).
        dialog.click(dialog.mTvConfirm);
        assertEquals("college", confirmed.toString());
    }
}
