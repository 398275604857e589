/*
 * Builds lists of MediaItemBean and opens the viewer through AppRouter, takes the intent
 * Robolectric recorded for that start, and builds ImageViewer from it. The tests check the page
 * count and start page with tap-to-close, the release of a video page's player once the pager
 * leaves it, and drag-to-close using the synthetic touch stream from drag. Each test idles the
 * main looper after setup so that work the viewer posts, such as making pages, has run before
 * anything is checked.
 */
package cn.lannenia.maybe.view.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
        // The 1 given to BundleFactory.create is the start index, which is why the current item is
        // expected to be 1.
        AppRouter.navigateRoute("/setting/media_viewer", BundleFactory.create(media, 1));
        // navigateRoute starts the activity from the application, and getNextStartedActivity
        // returns that intent, confirming the route resolves to ImageViewer.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), intent.getComponent().getClassName());

        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, viewer.viewPager.getAdapter().getCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        // getChildAt(0) is the pager's first child view, whichever page it holds; a tap on any
        // photo's ivPhoto is enough to finish the viewer.
        viewer.viewPager.getChildAt(0).findViewById(R.id.ivPhoto).performClick();
        assertTrue(viewer.isFinishing());
    }

    /** Opened on a video between two photos, the viewer releases that video's player when the user swipes on. */
    @Test
    public void theVideoSwipedAwayFromIsReleasedThoughTheViewerOpenedOnIt() {
        ArrayList<MediaItemBean> media = new ArrayList<>();
        media.add(new MediaItemBean("http://127.0.0.1:9/a.jpg", "", MediaItemBean.RESOURCE_TYPE_PICTURE));
        media.add(new MediaItemBean("http://127.0.0.1:9/b.jpg", "http://127.0.0.1:9/b.mp4", MediaItemBean.RESOURCE_TYPE_VIDEO));
        media.add(new MediaItemBean("http://127.0.0.1:9/c.jpg", "", MediaItemBean.RESOURCE_TYPE_PICTURE));
        AppRouter.navigateRoute("/setting/media_viewer", BundleFactory.create(media, 1));
        // The extra is put onto the intent the route produced, so the viewer built from it reads
        // it alongside the route's own extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().putExtra("trend_meida_blur", false);
        // visible() attaches the window, so the pager lays out and creates its page views before
        // the loop below reads them.
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageViewer.MediaViewHolder video = null;
        // Each page view carries its MediaViewHolder as its tag; the loop keeps the holder with a
        // videoView, the page at index 1 that the viewer opened on.
        for (int i = 0; i < viewer.viewPager.getChildCount(); i++) {
            ImageViewer.MediaViewHolder holder = (ImageViewer.MediaViewHolder) viewer.viewPager.getChildAt(i).getTag();
            if (holder.videoView != null) {
                video = holder;
            }
        }
        assertTrue(video != null);

        // setCurrentItem with smoothScroll false changes the page without an animation, and the
        // idle then runs the callbacks that page change posts.
        viewer.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, viewer.currentPosition);
        // The test still holds the holder, so a videoView field set to null shows that the viewer
        // released that page's player.
        assertTrue(video.videoView == null);
    }

    /** A photo dragged down a little springs back; dragged down far enough (to 80% of its size), it closes the viewer. */
    @Test
    public void aPhotoDraggedFarEnoughDownClosesTheViewer() {
        ArrayList<MediaItemBean> media = new ArrayList<>();
        media.add(new MediaItemBean("http://127.0.0.1:9/a.jpg", "", MediaItemBean.RESOURCE_TYPE_PICTURE));
        AppRouter.navigateRoute("/setting/media_viewer", BundleFactory.create(media, 0));
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both drag distances are taken from the pager's width: for a pager 400 px wide, the drags
        // are 40 px and then 200 px.
        drag(viewer.viewPager, viewer.viewPager.getWidth() / 10);
        assertFalse(viewer.isFinishing());
        drag(viewer.viewPager, viewer.viewPager.getWidth() / 2);
        assertTrue(viewer.isFinishing());
    }

    /**
     * Sends a complete gesture: a DOWN, ten MOVEs 10 ms apart that each add a tenth of dy, and an
     * UP at the full distance 200 ms after the start. It then idles the looper so that any close
     * or spring-back work has run before the caller checks.
     */
    static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        // Starting a quarter of the way down leaves the rest of the view below for the drag.
        float x = view.getWidth() / 2f, y = view.getHeight() / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Dividing by 10f keeps small steps from being cut to zero: with dy 5, the first step
            // is 0.5 px instead of 0.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
