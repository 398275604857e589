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
}
