/*
 * Contract for a showable, hideable view reporting clicks to one listener.
 */
package app.ads.api;

import android.view.View;

public interface StatusView {

    void show();

    void hide();

    View getView();

    void setOnClickListener(ClickListener listener);

    interface ClickListener {
        void onClick();
    }
}
