package app.tracking;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import analytics.core.EventType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry points that fill defaults and forward to EventTracker2.
 */
public class EventTracker {

    /**
     * Sends an empty args string.
     */
    public static void logClickEvent(Context ctx, long contentId, int module) {
        logClickEventWithArgs(ctx, contentId, module, "");
    }

    public static void logViewEvent(Context ctx,long contentId, int module) {
        logViewEventWithArgs(ctx, contentId, module, "");
    }

    public static void logClickEventWithArgs(Context ctx,long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void logViewEventWithArgs(Context ctx, long contentId, int module, String args) {
        if (ctx != null) {
            logViewEventFull(ctx, contentId, module, "", args, "");
        }
    }

    /**
     * Flush is always 0 here, so clicks and views are never flushed on the spot.
     */
    public static void logClickEventFull(Context ctx,long contentId, int module, String pos, String args, String c_m) {
        if (ctx != null) {
            EventTracker2.sendContentEventWithArgs(ctx, EventType.CLICK.getValue(), contentId, module, 0, pos, args, c_m);
        }
    }

    public static void logViewEventFull(Context ctx,long contentId, int module, String pos, String args, String c_m) {
        if (ctx != null) {
            EventTracker2.sendContentEventWithArgs(ctx, EventType.VIEW.getValue(), contentId, module, 0, pos, args, c_m);
        }
    }

    /**
     * Fixed content id -1 and module 10. org.json drops a null value, so a null jumpFrom sends
     * "{}".
     */
    public static void logJumpRoom(Context ctx,String jumpFrom) {
        if (ctx == null) return;
        JSONObject args = new JSONObject();
        try {
            args.put("jump_from", jumpFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker2.sendContentEvent(ctx, "jump_room", -1, 10, 0, "", args.toString());
    }

    public static void startActivityPageViewDefault(Activity ctx,int contentId, int module) {
        startActivityPageView(ctx,contentId,module,"","");
    }

    /**
     * Activity starts pass flush 1, so the tracker is flushed. Fragment starts pass 0.
     */
    public static void startActivityPageView(Activity ctx,int contentId, int module, String pos, String args) {
        startActivityPageViewWithType(ctx, contentId, module, pos, args, 1);
    }

    public static void startFragmentPageView(Fragment fragment,int contentId, int module, String pos, String args) {
        startFragmentPageViewWithType(fragment, contentId, module, pos, args, 0);
    }

    /**
     * Flushes (1). endActivityPageViewWithId passes 0 and does not.
     */
    public static void endActivityPageView(Activity ctx,int contentId, int module) {
        if (ctx != null) {
            EventTracker2.trackActivityEvent(ctx, EventType.PAGE_VIEW_END.getValue(), contentId, module, 1, "", "");
        }
    }

    /**
     * No null check. A null fragment fails inside dispatchFragmentEvent's try and is only printed.
     */
    public static void endFragmentPageView(Fragment fragment,int contentId, int module) {
        EventTracker2.trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    /**
     * type is sent as the module field.
     */
    public static void endActivityPageViewWithId(Activity ctx, long contentId, int type, String pos, String remark) {
        if (ctx != null) {
            EventTracker2.trackActivityEvent(ctx, EventType.PAGE_VIEW_END.getValue(), contentId, type, 0, pos, remark);
        }
    }

    public static void endFragmentPageViewWithId(Fragment fragment, long contentId, int type, String pos, String remark) {
        EventTracker2.trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, type, 0, pos, remark);
    }

    /**
     * Start events go through screen tracking, and end events through trackTimer.
     */
    public static void startActivityPageViewWithType(Activity ctx, int contentId, int module, String pos, String args, int flush) {
        EventTracker2.sendActivityEvent(ctx, EventType.PAGE_VIEW_START.getValue(), contentId, module, flush, pos, args);
    }

    public static void startFragmentPageViewWithType(Fragment frg, int contentId, int module, String pos, String args, int flush) {
        EventTracker2.sendFragmentEvent(frg, EventType.PAGE_VIEW_START.getValue(), contentId, module, flush, pos, args);
    }

    // The names below are the ones callers use for the same events: clicks, views (shows and
    // exposures), page starts and page ends. A single name is a named event.

    public static void trackClick(Context ctx, String eventId) {
        EventTracker2.sendArgsEvent(ctx, eventId, "", 0);
    }

    public static void trackClick(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    public static void trackClick(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackClick(Context ctx, long contentId, int module, String pos, String args) {
        logClickEventFull(ctx, contentId, module, pos, args, "");
    }

    public static void trackClick(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logClickEventFull(ctx, contentId, module, pos, args, cm);
    }

    public static void track(Context ctx, String eventId) {
        EventTracker2.sendArgsEvent(ctx, eventId, "", 0);
    }

    public static void track(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    public static void track(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void track(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logClickEventFull(ctx, contentId, module, pos, args, cm);
    }

    public static void trackEvent(Context ctx, String eventId) {
        EventTracker2.sendArgsEvent(ctx, eventId, "", 0);
    }

    public static void trackEvent(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    public static void trackEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackEvent(Context ctx, long contentId, int module, String pos, String args) {
        logClickEventFull(ctx, contentId, module, pos, args, "");
    }

    public static void logClick(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    public static void logClick(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void logEvent(Context ctx, String eventId) {
        EventTracker2.sendArgsEvent(ctx, eventId, "", 0);
    }

    public static void logEvent(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    public static void logEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void logEvent(Context ctx, long contentId, int module, String pos, String args) {
        logClickEventFull(ctx, contentId, module, pos, args, "");
    }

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

    public static void onViewClick(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    public static void trackClickEvent(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logClickEventFull(ctx, contentId, module, pos, args, cm);
    }

    public static void logClickEventWithExtra(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackClickArgsEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackGameEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackChatEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackClickWithoutArgs(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    public static void trackOnce(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackClickWithExtras(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logClickEventFull(ctx, contentId, module, pos, args, cm);
    }

    public static void trackEventAlt(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void reportClick(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void logClickEventFrame(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logClickEventFull(ctx, contentId, module, pos, args, cm);
    }

    public static void onEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackClickDetail(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logClickEventFull(ctx, contentId, module, pos, args, cm);
    }

    public static void trackEventNoArgs(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    public static void trackEventExtra(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logClickEventFull(ctx, contentId, module, pos, args, cm);
    }

    public static void trackArgsEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void reportEvent(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    public static void reportEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackTimed(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    public static void b(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    public static void report(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    public static void reportDismiss(Context ctx, long contentId, int module) {
        logClickEventFull(ctx, contentId, module, "", "", "");
    }

    public static void logClickEvent(Context ctx, long contentId, int module, String args) {
        logClickEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackShow(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    public static void trackShow(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackView(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    public static void trackView(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackExposure(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    public static void trackExposure(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackExposure(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logViewEventFull(ctx, contentId, module, pos, args, cm);
    }

    public static void trackExpose(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    public static void trackExpose(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    public static void logView(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    public static void logView(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackViewWithArgs(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackShowWithArgs(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    public static void onViewShow(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    public static void logShow(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    public static void logViewEventWithExtra(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    public static void trackViewWithExtras(Context ctx, long contentId, int module, String pos, String args, String cm) {
        logViewEventFull(ctx, contentId, module, pos, args, cm);
    }

    public static void onViewShowWithArgs(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    public static void reportShow(Context ctx, long contentId, int module, String args) {
        logViewEventFull(ctx, contentId, module, "", args, "");
    }

    public static void a(Context ctx, long contentId, int module) {
        logViewEventFull(ctx, contentId, module, "", "", "");
    }

    public static void startActivityPageView(Context ctx, long contentId, int module, String pos, String args, String cm) {
        if (ctx != null) {
            EventTracker2.sendContentEventWithArgs(ctx, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, pos, args, cm);
        }
    }

    public static void logClick(Context ctx, int contentId, int module, String args) {
        logClick(ctx, (long) contentId, module, args);
    }

    public static void logView(Context ctx, int contentId, int module, String args) {
        logView(ctx, (long) contentId, module, args);
    }

    public static void trackJumpFrom(Context ctx, String jumpFrom) {
        logJumpRoom(ctx, jumpFrom);
    }

    public static void trackEntrance(Context ctx, String jumpFrom) {
        logJumpRoom(ctx, jumpFrom);
    }

    public static void recordSource(Context ctx, String jumpFrom) {
        logJumpRoom(ctx, jumpFrom);
    }

    public static void logEvent(Context ctx, String eventId, long contentId, int module, int flush, String pos, String args, String cm) {
        EventTracker2.sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    public static void trackEnter(Activity activity, long contentId, int module) {
        EventTracker2.sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, "", "");
    }

    public static void trackEnter(Fragment fragment, long contentId, int module, String pos, String args) {
        EventTracker2.sendFragmentEvent(fragment, EventType.PAGE_VIEW_START.getValue(), contentId, module, 0, pos, args);
    }

    public static void trackPageStart(Fragment fragment, long contentId, int module, String pos, String args) {
        EventTracker2.sendFragmentEvent(fragment, EventType.PAGE_VIEW_START.getValue(), contentId, module, 0, pos, args);
    }

    public static void trackPageStart(Activity activity, long contentId, int module, String pos, String args) {
        EventTracker2.sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, pos, args);
    }

    public static void trackPageEnter(Activity activity, long contentId, int module) {
        EventTracker2.sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, "", "");
    }

    public static void pageEnter(Activity activity, long contentId, int module) {
        EventTracker2.sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, "", "");
    }

    public static void trackStart(Activity activity, long contentId, int module) {
        EventTracker2.sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, "", "");
    }

    public static void trackShowStart(Activity activity, long contentId, int module) {
        EventTracker2.sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, "", "");
    }

    public static void onPageShow(Fragment fragment, long contentId, int module, String pos, String args) {
        EventTracker2.sendFragmentEvent(fragment, EventType.PAGE_VIEW_START.getValue(), contentId, module, 0, pos, args);
    }

    public static void onPageVisible(Fragment fragment, long contentId, int module, String pos, String args) {
        EventTracker2.sendFragmentEvent(fragment, EventType.PAGE_VIEW_START.getValue(), contentId, module, 0, pos, args);
    }

    public static void trackEnterWithExtra(Activity activity, long contentId, int module, String args) {
        EventTracker2.sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, "", args);
    }

    public static void trackFragmentEventExtra(Fragment fragment, long contentId, int module, String pos, String args) {
        EventTracker2.sendFragmentEvent(fragment, EventType.PAGE_VIEW_START.getValue(), contentId, module, 0, pos, args);
    }

    public static void trackPageView(Activity activity, long contentId, int module) {
        EventTracker2.sendActivityEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, 1, "", "");
    }

    public static void track(Fragment fragment, long contentId, int module, String pos, String args) {
        EventTracker2.sendFragmentEvent(fragment, EventType.PAGE_VIEW_START.getValue(), contentId, module, 0, pos, args);
    }

    public static void trackEvent(Fragment fragment, long contentId, int module, String pos, String args) {
        EventTracker2.sendFragmentEvent(fragment, EventType.PAGE_VIEW_START.getValue(), contentId, module, 0, pos, args);
    }

    public static void trackLeave(Activity activity, long contentId, int module) {
        EventTracker2.trackActivityEvent(activity, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    public static void trackPageEnd(Fragment fragment, long contentId, int module) {
        EventTracker2.trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    public static void trackPageEnd(Activity activity, long contentId, int module, String pos, String args) {
        EventTracker2.trackActivityEvent(activity, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, pos, args);
    }

    public static void trackPageLeave(Activity activity, long contentId, int module) {
        EventTracker2.trackActivityEvent(activity, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    public static void pageExit(Activity activity, long contentId, int module) {
        EventTracker2.trackActivityEvent(activity, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    public static void trackEnd(Activity activity, long contentId, int module) {
        EventTracker2.trackActivityEvent(activity, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    public static void trackShowEnd(Activity activity, long contentId, int module) {
        EventTracker2.trackActivityEvent(activity, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    public static void onPageHide(Fragment fragment, long contentId, int module) {
        EventTracker2.trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    public static void onPageInvisible(Fragment fragment, long contentId, int module, String pos, String args) {
        EventTracker2.trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, pos, args);
    }

    public static void trackExit(Fragment fragment, long contentId, int module) {
        EventTracker2.trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    public static void trackLeaveWithExtra(Activity activity, long contentId, int module, String args) {
        EventTracker2.trackActivityEvent(activity, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", args);
    }

    public static void trackFragmentEvent(Fragment fragment, long contentId, int module) {
        EventTracker2.trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    public static void trackEvent(Fragment fragment, long contentId, int module) {
        EventTracker2.trackFragmentEvent(fragment, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
    }

    public static void logExposure(Context ctx, long contentId, int module) {
        logViewEvent(ctx, contentId, module);
    }
}
