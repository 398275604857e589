// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): its authorization page. The
// stand-in never opens it (one-key login is unavailable), so it is a plain activity.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class ShanYanOneKeyActivity extends Activity {
}
