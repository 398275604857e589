/*
 * Routed page "/trend/user_trends" that shows one user's trends. It reads the target uid from the
 * intent and titles itself as the signed-in user's own trends or as another user's. A
 * UserTrendFragment is hosted, and getTrackProperties reports the uid as a JSON argument.
 */
package cn.lannenia.maybe.trend;

import android.os.Bundle;

import app.base.fragment.BaseFragment;
import app.util2.JsonBuilder;
import app.tracking.EventTracker;
import app.prefs.UserSession;
import app.media.grid.UserTrendFragment;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.main.BaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.json.JSONObject;

/**
 * 用户动态
 */
@Route(path = "/trend/user_trends")
public class UserTrendsActivity extends BaseFragmentActivity {

    /**
     * Set from the "uid" extra in onCreate, defaulting to 0, and read later for tracking.
     */
    public long uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getLongExtra("uid", 0L);
        // A missing extra yields 0, which gives the own-trends title only if the session uid is
        // also 0.
        if (UserSession.getUid() == uid) {
            setTitleText(getString(R.string.mine_trend_title));
        } else {
            setTitleText(getString(R.string.his_trend_title));
        }
    }

    @Override
    public BaseFragment createFragment() {
        return new UserTrendFragment();
    }

    @Override
    public JSONObject getTrackProperties() {
        JsonBuilder builder = JsonBuilder.create();
        // The uid is stored as a string, e.g. 42 becomes "42", giving {"uid":"42"}.
        builder.put("uid", "" + uid);
        // Sends the JSON text with fixed arguments -2010 and 10.
        return EventTracker.pagePropertiesWithArgs(-2010L, 10, builder.getJson().toString().isEmpty() ? "" : builder.getJson().toString());
    }
}
