/*
 * Inflates the real banner binding into a bare activity. It gives the banner two media items and a
 * loader that records urls and returns plain Views as pages. It sets a 2-unit play interval and
 * starts playback. The main looper's fake clock is then advanced in 2-second steps while the
 * ViewPager, the banner's first child, is read for its current item. A click on one of the pager's
 * children checks the reported position.
 */
package cn.lannenia.base.view.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.media.MediaItem;
import app.media.image.ImageLoader;
import app.ui.binding.RecentTopBannerBinding;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A banner loads each item's url into a page from its loader, turns pages every play interval
 * (wrapping after the last) and reports a page click with its position.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * A minimal MediaItem: only the url and a false video flag.
     */
    private static MediaItem item(String url) {
        return new MediaItem() {
            @Override
            public String getUrlPath() {
                return url;
            }

            @Override
            public boolean isVideo() {
                return false;
            }
        };
    }

    @Test
    public void autoPlayWrapsAndClickReportsPosition() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        RecentTopBannerBinding binding = RecentTopBannerBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        Banner banner = binding.banner;
        List<String> loaded = new ArrayList<>();
        banner.setData(Arrays.asList(item("a"), item("b")));
        // Records each url instead of loading an image; createView gives each page a plain View,
        // which is the view clicked later.
        banner.setImageLoader(new ImageLoader<View>() {
            @Override
            public void load(Context context, String uri, boolean isBlurImage, View iv) {
                loaded.add(uri);
            }

            @Override
            public View createView(Context context) {
                return new View(context);
            }
        });
        int[] clicked = {-1};
        banner.setOnBannerClickListener(position -> clicked[0] = position);
        // The test treats this value as seconds: each 2-second advance below is expected to turn
        // exactly one page.
        banner.setPlayInterval(2);
        banner.start();
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Running pending work lets the pages be built, loading "a" then "b".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b"), loaded);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With two items, the turn after index 1 wraps to index 0.
        assertEquals(0, pager.getCurrentItem());

        // The test expects the pager's child at index 1 to be the page for position 1.
        pager.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
        controller.pause().stop().destroy();
    }
}
