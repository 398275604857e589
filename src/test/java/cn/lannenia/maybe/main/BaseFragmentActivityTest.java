/*
 * Checks BaseFragmentActivity's hosting through a minimal subclass whose createFragment returns an
 * empty-layout fragment. The fragment must sit in frame_layout, be tagged with its class name and
 * receive the intent's extras as its arguments. The back button must finish the page.
 */
package cn.lannenia.maybe.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.base.fragment.BaseFragment;

import cn.lannenia.maybe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    /**
     * Smallest BaseFragment: it only supplies the empty_view layout.
     */
    public static class PageFragment extends BaseFragment {
        @Override
        public int getLayoutId() {
            return R.layout.empty_view;
        }
    }

    public static class PageActivity extends BaseFragmentActivity {
        @Override
        public BaseFragment createFragment() {
            return new PageFragment();
        }
    }

    @Test
    public void hostsItsFragmentWithTheIntentExtrasAndBackCloses() {
        // A uid of 42 is the extra that must reappear in the fragment's arguments.
        Intent intent = new Intent().putExtra("uid", 42L);
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class, intent).setup();
        PageActivity activity = controller.get();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(page instanceof PageFragment);
        assertEquals(42L, page.getArguments().getLong("uid"));
        assertEquals(PageFragment.class.getName(), page.getTag());

        activity.btnBack.performClick();
        // Idled before isFinishing is read, so any work the click queued on the main looper has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
