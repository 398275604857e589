package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.message.group.bean.DiversionRecommend;

import com.google.gson.Gson;

import java.time.Duration;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DiversionRedPackTest {

    /**
     * The main page's diversion red pack: the recommended group's pack shows the group, and a tap
     * on open hands on (once, after the spin) to where the main page closes it and enters the group.
     */
    @Test
    public void theGroupsPackOpensOnceAfterTheSpin() {
        DiversionRecommend recommend = new Gson().fromJson(
                "{\"diversion_red_pack\":{\"group_id\":12,\"group_im_id\":\"t12\",\"group_name\":\"Night owls\"}}",
                DiversionRecommend.class);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        RedPackOpenDialog dialog = new RedPackOpenDialog(host.get());
        long[] opened = {0, 0};
        dialog.showPack(recommend.getDiversion_red_pack(), () -> {
            opened[0]++;
            opened[1] = recommend.getDiversion_red_pack().getGroup_id();
            dialog.resetOpen();
            return Unit.INSTANCE;
        });
        assertEquals("Night owls", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());

        View open = dialog.findViewById(R.id.ivOpen);
        open.performClick();
        assertFalse(open.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, opened[0]);
        assertEquals(12, opened[1]);
        assertFalse(dialog.isShowing());
        host.pause().stop().destroy();
    }
}
