/*
 * Routed at /message/system_notice, this activity titles itself from the "nick" extra, falling
 * back to the system notice string, and hosts a SystemMessageFragment.
 */
package cn.lannenia.favo.ui.main.system;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.main.BaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.base.fragment.BaseFragment;
import app.callrecord.ui.SystemMessageFragment;

@Route(path = "/message/system_notice")
public class SystemMessageActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = "";
        // getStringExtra can return null; TextUtils.isEmpty covers both null and an empty title.
        if (intent != null) title = intent.getStringExtra("nick");
        setTitleText(TextUtils.isEmpty(title) ? getString(R.string.system_notice):title);
    }

    @Override
    public BaseFragment createFragment() {
        return new SystemMessageFragment();
    }
}
