/*
 * Base for refresh headers and footers. It supplies default ratios of 1.0 and 2.5 and an empty
 * pull-progress hook, and requires a state-change hook.
 */
package app.refresh.header;

import android.view.View;

import app.refresh.RefreshCallback;

public abstract class LoadingHeaderBase implements RefreshCallback {
    public float getMinRatio(View header) {
        return 1.0F;
    }

    public float getMaxRatio(View header) {
        return 2.5F;
    }

    public void onPulling(View header, float pullXRatio, int pullPixel) {
    }

    public abstract void onStateChanged(View header, boolean pulling);
}
