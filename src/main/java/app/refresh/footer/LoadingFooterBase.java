/*
 * Base for footers: a LoadingHeaderBase that ignores the pull/release state changes.
 */
package app.refresh.footer;

import android.view.View;

import app.refresh.header.LoadingHeaderBase;

public abstract class LoadingFooterBase extends LoadingHeaderBase {
    public LoadingFooterBase() {
    }

    @Override
    public void onStateChanged(View footer, boolean pulling) {
    }
}
