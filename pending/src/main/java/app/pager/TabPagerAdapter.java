package app.pager;

import a.e.h_2;
import a.k.a.g_2;
import a.k.a.j_2;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class TabPagerAdapter extends j_2 {
    public final PagerItems items;
    /**
     * Holds fragments weakly by position, so the cache never keeps a fragment alive.
     */
    public final h_2<WeakReference<Fragment>> fragmentCache;

    public TabPagerAdapter(g_2 fm, PagerItems items) {
        super(fm);
        this.items = items;
        this.fragmentCache = new h_2<>(items.size());
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public float b(int position) {
        return super.b(position);
    }

    @Override
    public Fragment c(int position) {
        return getItemAt(position).instantiate(items.getContext(), position);
    }

    /**
     * Returns null when no fragment was cached at this position, it was removed, or it has been
     * garbage collected.
     */
    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> weakReference = fragmentCache.a(position);
        return weakReference != null ? weakReference.get() : null;
    }

    public FragmentPagerItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public Object a(ViewGroup container, int position) {
        Object item = super.a(container, position);
        // The item's args are copied into the fragment's existing arguments, overwriting equal
        // keys; a fragment without arguments gets nothing.
        if (item instanceof Fragment) {
            FragmentPagerItem pagerItem = items.get(position);
            if (pagerItem != null && pagerItem.getArgs() != null) {
                Bundle args = ((Fragment) item).getArguments();
                if (args != null) {
                    args.putAll(pagerItem.getArgs());
                }
            }
            fragmentCache.c(position, new WeakReference<>((Fragment) item));
        }
        return item;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // The cache entry is cleared before calling super.
        fragmentCache.d(position);
        super.a(container, position, object);
    }

    @Override
    public CharSequence a(int position) {
        return getItemAt(position).getTitle();
    }

    @Override
    public int a(Object object) {
        // POSITION_NONE
        return -2;
    }
}
