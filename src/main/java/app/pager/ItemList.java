/*
 * ArrayList of pager items that also carries the Context needed to instantiate their fragments.
 */
package app.pager;

import android.content.Context;

import java.util.ArrayList;

public abstract class ItemList<T extends PagerItemBase> extends ArrayList<T> {

    public final Context context;

    public ItemList(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
