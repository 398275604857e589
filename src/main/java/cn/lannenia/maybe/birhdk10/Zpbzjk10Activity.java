/*
 * Shows a screen whose content is the layout set in onCreate; it holds no state and handles no
 * input.
 */
package cn.lannenia.maybe.birhdk10;

import android.app.Activity;
import android.os.Bundle;

import cn.lannenia.favo.R;

public class Zpbzjk10Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favo_cn_lannenia_maybe_birhdk10_activity_zpbzjk10);
    }
}
