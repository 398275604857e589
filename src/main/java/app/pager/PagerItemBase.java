/*
 * Base type for pager entries that keeps the title shown on each tab.
 */
package app.pager;

public abstract class PagerItemBase {

    public final CharSequence title;

    public PagerItemBase(CharSequence title, float width) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }
}
