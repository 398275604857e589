/*
 * Plain activity whose only behavior is inflating one fixed layout resource as its content when
 * created.
 */
package cn.lannenia.maybe.layouts;

import android.app.Activity;
import android.os.Bundle;

import cn.lannenia.favo.R;

public class FixedLayoutActivity0 extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.favo_cn_lannenia_maybe_aytpwdb29_activity_meydwa0);
	}
}
