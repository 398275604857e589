/*
 * Shows one fixed layout resource when created and does nothing else: no state, input handling or
 * results.
 */
package cn.lannenia.maybe.stub;

import android.app.Activity;
import android.os.Bundle;

import cn.lannenia.favo.R;

public class StubActivity9 extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.favo_cn_lannenia_maybe_utrtfy24_activity_xsrnwj9);
    }
}
