/*
 * Shows media items as ViewPager pages, asking the image loader for each page's view and loading
 * the item's url into it. setData and the setters only store values; start() builds a new adapter
 * from the stored items and, with auto-play on and two or more items, begins a self-reposting
 * runnable. Page selection redraws the dot row and is forwarded to an optional page-change
 * listener. Detaching from the window stops the runnable, so start() must be called again to
 * resume auto-play.
 */
package cn.lannenia.base.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.media.MediaItem;
import app.media.callback.IntCallback;
import app.media.image.ImageLoader;

import cn.lannenia.base.view.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of media items: each page is a view from the image loader showing the item's url;
 * with auto-play on, start() turns the pages every play interval, wrapping to the first after the
 * last. Dots at the bottom mark the current page; a page click reports its position.
 */
public class Banner extends FrameLayout {
    private final BannerViewPager viewPager;
    private final List<MediaItem> items = new ArrayList<>();
    private ImageLoader imageLoader;
    private IntCallback clickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlay = true;
    private long playIntervalMs = 3000;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Moves to the next page modulo the item count, so with 3 items page 2 goes to (2+1)%3 = 0. It
     * reposts itself every interval even when there is one page or none, and keeps running until
     * removeCallbacks stops it.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size());
            }
            postDelayed(this, playIntervalMs);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The internal listener stays registered for good; an outside listener is held in a field
        // and called from here, so setOnPageChangeListener replaces it rather than adding another.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The dots read the current item in dispatchDraw, so a new selection needs a
                // redraw.
                invalidate();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** The voice room sets an indicator style; this banner always marks pages with its dots. */
    public void setBannerStyle(int style) {
    }

    /**
     * The pager is not told of the change; the new items show only after start() sets a fresh
     * adapter. A null list leaves the banner empty.
     */
    public void setData(List<? extends MediaItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    public void setImageLoader(ImageLoader<? extends View> imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** Seconds between pages while auto-playing. */
    public void setPlayInterval(int seconds) {
        // Multiplying by a long avoids int overflow; 5 seconds gives 5000 ms.
        playIntervalMs = seconds * 1000L;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOffscreenLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnBannerClickListener(IntCallback listener) {
        clickListener = listener;
    }

    /** Shows the data from the first page and starts auto-play. */
    @SuppressWarnings("unchecked")
    public void start() {
        // Cancels any earlier loop first, so calling start() twice does not turn pages twice per
        // interval.
        removeCallbacks(turnPage);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Context context = container.getContext();
                // With no image loader each page is a blank view with a click handler.
                View page = imageLoader != null ? imageLoader.createView(context) : new View(context);
                if (imageLoader != null) {
                    imageLoader.load(context, items.get(position).getUrlPath(), false, page);
                }
                // The position is captured when the page is built, so the click reports the index
                // into items at that time.
                page.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onProgress(position);
                    }
                });
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view serves as its own key object for the pager.
                return view == object;
            }
        });
        invalidate();
        // One page or none gives nothing to turn, so auto-play is not started.
        if (autoPlay && items.size() > 1) {
            postDelayed(turnPage, playIntervalMs);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the reposting runnable would keep firing after the view leaves the screen.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the dots are painted over the pages.
        super.dispatchDraw(canvas);
        int count = items.size();
        if (count < 2) {
            return;
        }
        // Dots are centred in one row: at density 2 the radius is 6 px and the gap 24 px, so 3
        // dots on a 720 px width sit at x = (720 - 48) / 2 = 336, 360 and 384, 18 px above the
        // bottom.
        float radius = 3 * getResources().getDisplayMetrics().density;
        float gap = radius * 4;
        float x = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() - radius * 3;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + gap * i, y, radius, dotPaint);
        }
    }
}
