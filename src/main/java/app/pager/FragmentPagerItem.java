/*
 * Describes one pager page as a fragment class name plus an arguments bundle, and creates that
 * fragment on demand. The of factories default width to 1.0. Only the overloads without args
 * create a new empty Bundle. instantiate writes the page position into that same bundle before
 * passing it to Fragment.instantiate, so the position travels with the fragment's arguments.
 */
package app.pager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentPagerItem extends PagerItemBase {
    public final String className;
    public final Bundle args;
    public FragmentPagerItem(CharSequence title, float width, String className, Bundle args) {
        super(title, width);
        this.className = className;
        this.args = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        return of(title, 1.0F, clazz);
    }

    /**
     * This overload passes args through unchanged, so a null bundle here means no position is ever
     * stored.
     */
    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return of(title, 1.0F, clazz, args);
    }

    public static FragmentPagerItem of(CharSequence title, float width, Class<? extends Fragment> clazz) {
        return of(title, width, clazz, new Bundle());
    }

    public static FragmentPagerItem of(CharSequence title, float width, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, width, clazz.getName(), args);
    }

    public Fragment instantiate(Context context, int position) {
        FragmentPagerItem.putPosition(args, position);
        return Fragment.instantiate(context, className, args);
    }

    public Bundle getArgs() {
        return args;
    }

    /**
     * Null args are skipped without error. A created fragment can read its index back under this
     * key.
     */
    public static void putPosition(Bundle args, int position) {
        if (args != null) args.putInt("FragmentPagerItem:Position", position);
    }
}
