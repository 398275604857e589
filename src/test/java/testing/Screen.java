package testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A page as a person sees it on a 1080x2220 screen (a test class with
 * {@code @Config(qualifiers = "w360dp-h740dp-xxhdpi")} and {@code @GraphicsMode(NATIVE)}): lays a
 * window out as the screen would, and checks that the views a person uses are shown, have a size,
 * lie inside their window (or inside the scrolling parent that brings them into it) and show a word,
 * a hint or an image, their text readable on what lies behind it.
 */
public final class Screen {
    public static final int WIDTH = 1080;
    public static final int HEIGHT = 2220;

    private Screen() {
    }

    public static View layOut(Activity activity) {
        return layOut(activity.getWindow());
    }

    public static View layOut(Dialog dialog) {
        return layOut(dialog.getWindow());
    }

    /**
     * Measures and lays the window's decor out as its attributes ask, twice, idling the main looper between. The
     * looper is idled first, so that a window just shown is attached before it is measured (a ViewPager makes its
     * pages only when measured attached, and a later measure of the same size is skipped).
     */
    public static View layOut(Window window) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = window.getDecorView();
        for (int pass = 0; pass < 2; pass++) {
            WindowManager.LayoutParams lp = window.getAttributes();
            decor.measure(spec(lp.width, WIDTH), spec(lp.height, HEIGHT));
            int w = decor.getMeasuredWidth();
            int h = decor.getMeasuredHeight();
            int vertical = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int horizontal = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int x = horizontal == Gravity.LEFT ? 0 : horizontal == Gravity.RIGHT ? WIDTH - w : (WIDTH - w) / 2;
            int y = vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM ? HEIGHT - h : (HEIGHT - h) / 2;
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) x = 0;
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) y = 0;
            decor.layout(x, y, x + w, y + h);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return decor;
    }

    private static int spec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(Math.min(size, screen), View.MeasureSpec.EXACTLY);
    }

    /** The views with these ids under root, each checked as {@link #assertUsable(View...)} does. */
    public static void assertUsable(View root, int... ids) {
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
            if (views[i] == null) fail("no view " + name(root, ids[i]) + " on the page");
        }
        assertUsable(views);
    }

    /** Fails, naming each view and what is wrong with it, unless every view can be seen and used. */
    public static void assertUsable(View... views) {
        List<String> faults = new ArrayList<>();
        for (View v : views) {
            String fault = fault(v);
            if (fault != null) faults.add(name(v, v.getId()) + ": " + fault);
        }
        if (!faults.isEmpty()) fail(String.join("\n", faults));
    }

    private static String fault(View v) {
        if (!v.isShown() || v.getAlpha() == 0f) return "not shown";
        if (v.getWidth() <= 0 || v.getHeight() <= 0) return "no size (" + v.getWidth() + "x" + v.getHeight() + ")";
        String place = place(v);
        if (place != null) return place;
        if (!shows(v)) return "shows no word, hint or image";
        if (v instanceof TextView && !readable((TextView) v)) return "its text can't be read on its background";
        return null;
    }

    /** Null when the view lies inside its window, or inside the scrolling parent that scrolls it into view. */
    private static String place(View v) {
        Rect r = rectInWindow(v);
        View scroller = scrollingParent(v);
        if (scroller == null) {
            View root = v.getRootView();
            r.offset(-root.getLeft(), -root.getTop()); // a dialog's decor lies where its gravity puts it
            if (r.left < 0 || r.top < 0 || r.right > root.getWidth() || r.bottom > root.getHeight()) {
                return "outside the window at " + r.toShortString() + " (window " + root.getWidth() + "x" + root.getHeight() + ")";
            }
            Rect visible = new Rect();
            if (!v.getGlobalVisibleRect(visible) || visible.width() < r.width() || visible.height() < r.height()) {
                return "cut off by its parent (" + visible.toShortString() + " of " + r.toShortString() + ")";
            }
            if (root.getWidth() > WIDTH || root.getHeight() > HEIGHT) return "its window is larger than the screen";
            return null;
        }
        if (scroller.getWidth() <= 0 || scroller.getHeight() <= 0) return "its scrolling parent has no size";
        Rect s = rectInWindow(scroller);
        boolean horizontal = scroller instanceof HorizontalScrollView || scroller instanceof ViewPager
                || (scroller instanceof RecyclerView && ((RecyclerView) scroller).getLayoutManager() != null
                && ((RecyclerView) scroller).getLayoutManager().canScrollHorizontally());
        if (horizontal ? r.top < s.top || r.bottom > s.bottom : r.left < s.left || r.right > s.right) {
            return "outside its scrolling parent at " + r.toShortString() + " (parent " + s.toShortString() + ")";
        }
        String parentPlace = place(scroller);
        return parentPlace == null ? null : "its scrolling parent is " + parentPlace;
    }

    private static Rect rectInWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static View scrollingParent(View v) {
        View child = v;
        for (ViewParent p = v.getParent(); p instanceof View; child = (View) p, p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof AbsListView || p instanceof RecyclerView || p instanceof ViewPager) {
                return (View) p;
            }
            // The content under a scrolling app bar: scrolling it moves the bar away and brings the content up.
            if (p instanceof CoordinatorLayout && child.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior() instanceof AppBarLayout.ScrollingViewBehavior) {
                return (View) p;
            }
        }
        return null;
    }

    private static boolean shows(View v) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() <= 0 || v.getHeight() <= 0) return false;
        if (v instanceof TextView) {
            // A text view shows its word, hint or drawables; a background alone is no word.
            TextView t = (TextView) v;
            if (t.getText().length() > 0 || (t.getHint() != null && t.getHint().length() > 0)) return true;
            for (Drawable d : t.getCompoundDrawables()) if (d != null) return true;
            if (v instanceof Switch && ((Switch) v).getThumbDrawable() != null) return true; // a switch shows its thumb
            return v instanceof CompoundButton && ((CompoundButton) v).getButtonDrawable() != null;
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) return true;
        if (v.getBackground() != null) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i))) return true;
        }
        return false;
    }

    /** The text's colour, and each coloured part's (spans and links draw in their own), stand out from what is behind. */
    private static boolean readable(TextView t) {
        if (t.getText().length() == 0) return true;
        List<Integer> colours = new ArrayList<>();
        colours.add(t.getCurrentTextColor());
        if (t.getText() instanceof Spanned) {
            Spanned text = (Spanned) t.getText();
            for (CharacterStyle span : text.getSpans(0, text.length(), CharacterStyle.class)) {
                TextPaint paint = new TextPaint(t.getPaint());
                paint.setColor(t.getCurrentTextColor());
                paint.linkColor = t.getLinkTextColors() == null ? paint.getColor() : t.getLinkTextColors().getDefaultColor();
                span.updateDrawState(paint);
                colours.add(paint.getColor());
            }
        }
        int back = behind(t);
        for (int c : colours) {
            if (Color.alpha(c) < 64 || contrast(c, back) < 1.5) return false;
        }
        return true;
    }

    /** The colour behind a view: the first opaque colour (or picture middle) of its own or its parents' backgrounds, else the window's. */
    private static int behind(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            Drawable d = at.getBackground();
            Integer c = null;
            if (d instanceof ColorDrawable) c = ((ColorDrawable) d).getColor();
            if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) {
                c = ((GradientDrawable) d).getColor().getDefaultColor();
            }
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
                // A picture behind the text (the placeholders are one colour): its middle.
                Bitmap b = ((BitmapDrawable) d).getBitmap();
                c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            }
            if (c != null && Color.alpha(c) >= 200) return c;
        }
        return Color.WHITE;
    }

    public static double contrast(int a, int b) {
        double la = luminance(a);
        double lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int c) {
        return 0.2126 * channel(Color.red(c)) + 0.7152 * channel(Color.green(c)) + 0.0722 * channel(Color.blue(c));
    }

    private static double channel(int v) {
        double s = v / 255.0;
        return s <= 0.03928 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4);
    }

    private static String name(View root, int id) {
        try {
            return root.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return root.getClass().getSimpleName() + "#" + id;
        }
    }

    /** Draws the window's decor into target/screens/name.png, to look at the page as a person does. */
    public static File save(View decor, String name) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
