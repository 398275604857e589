/*
 * Grants the camera and denies audio in the shadow application, opens the privacy settings through
 * the router, and compares each permission row's hint with its string resource. It then finds the
 * single clickable span in the policy text and checks that it covers exactly the policy title.
 * Clicking the span must start the web view activity.
 */
package cn.lannenia.maybe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.text.Spanned;
import android.widget.TextView;

import app.router.AppRouter;

import cn.lannenia.favo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The settings' privacy row (/setting/privacy) shows each permission as opened or to be set, and its policy link opens the web page. */
@RunWith(RobolectricTestRunner.class)
public class SettingPrivacyActivityTest {
    @Test
    public void thePermissionsShowTheirStateAndThePolicyLinkOpensTheWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        // One permission is granted and one denied so both hint strings are checked in one run.
        // Both are set before the activity is built, so its setup sees them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        AppRouter.navigateRoute("/setting/privacy", null);
        ActivityController<SettingPrivacyActivity> controller =
                Robolectric.buildActivity(SettingPrivacyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        SettingPrivacyActivity page = controller.get();
        // Both rows reuse one layout with the same hint id, so the hint is looked up inside each
        // row's container; a page-wide lookup would return just one of them.
        TextView cameraHint = page.findViewById(R.id.layout_privacy_camera).findViewById(R.id.tv_hint);
        TextView audioHint = page.findViewById(R.id.layout_privacy_audio).findViewById(R.id.tv_hint);
        assertEquals(page.getString(R.string.opened), cameraHint.getText().toString());
        assertEquals(page.getString(R.string.to_setting), audioHint.getText().toString());

        TextView policy = page.findViewById(R.id.tv_privacy_agreement);
        Spanned text = (Spanned) policy.getText();
        // Exactly one span is expected over the whole text; a second link fails the count before
        // any click.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(page.getString(R.string.personal_information_policy),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Calls the span directly instead of tapping, so no layout or touch position is needed.
        links[0].onClick(policy);
        Intent web = shadowOf(app).getNextStartedActivity();
        // Only the target class is checked, not any extras the intent carries.
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
