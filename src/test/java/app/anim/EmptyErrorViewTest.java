/*
 * Checks the status view end to end. It starts GONE, show makes it VISIBLE with the given text, a
 * tap on its image calls the listener once, and hide makes it GONE again.
 */
package app.anim;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.lannenia.maybe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmptyErrorViewTest {

    @Test
    public void showsItsTextOnlyWhenShownAndATapAsksToLoadAgain() {
        EmptyErrorView statusView = EmptyErrorView.create(RuntimeEnvironment.getApplication(), "No friends yet");
        View view = statusView.getView();
        assertEquals(View.GONE, view.getVisibility());

        // A one-element array, so the lambda can count taps.
        int[] retries = {0};
        statusView.setOnClickListener(() -> retries[0]++);
        statusView.show();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("No friends yet", ((TextView) view.findViewById(R.id.tv_empty)).getText().toString());

        // The tap lands on the image iv_empty, and it must reach the listener set above.
        view.findViewById(R.id.iv_empty).performClick();
        assertEquals(1, retries[0]);

        statusView.hide();
        assertEquals(View.GONE, view.getVisibility());
    }
}
