/*
 * Drives the avatar picker against a fresh local API. Ten avatar URLs and a signed-in user are
 * seeded, the route is navigated, and the activity is built from the intent that navigation
 * started. The window is then measured and laid out by hand so the first grid page has view
 * holders to tap. Picking one shows the save button, and saving finishes the page and changes the
 * session's avatar.
 */
package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.AvatarApi;
import testing.LocalApi;

/** The avatar picker (/setting/select_avatar): nine avatars a page; the save button shows once one is picked, and saves it as the user's avatar. */
@RunWith(RobolectricTestRunner.class)
public class SelectAvatarActivityTest {
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void aPickedAvatarBecomesTheUsersAvatar() throws Exception {
        ApiServer api = LocalApi.fresh();
        // Ten avatars at nine a page need two pager pages, which is the count asserted below; the
        // first page's grid holds nine.
        for (int i = 0; i < 10; i++) AvatarApi.avatars(api.store).add("http://img/avatar" + i + ".png");
        UserSession.saveAccount(JsonUtils.fromJson(api.store.login(api.store.addUser("13800000061", "Ann", 0)).toString(), AccountInfo.class), true);

        // Under Robolectric the navigation only records the started intent, so the activity is
        // built from getNextStartedActivity to receive whatever the route put in it.
        ARouter.getInstance().build("/setting/select_avatar").navigation();
        ActivityController<SelectAvatarActivity> page = Robolectric.buildActivity(SelectAvatarActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ViewPager pager = page.get().findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        View save = page.get().findViewById(R.id.tvSetAvatar);
        assertEquals(View.INVISIBLE, save.getVisibility());

        View root = page.get().getWindow().getDecorView();
        // An unmeasured window leaves the grid without laid-out children, and
        // findViewHolderForAdapterPosition would then return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.recyclerview);
        assertEquals(9, grid.getAdapter().getItemCount());
        // Position 2 is the third URL, the one ending in avatar2, which is the value the session
        // must hold after saving.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        waitFor(() -> page.get().isFinishing());
        assertTrue(page.get().isFinishing());
        assertEquals("http://img/avatar2.png", UserSession.getUserInfo().avatar);
        page.pause().stop().destroy();
        UserSession.signOut();
    }
}
