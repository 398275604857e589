/*
 * Opens the interaction notice list: the base fragment activity hosts the fragment this class
 * supplies, and onCreate sets the page title from a string resource after the base setup.
 */
package cn.lannenia.maybe.message.main.ui;

import android.os.Bundle;

import app.base.fragment.BaseFragment;
import app.callrecord.ui.InteractiveFragment;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.main.BaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The interaction notices (the message tab's "INTERACTIVE" entry and wlmaybe://notification/friends open this path).
 */
@Route(path = "/message/interactive/list")
public class InteractiveActivity extends BaseFragmentActivity {
    /**
     * Returns a new InteractiveFragment on every call.
     */
    @Override
    public BaseFragment createFragment() {
        return new InteractiveFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.interactive_title));
    }
}
