package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.router.SchemeRouter;

import cn.lannenia.favo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A web link with popup=1 opens in the H5 dialog over the page; the page's wlmaybe://webview/pop closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewDialogTest {

    @Test
    public void aPopupLinkLoadsInTheDialogAndThePageCanCloseIt() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        String url = "https://h5.example.com/event?popup=1&ratio=1";

        assertTrue(SchemeRouter.handleUri(url, null));
        shadowOf(Looper.getMainLooper()).idle();
        WebViewDialog dialog = (WebViewDialog) controller.get().getSupportFragmentManager().findFragmentByTag(WebViewDialog.class.getName());
        assertTrue(dialog.getDialog().isShowing());
        WebView web = dialog.requireView().findViewById(R.id.webView1);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wlmaybe://webview/pop"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        controller.pause().stop().destroy();
    }
}
