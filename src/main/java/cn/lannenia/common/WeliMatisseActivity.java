/*
 * Matisse picker screen that other code in the process can close. While alive, it listens on the
 * local broadcast manager for the ACTIVITY_FINISH action and finishes itself when that action
 * arrives. start launches it for a result and does nothing for a null caller.
 */
package cn.lannenia.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zhihu.matisse.ui.MatisseActivity;

public class WeliMatisseActivity extends MatisseActivity {

    public static void start(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, WeliMatisseActivity.class), requestCode);
    }

    /**
     * The anonymous receiver holds a reference to this activity, so it must be unregistered when
     * the activity is destroyed.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "ACTIVITY_FINISH")) {
                WeliMatisseActivity.this.finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per onCreate and paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("ACTIVITY_FINISH"));
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so the destroyed activity is not left reachable from
        // the broadcast manager.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
