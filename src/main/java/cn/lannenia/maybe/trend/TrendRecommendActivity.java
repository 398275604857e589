/*
 * Routed page "/trend/trend_recommend" that titles itself with the trend-recommend string.
 * BaseFragmentActivity hosts a TrendListFragment, and getTrackProperties supplies fixed
 * page-tracking values.
 */
package cn.lannenia.maybe.trend;

import android.os.Bundle;

import app.base.fragment.BaseFragment;
import app.tracking.EventTracker;
import app.media.grid.TrendListFragment;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.main.BaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.json.JSONObject;

/**
 * 推荐动态
 */
@Route(path = "/trend/trend_recommend")
public class TrendRecommendActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.trend_recommend));
    }

    @Override
    public BaseFragment createFragment() {
        // Passes "all" to the list fragment; the fragment is built fresh on each call.
        return new TrendListFragment("all");
    }

    @Override
    public JSONObject getTrackProperties() {
        // Same second value 7 as the detail page, with -11 instead of -12.
        return EventTracker.pageProperties(-11L, 7);
    }
}
