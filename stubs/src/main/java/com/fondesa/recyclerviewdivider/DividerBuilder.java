// Stand-in for recycler-view-divider 3.x (com.fondesa.recyclerviewdivider, not served): the
// builder's called members; every caller asks for space dividers of a size in pixels.
package com.fondesa.recyclerviewdivider;

public class DividerBuilder {
    private int size = 1;

    /** The dividers are empty space. */
    public DividerBuilder asSpace() {
        return this;
    }

    public DividerBuilder size(int size) {
        this.size = size;
        return this;
    }

    /** No divider before the first item: already so. */
    public DividerBuilder hideFirstDivider() {
        return this;
    }

    /** No divider after the last item: already so. */
    public DividerBuilder hideLastDivider() {
        return this;
    }

    public DividerDecoration build() {
        return new DividerDecoration(size);
    }
}
