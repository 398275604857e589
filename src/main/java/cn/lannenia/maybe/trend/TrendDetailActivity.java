/*
 * Routed page "/trend/trend_detail" that titles itself with the trend-detail string.
 * BaseFragmentActivity hosts the TrendCommentFragment returned by createFragment, and
 * getTrackProperties supplies fixed page-tracking values.
 */
package cn.lannenia.maybe.trend;

import android.os.Bundle;

import app.base.fragment.BaseFragment;
import app.tracking.EventTracker;
import app.media.grid.TrendCommentFragment;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.main.BaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.json.JSONObject;

/**
 * 动态详情
 */
@Route(path = "/trend/trend_detail")
public class TrendDetailActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.trend_detail));
    }

    @Override
    public BaseFragment createFragment() {
        return new TrendCommentFragment();
    }

    @Override
    public JSONObject getTrackProperties() {
        // Constant arguments: this page passes -12 where the recommend page passes -11, with the
        // same second value 7.
        return EventTracker.pageProperties(-12L, 7);
    }
}
