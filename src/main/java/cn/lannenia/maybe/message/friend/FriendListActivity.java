/*
 * Screen hosting the FriendListFragment returned by createFragment, titled with the my_friends
 * string once the base onCreate has run.
 */
package cn.lannenia.maybe.message.friend;

import android.os.Bundle;

import app.base.fragment.BaseFragment;
import app.gift.FriendListFragment;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.main.BaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/message/friend/list")
public class FriendListActivity extends BaseFragmentActivity {
    @Override
    public BaseFragment createFragment() {
        return new FriendListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.my_friends));
    }
}
