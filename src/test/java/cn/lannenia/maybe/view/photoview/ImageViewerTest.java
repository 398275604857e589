package cn.lannenia.maybe.view.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.bundle.BundleFactory;
import app.router.AppRouter;
import cn.lannenia.common.bean.MediaItemBean;
import cn.lannenia.favo.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The media viewer opened by its route (as image messages, trends and profiles open it) pages
 * through the photos from the one tapped, and a tap on a photo closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Test
    public void mediaRouteShowsThePhotosAndATapCloses() {
        ArrayList<MediaItemBean> media = new ArrayList<>();
        media.add(new MediaItemBean("http://127.0.0.1:9/a.jpg", "", MediaItemBean.RESOURCE_TYPE_PICTURE));
        media.add(new MediaItemBean("http://127.0.0.1:9/b.jpg", "", MediaItemBean.RESOURCE_TYPE_PICTURE));
        AppRouter.navigateRoute("/setting/media_viewer", BundleFactory.create(media, 1));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), intent.getComponent().getClassName());

        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, viewer.viewPager.getAdapter().getCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        viewer.viewPager.getChildAt(0).findViewById(R.id.ivPhoto).performClick();
        assertTrue(viewer.isFinishing());
    }
}
