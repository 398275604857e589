/*
 * Displays a fixed layout; onCreate only chains to the base Activity and sets that layout as the
 * content view.
 */
package cn.lannenia.maybe.wbahff5;

import android.app.Activity;
import android.os.Bundle;

import cn.lannenia.favo.R;

public class Vzbvgs18Activity extends Activity {
    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.favo_cn_lannenia_maybe_wbahff5_activity_vzbvgs18);
    }
}
