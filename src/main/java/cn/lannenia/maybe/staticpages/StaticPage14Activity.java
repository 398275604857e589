/*
 * Shows one fixed layout and nothing else; onCreate only inflates the layout resource.
 */
package cn.lannenia.maybe.staticpages;

import android.app.Activity;
import android.os.Bundle;

import cn.lannenia.favo.R;

public class StaticPage14Activity extends Activity {
@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.favo_cn_lannenia_maybe_bhxovg6_activity_nlwrfo14);
}
}
