/*
 * List of fragment pager items with a fluent FragmentCreator builder. Each add appends to the one
 * list created in the builder's constructor and returns the builder for chaining. build hands back
 * that same list rather than a copy, so later adds on the builder still change it.
 */
package app.pager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class PagerItems extends ItemList<FragmentPagerItem> {

    public PagerItems(Context context) {
        super(context);
    }


    public static class FragmentCreator {

        public final PagerItems items;

        public FragmentCreator(Context context) {
            items = new PagerItems(context);
        }

        public FragmentCreator add(CharSequence title, Class<? extends Fragment> clazz) {
            return add(FragmentPagerItem.of(title, clazz));
        }

        public FragmentCreator add(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
            return add(FragmentPagerItem.of(title, clazz, args));
        }

        public FragmentCreator add(FragmentPagerItem item) {
            items.add(item);
            return this;
        }

        public PagerItems build() {
            return items;
        }
    }
}
