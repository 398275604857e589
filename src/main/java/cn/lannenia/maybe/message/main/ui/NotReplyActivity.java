/*
 * Opens the unreplied conversation list: the base fragment activity hosts the fragment supplied
 * here, and onCreate titles the page from a string resource after the base setup.
 */
package cn.lannenia.maybe.message.main.ui;

import android.os.Bundle;

import app.base.fragment.BaseFragment;
import app.callrecord.ui.UnReplyFragment;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.main.BaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The unreplied conversations (the message tab's "not_reply_notice" entry opens this path).
 */
@Route(path = "/message/not_reply")
public class NotReplyActivity extends BaseFragmentActivity {
    /**
     * Returns a new UnReplyFragment on every call.
     */
    @Override
    public BaseFragment createFragment() {
        return new UnReplyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.not_reply_title));
    }
}
