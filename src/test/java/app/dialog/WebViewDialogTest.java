/*
 * Routes an ordinary web link marked popup=1 and checks that it opens as a dialog fragment over
 * the host instead of a new activity. The fragment is found in the host's fragment manager, tagged
 * with its class name. The page's close is simulated by calling the web view client's
 * shouldOverrideUrlLoading directly with the app's pop link.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.router.SchemeRouter;

import cn.lannenia.favo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.Screen;

/** A web link with popup=1 opens in the H5 dialog over the page; the page's wlmaybe://webview/pop closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WebViewDialogTest {

    @Test
    public void aPopupLinkLoadsInTheDialogAndThePageCanCloseIt() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        String url = "https://h5.example.com/event?popup=1&ratio=1";

        // The router reports the link as handled.
        assertTrue(SchemeRouter.handleUri(url, null));
        // Idling the main looper runs the fragment transaction that shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        WebViewDialog dialog = (WebViewDialog) controller.get().getSupportFragmentManager().findFragmentByTag(WebViewDialog.class.getName());
        assertTrue(dialog.getDialog().isShowing());
        View window = Screen.layOut(dialog.getDialog());
        Screen.assertUsable(window, R.id.iv_back, R.id.iv_close);
        WebView web = dialog.requireView().findViewById(R.id.webView1);
        // The shadow records the exact URL loaded, query included.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Returning true means the client took over the pop link instead of loading it; after
        // idling, the fragment is removed.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wlmaybe://webview/pop"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        controller.pause().stop().destroy();
    }
}
