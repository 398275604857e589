/*
 * Inflates one layout resource as its whole screen, calling super.onCreate, which Activity
 * requires, then setContentView, with no other logic.
 */
package cn.lannenia.maybe.xrabwab26;

import android.app.Activity;
import android.os.Bundle;

import cn.lannenia.favo.R;

public class Gaasfi8Activity extends Activity {
    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.favo_cn_lannenia_maybe_xrabwab26_activity_gaasfi8);
    }
}
