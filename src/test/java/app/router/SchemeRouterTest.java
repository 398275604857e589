/*
 * Calls SchemeRouter.handleUri with a null second argument and reads each started activity from
 * the application's shadow to check its component and extras. The second test opens a web page
 * through the router, builds WebViewActivity from the intent that was started, and calls the
 * WebView's chrome client geolocation prompt directly with a recording callback. It then clicks
 * the dialog's positive button. The callback logs one line per answer, which shows that nothing is
 * sent before the click.
 */
package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.lannenia.favo.ui.main.system.SystemMessageActivity;
import cn.lannenia.maybe.WebViewActivity;
import cn.lannenia.maybe.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's links (push, web pages, banners): each known link opens its page with its arguments, a web
 * address opens the web page, an unknown link is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeRouterTest {

    @Test
    public void linksOpenTheirPagesAndAnUnknownLinkIsRefused() {
        Application app = RuntimeEnvironment.getApplication();

        // handleUri returns true for a link it handles, and each true case here starts exactly one
        // activity, which is taken off the queue next.
        assertTrue(SchemeRouter.handleUri("wlmaybe://notification/system", null));
        assertEquals(SystemMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SchemeRouter.handleUri("https://h5.example/page", null));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/page", web.getStringExtra("webUrl"));
        // A refused link returns false; earlier intents were already taken off the queue, so null
        // here means this link started nothing.
        assertFalse(SchemeRouter.handleUri("wlmaybe://no/such/page", null));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(SchemeRouter.handleUri("wlmaybe://main/tab?index=0&tab_type=DISTANCE", null));
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
        // The default of 3 differs from the expected 0, so a missing extra fails instead of
        // passing through the default.
        assertEquals(0, first.getIntExtra("tab_selected", 3));
        // the key the make-friends and group-square tabs read their sub-tab from
        assertEquals("DISTANCE", first.getStringExtra("tab_type_selected"));
    }

    @Test
    public void aWebPageGetsTheLocationOnlyOnceTheUserAllowsIt() {
        Application app = RuntimeEnvironment.getApplication();
        SchemeRouter.handleUri("https://h5.example/page", null);
        ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        WebView web = controller.get().findViewById(cn.lannenia.favo.R.id.webView1);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<String> answers = new ArrayList<>();

        // The callback records origin, allow and retain as one space-separated string, in the
        // order the WebView would receive them.
        chrome.onGeolocationPermissionsShowPrompt("https://h5.example/", (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
        assertTrue("nothing is shared before the user answers", answers.isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work posted by the click before the answers are read.
        shadowOf(Looper.getMainLooper()).idle();
        // allow true with retain false means the location is granted for this prompt only and is
        // not remembered for the origin.
        assertEquals(List.of("https://h5.example/ true false"), answers);
        controller.pause().stop().destroy();
    }
}
