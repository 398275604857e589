/*
 * Base activity that reports a page view through StatisticsReporter.trackPage on both resume and
 * pause, after the superclass call, unless shouldTrack() returns false. Subclasses must supply
 * getPageId(). The code, referrer and success flag have defaults that subclasses can override, and
 * isTrackSuccess() is sent as 1 or 0.
 */
package cn.lannenia.favo.login;

import android.app.Activity;

import cn.lannenia.common.base.activity.BaseActivity;

import app.module.common.stats.StatisticsReporter;

import org.json.JSONObject;

public abstract class BaseLoginAutoTracker extends BaseActivity {
    @Override
    public JSONObject getExtraParams() { return new JSONObject(); }

    public abstract int getPageId();

    public boolean shouldTrack() { return true; }

    public int getTrackCode() { return 99; }

    public String getTrackReferrer() { return ""; }

    public boolean isTrackSuccess() { return true; }

    @Override
    public void onPause() {
        super.onPause();

        if (shouldTrack()) {
            StatisticsReporter.trackPage((Activity) this, (long) getPageId(), getTrackCode(), "",
                    getTrackReferrer(), isTrackSuccess() ? 1 : 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (shouldTrack()) {
            StatisticsReporter.trackPage(this, getPageId(), getTrackCode(), "",
                    getTrackReferrer(), isTrackSuccess() ? 1 : 0);
        }
    }
}
