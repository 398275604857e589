/*
 * Contract for a view that animates when a refresh starts and finishes.
 */
package app.refresh;

import android.view.View;

public interface RefreshCallback {
    void onStart(View header);

    int onFinish(View header);

    View getView();
}
