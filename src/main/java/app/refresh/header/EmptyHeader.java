/*
 * A header with no content: a bare View that ignores state, start and finish, and returns 0 from
 * onFinish, so nothing waits on it.
 */
package app.refresh.header;

import android.content.Context;
import android.view.View;

public class EmptyHeader extends LoadingHeaderBase {
    public View view;

    public EmptyHeader(Context context) {
        view = new View(context);
    }

    @Override
    public void onStateChanged(View header, boolean pulling) {

    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onStart(View header) {

    }

    @Override
    public int onFinish(View header) {
        return 0;
    }
}
