/*
 * Turns click, view, page-start, page-end, named and log events into JSON and hands them to
 * AnalyticsTracker. Counter events reach trackCounter through sendContentEventRaw,
 * sendContentEvent or sendArgsEvent. Activity and Fragment page starts reach trackActivityScreen,
 * page ends reach trackTimer, and logs reach trackLog. A flush or forceFlush value of exactly 1
 * makes the sender call flush right after recording, and any other value skips that call. Most
 * public methods are aliases that differ only in the defaults they pass down.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.core.AnalyticsTracker;
import analytics.core.EventType;
import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry points that fill defaults and forward to the senders below.
 * Every sender catches its own exceptions, so a tracking failure never reaches the caller.
 */
public class EventTracker {

    /**
     * Click with empty args; the chain ends in logClickEventFull, which sends nothing when ctx is
     * null.
     */
    public static void logClickEvent(Context ctx, long contentId, int module) {
        logClickEventWithArgs(ctx, contentId, module, "");
    }

    /**
     * View with empty args through logViewEventWithArgs, so a null ctx sends nothing.
     */
    public static void logViewEvent(Context ctx,long contentId, int module) {
        logViewEventWithArgs(ctx, contentId, module, "");
    }

    /**
     * Fills in an empty position and content model; the ctx null check happens in
     * logClickEventFull.
     */
    public static void logClickEventWithArgs(Context ctx,long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void logViewEventWithArgs(Context ctx, long contentId, int module, String args) {
        // Checked here and again in logViewEventFull; either check alone stops a null ctx.
        if (ctx != null) {
            logViewEventFull(ctx, contentId, module, "", args, "");
        }
    }

    public static void logClickEventFull(Context ctx,long contentId, int module, String pos, String args, String c_m) {
        // A null ctx returns silently, so a caller without a Context records nothing.
        if (ctx != null) {
            // Flush is 0, so a click is recorded without an immediate flush.
            sendContentEventWithArgs(ctx, EventType.CLICK.getValue(), contentId, module, 0, pos, args, c_m);
        }
    }

    public static void logViewEventFull(Context ctx,long contentId, int module, String pos, String args, String c_m) {
        if (ctx != null) {
            // View events take the same trackCounter path as clicks, also with flush 0.
            sendContentEventWithArgs(ctx, EventType.VIEW.getValue(), contentId, module, 0, pos, args, c_m);
        }
    }

    public static void logJumpRoom(Context ctx,String jumpFrom) {
        if (ctx == null) return;
        JSONObject args = new JSONObject();
        try {
            // Android's JSONObject.put removes the key for a null value, so a null jumpFrom sends
            // args as "{}".
            args.put("jump_from", jumpFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here content id -1 is stored as a JSON number rather than a string; module is 10 and
        // nothing is flushed.
        sendContentEvent(ctx, "jump_room", -1, 10, 0, "", args.toString());
    }

    /**
     * Page start with empty position and args, reaching startActivityPageViewWithType with flush
     * 1.
     */
    public static void startActivityPageViewDefault(Activity ctx,int contentId, int module) {
        startActivityPageView(ctx,contentId,module,"","");
    }

    public static void startActivityPageView(Activity ctx,int contentId, int module, String pos, String args) {
        // Activity page starts pass flush 1 so each one is flushed at once, while the Fragment
        // variant below passes 0.
        startActivityPageViewWithType(ctx, contentId, module, pos, args, 1);
    }

    public static void startFragmentPageView(Fragment fragment,int contentId, int module, String pos, String args) {
        startFragmentPageViewWithType(fragment, contentId, module, pos, args, 0);
    }

    public static void endActivityPageView(Activity ctx,int contentId, int module) {
        if (ctx != null) {
            // Page end with flush 1, recorded through trackTimer rather than trackActivityScreen.
            trackActivityEvent(ctx, EventType.PAGE_VIEW_END.getValue(), contentId, module, 1, "", "");
        }
    }

    public static void endFragmentPageView(Fragment fragment,int contentId, int module) {
        // The fragment is not null-checked: a null fragment throws inside dispatchFragmentEvent's
        // try, and the exception is only printed.
        trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    /**
     * type is sent as the module field and remark as args; flush is 0, unlike endActivityPageView.
     */
    public static void endActivityPageViewWithId(Activity ctx, long contentId, int type, String pos, String remark) {
        if (ctx != null) {
            trackActivityEvent(ctx, EventType.PAGE_VIEW_END.getValue(), contentId, type, 0, pos, remark);
        }
    }

    /**
     * Fragment counterpart of endActivityPageViewWithId, also with flush 0.
     */
    public static void endFragmentPageViewWithId(Fragment fragment, long contentId, int type, String pos, String remark) {
        trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, type, 0, pos, remark);
    }

    /**
     * flush is forwarded unchanged, and only the value 1 triggers a flush.
     */
    public static void startActivityPageViewWithType(Activity ctx, int contentId, int module, String pos, String args, int flush) {
        sendActivityEvent(ctx, EventType.PAGE_VIEW_START.getValue(), contentId, module, flush, pos, args);
    }

    /**
     * Sends nothing when the fragment has no activity, because dispatchFragmentEvent returns
     * early.
     */
    public static void startFragmentPageViewWithType(Fragment frg, int contentId, int module, String pos, String args, int flush) {
        sendFragmentEvent(frg, EventType.PAGE_VIEW_START.getValue(), contentId, module, flush, pos, args);
    }

    // The names below are the ones callers use for the same events: clicks, views (shows and
    // exposures), page starts and page ends. A single name is a named event.

    public static void trackClick(Context ctx, String eventId) {
        // Named event: sendArgsEvent sends only an empty args field, with no content id or module,
        // and ctx is not null-checked here.
        sendArgsEvent(ctx, eventId, "", 0);
    }

    /**
     * Click with position, args and content model all empty.
     */
    public static void trackClick(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * Click with the given args; position and content model stay empty strings.
     */
    public static void trackClick(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Adds the position, but the content model stays empty.
     */
    public static void trackClick(Context ctx, long contentId, int module, String pos, String args) {
        logClickEventFull(ctx, contentId, module, pos, args, "");
    }

    /**
     * All six fields go to logClickEventFull unchanged.
     */
    public static void trackClick(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logClickEventFull(ctx, contentId, module, pos, args, cm);
    }

    /**
     * Named event with empty args, the same call as trackClick(ctx, eventId).
     */
    public static void track(Context ctx, String eventId) {
        sendArgsEvent(ctx, eventId, "", 0);
    }

    /**
     * Sent as a click event, with every optional field empty.
     */
    public static void track(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * Click with args only.
     */
    public static void track(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Full click form, identical to the six-argument trackClick.
     */
    public static void track(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logClickEventFull(ctx, contentId, module, pos, args, cm);
    }

    /**
     * Named event via sendArgsEvent with flush 0.
     */
    public static void trackEvent(Context ctx, String eventId) {
        sendArgsEvent(ctx, eventId, "", 0);
    }

    /**
     * Click with every optional field empty.
     */
    public static void trackEvent(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * Click with args, the same result as trackClick with args.
     */
    public static void trackEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Click with position and args.
     */
    public static void trackEvent(Context ctx, long contentId, int module, String pos, String args) {
        logClickEventFull(ctx, contentId, module, pos, args, "");
    }

    /**
     * Click with no optional fields.
     */
    public static void logClick(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * Click with args; the int overload below casts its id to reach this method.
     */
    public static void logClick(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Named event with an empty args string.
     */
    public static void logEvent(Context ctx, String eventId) {
        sendArgsEvent(ctx, eventId, "", 0);
    }

    /**
     * Click with empty optional fields.
     */
    public static void logEvent(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * Click with args.
     */
    public static void logEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Click with position and args and an empty content model.
     */
    public static void logEvent(Context ctx, long contentId, int module, String pos, String args) {
        logClickEventFull(ctx, contentId, module, pos, args, "");
    }

    /**
     * Click with args only; the next three methods send exactly the same event.
     */
    public static void trackClickWithArgs(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackWithData(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackEventWithArgs(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackWithArgs(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Click with no optional fields.
     */
    public static void onViewClick(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * Full six-field click.
     */
    public static void trackClickEvent(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logClickEventFull(ctx, contentId, module, pos, args, cm);
    }

    /**
     * Click with args only.
     */
    public static void logClickEventWithExtra(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Click with args only.
     */
    public static void trackClickArgsEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Click with args; nothing beyond the standard click fields is added to the JSON.
     */
    public static void trackGameEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Same click-with-args path as trackGameEvent.
     */
    public static void trackChatEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Click with every optional field empty.
     */
    public static void trackClickWithoutArgs(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * Sends a click on each call, and keeps no record of earlier calls.
     */
    public static void trackOnce(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Full six-field click.
     */
    public static void trackClickWithExtras(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logClickEventFull(ctx, contentId, module, pos, args, cm);
    }

    /**
     * Click with args only.
     */
    public static void trackEventAlt(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Click with args only.
     */
    public static void reportClick(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Full six-field click.
     */
    public static void logClickEventFrame(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logClickEventFull(ctx, contentId, module, pos, args, cm);
    }

    /**
     * Click with args; the four-string onEvent overload further down writes a warn log instead.
     */
    public static void onEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Full six-field click.
     */
    public static void trackClickDetail(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logClickEventFull(ctx, contentId, module, pos, args, cm);
    }

    /**
     * Click with no optional fields.
     */
    public static void trackEventNoArgs(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * Full six-field click.
     */
    public static void trackEventExtra(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logClickEventFull(ctx, contentId, module, pos, args, cm);
    }

    /**
     * Click with args only.
     */
    public static void trackArgsEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Click with no optional fields, while the four-string reportEvent writes a warn log.
     */
    public static void reportEvent(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * Click with args.
     */
    public static void reportEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Goes through the click counter path with flush 0, not through trackTimer.
     */
    public static void trackTimed(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * Click with no optional fields.
     */
    public static void logClickEventNoArgs(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * Click with no optional fields.
     */
    public static void report(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * Recorded as a click event with no optional fields.
     */
    public static void reportDismiss(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * Same event as logClickEventWithArgs.
     */
    public static void logClickEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * View event with every optional field empty.
     */
    public static void trackShow(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * View with args.
     */
    public static void trackShow(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * View with no optional fields.
     */
    public static void trackView(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * View with args.
     */
    public static void trackView(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Exposure and view share the VIEW event id, so this is a plain view event.
     */
    public static void trackExposure(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * View with args.
     */
    public static void trackExposure(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Full six-field view, while the eight-argument trackExposure sends a caller-chosen event id
     * instead.
     */
    public static void trackExposure(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logViewEventFull(ctx, contentId, module, pos, args, cm);
    }

    /**
     * Same as trackExposure with id and module.
     */
    public static void trackExpose(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * View with args.
     */
    public static void trackExpose(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * View with no optional fields.
     */
    public static void logView(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * View with args; the int overload below casts its id to reach this method.
     */
    public static void logView(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * View with args only.
     */
    public static void trackViewWithArgs(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * View with args only.
     */
    public static void trackShowWithArgs(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * View with no optional fields.
     */
    public static void onViewShow(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * View with no optional fields.
     */
    public static void logShow(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * View with args only.
     */
    public static void logViewEventWithExtra(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * Full six-field view.
     */
    public static void trackViewWithExtras(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logViewEventFull(ctx, contentId, module, pos, args, cm);
    }

    /**
     * View with args only.
     */
    public static void onViewShowWithArgs(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * View with args only.
     */
    public static void reportShow(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    /**
     * View with no optional fields.
     */
    public static void logViewEventNoArgs(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    /**
     * This page start takes the counter path to trackCounter, not trackActivityScreen. It flushes
     * with flush 1, and a null ctx sends nothing.
     */
    public static void startActivityPageView(Context ctx, long contentId, int module, String pos, String args, String cm) {
        if (ctx != null) {
            sendContentEventWithArgs(ctx, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, pos, args, cm);
        }
    }

    public static void logClick(Context ctx, int contentId, int module, String args) {
        // The cast selects the long overload; without it the call would resolve to this int method
        // again and recurse with no end.
        logClick(ctx, (long) contentId, module, args);
    }

    public static void logView(Context ctx, int contentId, int module, String args) {
        // The cast works the same way here, so the long overload runs instead of this method.
        logView(ctx, (long) contentId, module, args);
    }

    /**
     * Delegates to logJumpRoom, as trackEntrance and recordSource below also do.
     */
    public static void trackJumpFrom(Context ctx, String jumpFrom) {
        logJumpRoom(ctx, jumpFrom);
    }

    public static void trackEntrance(Context ctx, String jumpFrom) {
        logJumpRoom(ctx, jumpFrom);
    }

    public static void recordSource(Context ctx, String jumpFrom) {
        logJumpRoom(ctx, jumpFrom);
    }

    /**
     * The caller chooses the event id and flush, and sendContentEventWithArgs turns the content id
     * and module into strings.
     */
    public static void logEvent(Context ctx, String eventId, long contentId, int module, int flush, String pos, String args, String cm) {
        sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    /**
     * Activity page start with flush 1 and empty position and args.
     */
    public static void trackEnter(Activity activity, long contentId, int module) {
        sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, "", "");
    }

    /**
     * Fragment page start with flush 0, unlike the Activity overload above, which flushes.
     */
    public static void trackEnter(Fragment fragment, long contentId, int module, String pos, String args) {
        sendFragmentEvent(fragment, EventType.PAGE_VIEW_START.getValue(), contentId, module, 0, pos, args);
    }

    /**
     * Fragment page start with flush 0.
     */
    public static void trackPageStart(Fragment fragment, long contentId, int module, String pos, String args) {
        sendFragmentEvent(fragment, EventType.PAGE_VIEW_START.getValue(), contentId, module, 0, pos, args);
    }

    /**
     * Activity page start with position and args, and flush 1.
     */
    public static void trackPageStart(Activity activity, long contentId, int module, String pos, String args) {
        sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, pos, args);
    }

    /**
     * Same as trackEnter with an activity.
     */
    public static void trackPageEnter(Activity activity, long contentId, int module) {
        sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, "", "");
    }

    /**
     * Activity page start with flush 1.
     */
    public static void pageEnter(Activity activity, long contentId, int module) {
        sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, "", "");
    }

    /**
     * Activity page start with flush 1.
     */
    public static void trackStart(Activity activity, long contentId, int module) {
        sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, "", "");
    }

    /**
     * Activity page start with flush 1.
     */
    public static void trackShowStart(Activity activity, long contentId, int module) {
        sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, "", "");
    }

    /**
     * Fragment page start with flush 0.
     */
    public static void onPageShow(Fragment fragment, long contentId, int module, String pos, String args) {
        sendFragmentEvent(fragment, EventType.PAGE_VIEW_START.getValue(), contentId, module, 0, pos, args);
    }

    /**
     * Fragment page start with flush 0.
     */
    public static void onPageVisible(Fragment fragment, long contentId, int module, String pos, String args) {
        sendFragmentEvent(fragment, EventType.PAGE_VIEW_START.getValue(), contentId, module, 0, pos, args);
    }

    /**
     * Activity page start with args, an empty position and flush 1.
     */
    public static void trackEnterWithExtra(Activity activity, long contentId, int module, String args) {
        sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, "", args);
    }

    /**
     * Fragment page start with flush 0.
     */
    public static void trackFragmentEventExtra(Fragment fragment, long contentId, int module, String pos, String args) {
        sendFragmentEvent(fragment, EventType.PAGE_VIEW_START.getValue(), contentId, module, 0, pos, args);
    }

    /**
     * Activity page start with flush 1.
     */
    public static void trackPageView(Activity activity, long contentId, int module) {
        sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, "", "");
    }

    /**
     * This overload of track sends a Fragment page start.
     */
    public static void track(Fragment fragment, long contentId, int module, String pos, String args) {
        sendFragmentEvent(fragment, EventType.PAGE_VIEW_START.getValue(), contentId, module, 0, pos, args);
    }

    /**
     * With position and args this overload starts a page, while the three-argument
     * trackEvent(Fragment) below ends one.
     */
    public static void trackEvent(Fragment fragment, long contentId, int module, String pos, String args) {
        sendFragmentEvent(fragment, EventType.PAGE_VIEW_START.getValue(), contentId, module, 0, pos, args);
    }

    /**
     * Activity page end with flush 0 and no null check; endActivityPageView differs by checking
     * ctx and flushing.
     */
    public static void trackLeave(Activity activity, long contentId, int module) {
        trackActivityEvent(activity, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    /**
     * Fragment page end with flush 0.
     */
    public static void trackPageEnd(Fragment fragment, long contentId, int module) {
        trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    /**
     * Activity page end with position and args, and flush 0.
     */
    public static void trackPageEnd(Activity activity, long contentId, int module, String pos, String args) {
        trackActivityEvent(activity, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, pos, args);
    }

    /**
     * Activity page end with flush 0.
     */
    public static void trackPageLeave(Activity activity, long contentId, int module) {
        trackActivityEvent(activity, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    /**
     * Activity page end with flush 0.
     */
    public static void pageExit(Activity activity, long contentId, int module) {
        trackActivityEvent(activity, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    /**
     * Activity page end with flush 0.
     */
    public static void trackEnd(Activity activity, long contentId, int module) {
        trackActivityEvent(activity, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    /**
     * Activity page end with flush 0.
     */
    public static void trackShowEnd(Activity activity, long contentId, int module) {
        trackActivityEvent(activity, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    /**
     * Fragment page end with empty position and args.
     */
    public static void onPageHide(Fragment fragment, long contentId, int module) {
        trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    /**
     * Fragment page end with position and args.
     */
    public static void onPageInvisible(Fragment fragment, long contentId, int module, String pos, String args) {
        trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, pos, args);
    }

    /**
     * Fragment page end with flush 0.
     */
    public static void trackExit(Fragment fragment, long contentId, int module) {
        trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    /**
     * Activity page end with args and an empty position.
     */
    public static void trackLeaveWithExtra(Activity activity, long contentId, int module, String args) {
        trackActivityEvent(activity, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", args);
    }

    /**
     * This three-argument overload sends a page end by calling the seven-argument
     * trackFragmentEvent below.
     */
    public static void trackFragmentEvent(Fragment fragment, long contentId, int module) {
        trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    /**
     * Page end for a fragment, the opposite of the five-argument trackEvent(Fragment) overload.
     */
    public static void trackEvent(Fragment fragment, long contentId, int module) {
        trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    /**
     * View event with empty args through logViewEvent.
     */
    public static void logExposure(Context ctx, long contentId, int module) {
        logViewEvent(ctx, contentId, module);
    }

    /**
     * Page-start sender for activities: updateScreenTime true makes dispatchActivityEvent call
     * trackActivityScreen.
     */
    public static void sendActivityEvent(Activity ctx, String eventId, long contentId, int module, int flush, String pos, String args) {
        dispatchActivityEvent(ctx, eventId, contentId, module, flush, pos, args, true);
    }

    /**
     * Fragment version of sendActivityEvent, also with updateScreenTime true.
     */
    public static void sendFragmentEvent(Fragment fragment, String eventId, long contentId, int module, int flush, String pos, String args) {
        dispatchFragmentEvent(fragment, eventId, contentId, module, flush, pos, args, true);
    }

    /**
     * Always logs at warn level. On failure only a fixed debug message is written, and the
     * exception is dropped.
     */
    public static void sendModuleLog(Context ctx, String module, String pos, String args) {
        try {
            Logger.debug("peacock---->event_type:log module:" + module + "---args:" + args);
            AnalyticsTracker.getInstanceFor(ctx).trackLog("warn", module, pos, args);
        } catch (Exception e) {
            Logger.debug("eventLogTongJi error");
        }
    }

    public static void sendContentEventWithArgs(Context ctx, String eventId, long contentId, int module, int flush, String pos, String args, String c_m) {
        // Example: contentId 123 and module 7 become the strings "123" and "7", so content_id is a
        // JSON string on this path.
        sendContentEventRaw(ctx, eventId, contentId + "", module + "", flush, pos, args, c_m);
    }

    public static void sendContentEventRaw(Context ctx, String eventId, String contentId, String module, int forceFlush, String pos, String args, String c_m) {
        try {
            Logger.debug("peacock---->event_type:" + eventId + "---c_id:" + contentId + "---md:" + module + "---pos:" + pos + "-- -args:" + args + "---c_m:" + c_m);
            JSONObject jo = new JSONObject();
            jo.put("content_id", contentId);
            jo.put("content_model", c_m);
            jo.put("module", module + "");
            jo.put("position", pos);
            jo.put("args", args);
            // trackCounter receives the event id and the five-field object.
            AnalyticsTracker.getInstanceFor(ctx).trackCounter(eventId, jo);

            // Only exactly 1 flushes, so 0, 2 or a negative value skips the flush.
            if (forceFlush == 1) {
                AnalyticsTracker.getInstanceFor(ctx).flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fields as sendContentEventRaw, but content_id is the long itself as a JSON number,
     * content_model is always empty, and args comes from extra.
     */
    public static void sendContentEvent(Context ctx, String eventId, long contentId, int module, int forceFlush, String pos, String extra) {
        try {
            Logger.debug("peacock---->event_type:" + eventId + "---c_id:" + contentId + "---md:" + module + "---pos:" + pos + "---args:" + extra);
            JSONObject jo = new JSONObject();
            jo.put("content_id", contentId);
            jo.put("content_model", "");
            jo.put("module", module + "");
            jo.put("position", pos);
            jo.put("args", extra);

            AnalyticsTracker.getInstanceFor(ctx).trackCounter(eventId, jo);

            if (forceFlush == 1) {
                AnalyticsTracker.getInstanceFor(ctx).flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Smallest sender: the JSON holds only args, with no content id, module or position.
     */
    public static void sendArgsEvent(Context ctx, String eventId, String args, int forceFlush) {
        try {
            Logger.debug("peacock---->event_type:" + eventId + "---args:" + args);
            JSONObject jo = new JSONObject();
            jo.put("args", args);
            AnalyticsTracker.getInstanceFor(ctx).trackCounter(eventId, jo);

            if (forceFlush == 1) {
                AnalyticsTracker.getInstanceFor(ctx).flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Page-end sender: updateScreenTime false routes the event to trackTimer under the given event
     * id.
     */
    public static void trackActivityEvent(Activity ctx, String eventId, long contentId, int module, int forceFlush, String pos, String args) {
        dispatchActivityEvent(ctx, eventId, contentId, module, forceFlush, pos, args, false);
    }

    public static void trackFragmentEvent(Fragment fragment, String eventId, long contentId, int module, int forceFlush, String pos, String args) {
        dispatchFragmentEvent(fragment, eventId, contentId, module, forceFlush, pos, args, false);
    }

    /**
     * updateScreenTime picks the tracker call: true passes the activity to trackActivityScreen,
     * and false passes the event id to trackTimer.
     */
    public static void dispatchActivityEvent(Activity ctx, String eventId, long contentId, int module, int forceFlush, String pos, String args, boolean updateScreenTime) {
        try {
            // buildEventJson handles its own JSONException, so a partly filled object can still be
            // sent.
            JSONObject jo = buildEventJson(ctx, eventId, contentId, module, pos, args);
            if (updateScreenTime) {
                AnalyticsTracker.getInstanceFor(ctx).trackActivityScreen(ctx, jo);
            } else {
                AnalyticsTracker.getInstanceFor(ctx).trackTimer(eventId, jo);
            }
            if (forceFlush == 1) {
                AnalyticsTracker.getInstanceFor(ctx).flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dispatchFragmentEvent(Fragment fragment, String eventId, long contentId, int module, int forceFlush, String pos, String args, boolean updateScreenTime) {
        try {
            // A fragment with no activity returns before any JSON is built.
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) return;
            JSONObject jo = buildEventJson(activity, eventId, contentId, module, pos, args);
            if (updateScreenTime) {
                // The host activity is passed as the screen, and its tracker instance is used for
                // every call in this method.
                AnalyticsTracker.getInstanceFor(activity).trackActivityScreen(activity, jo);
            } else {
                AnalyticsTracker.getInstanceFor(activity).trackTimer(eventId, jo);
            }
            if (forceFlush == 1) {
                AnalyticsTracker.getInstanceFor(activity).flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds page event properties: content_id as a number, an empty content_model, and module as
     * a string.
     */
    public static JSONObject buildEventJson(Context ctx, String eventId, long contentId, int module, String pos, String args) {
        Logger.debug("peacock---->event_type:" + eventId + "---c_id:" + contentId + "---md:" + module + "---pos:" + pos + "---args:" + args);
        JSONObject jo = new JSONObject();
        try {
            jo.put("content_id", contentId);
            jo.put("content_model", "");
            jo.put("module", module + "");
            jo.put("position", pos);
            jo.put("args", args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned even after a JSONException, holding whatever fields were put before it.
        return jo;
    }

    /**
     * With no args, buildContentJsonWithArgs leaves the args key out.
     */
    public static JSONObject buildContentJson(long contentId, int module) {
        return buildContentJsonWithArgs(contentId, module, "");
    }

    /**
     * Unlike buildEventJson, content_id is stored as a string here.
     */
    public static JSONObject buildContentJsonWithArgs(long contentId, int module, String args) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("content_id", contentId + "");
            jo.put("module", module + "");

            // Example: (42, 3, "") gives {"content_id":"42","module":"3"}; null args also leaves
            // the key out, because TextUtils.isEmpty is true for null.
            if (!TextUtils.isEmpty(args)) {
                jo.put("args", args);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * The caller supplies the log level gl, while sendModuleLog and sendErrorLog fix it to warn or
     * error.
     */
    public static void sendModuleLogEvent(Context ctx, String gl, String module, String pos, String args) {
        try {
            Logger.debug("peacock---->event_type:log module:" + module + "---args:" + args);
            AnalyticsTracker.getInstanceFor(ctx).trackLog(gl, module, pos, args);
        } catch (Exception e) {
            Logger.debug("eventLogTongJi error");
        }
    }

    /**
     * Error-level counterpart of sendModuleLog.
     */
    public static void sendErrorLog(Context ctx, String module, String pos, String args) {
        try {
            Logger.debug("peacock---->event_type:log module:" + module + "---args:" + args);
            AnalyticsTracker.getInstanceFor(ctx).trackLog("error", module, pos, args);
        } catch (Exception e) {
            Logger.debug("eventLogTongJi error");
        }
    }

    // The names below are the ones callers use for the same events and property builders.

    public static void trackEvent(Context ctx, String eventId, long contentId, int module, int flush, String pos, String args, String cm) {
        // Caller-chosen event id with a string content id, via sendContentEventWithArgs.
        sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    /**
     * Same as the eight-argument trackEvent.
     */
    public static void track(Context ctx, String eventId, long contentId, int module, int flush, String pos, String args, String cm) {
        sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    /**
     * Same as the eight-argument trackEvent.
     */
    public static void trackAction(Context ctx, String eventId, long contentId, int module, int flush, String pos, String args, String cm) {
        sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    /**
     * Same as the eight-argument trackEvent.
     */
    public static void trackUserAction(Context ctx, String eventId, long contentId, int module, int flush, String pos, String args, String cm) {
        sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    /**
     * With an explicit event id, this trackExposure sends whatever id it is given rather than
     * VIEW.
     */
    public static void trackExposure(Context ctx, String eventId, long contentId, int module, int flush, String pos, String args, String cm) {
        sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    /**
     * This eight-argument form sends the caller's event id, not the CLICK id.
     */
    public static void logClickEvent(Context ctx, String eventId, long contentId, int module, int flush, String pos, String args, String cm) {
        sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    /**
     * The int contentId widens to long for sendContentEventWithArgs.
     */
    public static void logCustom(Context ctx, String eventId, int contentId, int module, int flush, String pos, String args, String cm) {
        sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    /**
     * Seven-argument form: content_id goes out as a JSON number via sendContentEvent, unlike the
     * eight-argument trackEvent.
     */
    public static void trackEvent(Context ctx, String eventId, long contentId, int module, int flush, String pos, String extra) {
        sendContentEvent(ctx, eventId, contentId, module, flush, pos, extra);
    }

    /**
     * Same as the seven-argument trackEvent.
     */
    public static void reportAction(Context ctx, String eventId, long contentId, int module, int flush, String pos, String extra) {
        sendContentEvent(ctx, eventId, contentId, module, flush, pos, extra);
    }

    /**
     * Same as the seven-argument trackEvent.
     */
    public static void track(Context ctx, String eventId, long contentId, int module, int flush, String pos, String extra) {
        sendContentEvent(ctx, eventId, contentId, module, flush, pos, extra);
    }

    /**
     * With five strings, the first one is the log level, while the four-string trackEvent logs at
     * warn.
     */
    public static void trackEvent(Context ctx, String level, String module, String pos, String args) {
        sendModuleLogEvent(ctx, level, module, pos, args);
    }

    /**
     * Warn-level log.
     */
    public static void trackEvent(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    /**
     * Warn-level log via sendModuleLog.
     */
    public static void track(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    /**
     * Warn-level log via sendModuleLog.
     */
    public static void reportEvent(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    /**
     * Warn-level log via sendModuleLog.
     */
    public static void onEvent(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    /**
     * Warn-level log via sendModuleLog.
     */
    public static void trackFallback(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    /**
     * Warn-level log via sendModuleLog.
     */
    public static void a(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    /**
     * Warn-level log via sendModuleLog.
     */
    public static void b(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    /**
     * Takes the same warn-log path, and no flush is requested.
     */
    public static void trackEventImmediately(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    /**
     * Logs at warn, the level fixed in sendModuleLog.
     */
    public static void logWarn(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    /**
     * Error-level log via sendErrorLog.
     */
    public static void logError(Context ctx, String module, String pos, String args) {
        sendErrorLog(ctx, module, pos, args);
    }

    /**
     * Returns content_id and module as strings, with no args key.
     */
    public static JSONObject buildProperties(long contentId, int module) {
        return buildContentJson(contentId, module);
    }

    public static JSONObject buildJsonObject(long contentId, int module) {
        return buildContentJson(contentId, module);
    }

    public static JSONObject pageProperties(long contentId, int module) {
        return buildContentJson(contentId, module);
    }

    public static JSONObject buildJSONObject(long contentId, int module) {
        return buildContentJson(contentId, module);
    }

    public static JSONObject buildJson(long contentId, int module) {
        return buildContentJson(contentId, module);
    }

    public static JSONObject createProperties(long contentId, int module) {
        return buildContentJson(contentId, module);
    }

    public static JSONObject buildTrackProperties(long contentId, int module) {
        return buildContentJson(contentId, module);
    }

    /**
     * Unlike the other track overloads, this one sends nothing and only builds and returns the
     * JSON.
     */
    public static JSONObject track(long contentId, int module, String args) {
        return buildContentJsonWithArgs(contentId, module, args);
    }

    /**
     * Adds args only when it is non-empty.
     */
    public static JSONObject buildProperties(long contentId, int module, String args) {
        return buildContentJsonWithArgs(contentId, module, args);
    }

    public static JSONObject buildJsonObject(long contentId, int module, String args) {
        return buildContentJsonWithArgs(contentId, module, args);
    }

    public static JSONObject buildJSONObject(long contentId, int module, String args) {
        return buildContentJsonWithArgs(contentId, module, args);
    }

    public static JSONObject pagePropertiesWithArgs(long contentId, int module, String args) {
        return buildContentJsonWithArgs(contentId, module, args);
    }

    /**
     * Same as buildContentJsonWithArgs.
     */
    public static JSONObject buildPageParams(long contentId, int module, String args) {
        return buildContentJsonWithArgs(contentId, module, args);
    }
}
