/*
 * Converts an incoming intent into a sticky IntentPayload event and then relaunches the app's
 * launcher activity. Each resume posts the current intent, closes with a fade-out animation and
 * finishes. The resulting stop then starts the launch intent with the incoming intent's flags.
 */
package cn.lannenia.maybe.push;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.events.IntentPayload;

import cn.lannenia.favo.R;

import org.greenrobot.eventbus.EventBus;

public class UriSchemeProcessActivity extends AppCompatActivity {


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the next onResume post the newest intent, not the one
        // that first created the activity.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(0, R.anim.alpha_gone);
        EventBus.getDefault().postSticky(new IntentPayload(getIntent()));
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        restartApp();
    }

    public final void restartApp() {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launchIntent != null) {
            // The launch intent takes over the incoming intent's flags in place of its own.
            launchIntent.setFlags(getIntent().getFlags());
            startActivity(launchIntent);
        }
    }
}
