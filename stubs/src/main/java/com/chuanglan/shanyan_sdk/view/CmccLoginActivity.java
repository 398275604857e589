// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): the China Mobile
// authorization page. The stand-in never opens it (one-key login is unavailable).
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class CmccLoginActivity extends Activity {
}
