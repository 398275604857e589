package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.VideoInviteUserBean;

import java.util.Collections;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The invite list as the pickup page's invite bar opens it: each inviter is a row, and the row's
 * call button hands the inviter's uid and call type to the page, which starts the call.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoInviteListTest {
    @Test
    public void theCallButtonHandsOnTheInvitersUidAndType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder started = new StringBuilder();
        VideoAndAudioInviteListDialog dialog = new VideoAndAudioInviteListDialog(activity);
        dialog.showInviteList(Collections.singletonList(new VideoInviteUserBean(
                "Hangzhou", 25, "", null, null, "Mia", "ONLINE", 42L, "VOICE")), (uid, type) -> {
            started.append(uid).append(' ').append(type);
            return Unit.INSTANCE;
        });
        RecyclerView list = dialog.findViewById(cn.lannenia.maybe.R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_online_status).getVisibility());
        row.findViewById(R.id.iv_action).performClick();
        assertEquals("42 VOICE", started.toString());
    }
}
