/*
 * Passes the intent it was started or re-delivered with to SchemeIntentHandler on each resume,
 * then finishes and posts a SchemeProcessedEvent. When stopped, it starts the package's launch
 * activity with the current intent's flags.
 */
package cn.lannenia.favo.push;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import foundation.core.common.scheme.SchemeIntentHandler;
import foundation.core.common.scheme.SchemeProcessedEvent;

public class UriSchemeProcessActivity extends AppCompatActivity {
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, the later onResume would read the intent the activity was created
		// with rather than this newer one.
		setIntent(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		SchemeIntentHandler.handle(getIntent());
		finish();
		overridePendingTransition(0, 2130771980);
		o.a.a.c_2.d().b(new SchemeProcessedEvent());
	}

	@Override
	public void onStop() {
		super.onStop();
		restartApp();
	}

	public final void restartApp() {
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (null != intent) {
			intent.setFlags(getIntent().getFlags());
			startActivity(intent);
		}
	}
}
