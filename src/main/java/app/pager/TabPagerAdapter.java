/*
 * FragmentPagerAdapter backed by a PagerItems list: the page count, titles and new fragments all
 * come from the item at each position. It keeps weak references to attached fragments, keyed by
 * position, so getCachedFragment can return a live page without keeping it from being collected.
 * getItemPosition reports every page as gone, so notifyDataSetChanged makes the pager run
 * instantiateItem again for each shown page.
 */
package app.pager;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public final PagerItems items;
    public final SparseArrayCompat<WeakReference<Fragment>> fragmentCache;

    public TabPagerAdapter(FragmentManager fm, PagerItems items) {
        super(fm);
        this.items = items;
        // The capacity only sizes the cache from the list at construction; the cache still grows
        // if more positions appear.
        this.fragmentCache = new SparseArrayCompat<>(items.size());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public Fragment getItem(int position) {
        return getItemAt(position).instantiate(items.getContext(), position);
    }

    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> weakReference = fragmentCache.get(position);
        return weakReference != null ? weakReference.get() : null;
    }

    public FragmentPagerItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class reuses a fragment already held by the FragmentManager and calls getItem
        // only for a new page. Copying the item's args below therefore re-applies them to a reused
        // fragment as well.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            FragmentPagerItem pagerItem = items.get(position);
            if (pagerItem != null && pagerItem.getArgs() != null) {
                Bundle args = ((Fragment) item).getArguments();
                if (args != null) {
                    // putAll merges into the fragment's existing bundle, so the item's keys
                    // overwrite keys of the same name. A fragment with no arguments bundle is left
                    // as it is.
                    args.putAll(pagerItem.getArgs());
                }
            }
            fragmentCache.put(position, new WeakReference<>((Fragment) item));
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry first means getCachedFragment returns null for a page once it leaves
        // the pager.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItemAt(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE
        return -2;
    }
}
