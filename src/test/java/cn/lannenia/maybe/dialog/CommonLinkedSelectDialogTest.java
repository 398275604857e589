package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.core.main.dialog.LinkedItem;
import app.dialog.DialogCallbackBase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The two-wheel picker as the profile editor opens it for the home town: turning the province
 * wheel lists that province's cities on the other wheel, from its first, and confirm hands on the
 * city the wheel stands on.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonLinkedSelectDialogTest {
    static class Province implements LinkedItem {
        final String name;
        final List<String> cities;

        Province(String name, String... cities) {
            this.name = name;
            this.cities = Arrays.asList(cities);
        }

        @Override
        public List<?> getSubList() {
            return cities;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    @Test
    public void turningTheProvinceListsItsCities() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder confirmed = new StringBuilder();
        CommonLinkedSelectDialog<Province> dialog = new CommonLinkedSelectDialog<>(activity, new DialogCallbackBase() {
            @Override
            public void onConfirm(Object result) {
                confirmed.append(result);
            }
        });
        dialog.setData(Arrays.asList(new Province("Zhejiang", "Hangzhou", "Ningbo"),
                new Province("Sichuan", "Chengdu", "Mianyang", "Leshan")), null);
        dialog.show();
        dialog.wheelViewRight.setCurrentItem(1);
        assertEquals("Ningbo", dialog.getSelectedValue());

        // A drag that turns the province wheel one step.
        dialog.wheelViewLeft.measure(0, 0);
        dialog.wheelViewLeft.layout(0, 0, 300, dialog.wheelViewLeft.getMeasuredHeight());
        for (int i = 0; i < 100 && dialog.wheelViewLeft.getCurrentItem() == 0; i++) {
            dialog.wheelViewLeft.scrollBy(0, -5);
        }
        assertEquals(1, dialog.wheelViewLeft.getCurrentItem());
        assertEquals(3, dialog.rightAdapter.getItemsCount());
        dialog.click(dialog.mTvConfirm);
        assertEquals("Chengdu", confirmed.toString());
    }
}
