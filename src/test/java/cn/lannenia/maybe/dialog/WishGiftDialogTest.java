/*
 * Checks the wish-gift picker using a gift list parsed from inline JSON: two gifts, counts 1, 10
 * and 99, and default count index 1. Confirm is tapped first, and the dialog must stay open
 * because no gift is picked. The pager and both lists are then laid out, with the looper idled, so
 * their rows exist. The second gift and the third count are tapped, and confirm must hand the pair
 * to the callback and close the dialog.
 */
package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.json.JsonUtils;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.my.model.bean.WishGiftListBean;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The wish-gift picker as the wish settings page opens it: confirm does nothing until a gift is
 * picked; then it hands the picked gift and count to the page and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WishGiftDialogTest {
    @Test
    public void confirmHandsOnThePickedGiftAndCount() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WishGiftListBean wishes = JsonUtils.fromJson("{\"gift_list\":[{\"id\":1,\"name\":\"Rose\",\"price\":10},"
                + "{\"id\":2,\"name\":\"Ring\",\"price\":520}],\"gift_num_list\":[1,10,99],\"default_gift_num_index\":1}",
                WishGiftListBean.class);
        StringBuilder picked = new StringBuilder();
        WishGiftDialog dialog = new WishGiftDialog(activity);
        // The callback is a Kotlin function type, so the Java lambda returns Unit.INSTANCE.
        dialog.showWishGifts(wishes, (gift, count) -> {
            picked.append(gift.name).append(' ').append(count);
            return Unit.INSTANCE;
        });
        View confirm = dialog.findViewById(R.id.confirm_tv);
        confirm.performClick();
        assertTrue(dialog.isShowing());

        ViewPager pager = dialog.findViewById(R.id.view_pager);
        RecyclerView counts = dialog.findViewById(R.id.rv_count);
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 600);
        // Idling lets the pager build its page, which holds the gift grid.
        shadowOf(Looper.getMainLooper()).idle();
        // The gift grid lives inside a pager page, so it is looked up under the pager only after
        // that page exists.
        RecyclerView gifts = pager.findViewById(R.id.recyclerview);
        for (View list : new View[] {gifts, counts}) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 600);
        }
        gifts.getChildAt(1).performClick();
        // Index 2 of [1, 10, 99] is 99. This overrides the default index 1, which is 10, giving
        // "Ring 99".
        counts.getChildAt(2).performClick();
        confirm.performClick();
        assertEquals("Ring 99", picked.toString());
        assertFalse(dialog.isShowing());
    }
}
