package cn.lannenia.maybe.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.events.IntentPayload;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A tapped push or an outside wlmaybe:// link (a browser's) lands here: its intent goes on as a sticky IntentPayload and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class UriSchemeProcessActivityTest {

    @Test
    public void forwardsTheNewestIntentAndFinishes() {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), UriSchemeProcessActivity.class);
        ActivityController<UriSchemeProcessActivity> controller = Robolectric.buildActivity(UriSchemeProcessActivity.class, first).create().start();
        Intent newer = new Intent(first).putExtra("push_content", "{\"a\":2}");
        controller.newIntent(newer).resume();

        IntentPayload payload = EventBus.getDefault().removeStickyEvent(IntentPayload.class);
        assertEquals("{\"a\":2}", payload.intent.getStringExtra("push_content"));
        assertTrue(controller.get().isFinishing());
    }

    /** The package manager hands a browser's VIEW of a wlmaybe:// link to this page. */
    @Test
    public void anOutsideLinkResolvesToThisPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wlmaybe://video/dating")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(UriSchemeProcessActivity.class.getName(), page.activityInfo.name);
        assertTrue(page.activityInfo.exported);
    }
}
