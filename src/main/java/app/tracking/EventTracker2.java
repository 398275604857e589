package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.core.AnalyticsTracker;
import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every sender catches its own exceptions, so a tracking failure never reaches the caller.
 */
public class EventTracker2 {

    public static void sendActivityEvent(Activity ctx, String eventId, long contentId, int module, int flush, String pos, String args) {
        dispatchActivityEvent(ctx, eventId, contentId, module, flush, pos, args, true);
    }

    public static void sendFragmentEvent(Fragment fragment, String eventId, long contentId, int module, int flush, String pos, String args) {
        dispatchFragmentEvent(fragment, eventId, contentId, module, flush, pos, args, true);
    }

    /**
     * Always logs at level "warn". Use sendModuleLogEvent to choose the level.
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
        // Ids become strings, so content_id 42 is sent as "42" here but as the number 42 by
        // sendContentEvent and buildEventJson.
        sendContentEventRaw(ctx, eventId, contentId + "", module + "", flush, pos, args, c_m);
    }

    /**
     * Flushes only when forceFlush is exactly 1. Any other value leaves the event buffered.
     */
    public static void sendContentEventRaw(Context ctx, String eventId, String contentId, String module, int forceFlush, String pos, String args, String c_m) {
        try {
            Logger.debug("peacock---->event_type:" + eventId + "---c_id:" + contentId + "---md:" + module + "---pos:" + pos + "-- -args:" + args + "---c_m:" + c_m);
            JSONObject jo = new JSONObject();
            jo.put("content_id", contentId);
            jo.put("content_model", c_m);
            // module is already a String. Appending "" turns null into "null".
            jo.put("module", module + "");
            jo.put("position", pos);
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
     * Unlike sendContentEventRaw, this stores content_id as a number and content_model as an empty
     * string.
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
     * The payload holds only the args key.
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


    public static void trackActivityEvent(Activity ctx, String eventId, long contentId, int module, int forceFlush, String pos, String args) {
        dispatchActivityEvent(ctx, eventId, contentId, module, forceFlush, pos, args, false);
    }

    public static void trackFragmentEvent(Fragment fragment, String eventId, long contentId, int module, int forceFlush, String pos, String args) {
        dispatchFragmentEvent(fragment, eventId, contentId, module, forceFlush, pos, args, false);
    }

    /**
     * Screen tracking receives only the JSON. eventId is not in it and reaches only the debug log
     * on that path, while trackTimer gets it directly.
     */
    public static void dispatchActivityEvent(Activity ctx, String eventId, long contentId, int module, int forceFlush, String pos, String args, boolean updateScreenTime) {
        try {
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
            FragmentActivity activity = fragment.getActivity();
            // A fragment with no activity sends nothing. All calls use the host activity as
            // context.
            if (activity == null) return;
            JSONObject jo = buildEventJson(activity, eventId, contentId, module, pos, args);
            if (updateScreenTime) {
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
     * eventId is only logged and is not put in the JSON. On JSONException the keys added so far
     * are still returned.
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
        return jo;
    }

    public static JSONObject buildContentJson(long contentId, int module) {
        return buildContentJsonWithArgs(contentId, module, "");
    }

    /**
     * Both ids are stored as strings.
     */
    public static JSONObject buildContentJsonWithArgs(long contentId, int module, String args) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("content_id", contentId + "");
            jo.put("module", module + "");

            // args is left out when it is null or "".
            if (!TextUtils.isEmpty(args)) {
                jo.put("args", args);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * gl is passed straight through as the log level.
     */
    public static void sendModuleLogEvent(Context ctx, String gl, String module, String pos, String args) {
        try {
            Logger.debug("peacock---->event_type:log module:" + module + "---args:" + args);
            AnalyticsTracker.getInstanceFor(ctx).trackLog(gl, module, pos, args);
        } catch (Exception e) {
            Logger.debug("eventLogTongJi error");
        }
    }

    public static void sendErrorLog(Context ctx, String module, String pos, String args) {
        try {
            Logger.debug("peacock---->event_type:log module:" + module + "---args:" + args);
            // Always logs at level "error".
            AnalyticsTracker.getInstanceFor(ctx).trackLog("error", module, pos, args);
        } catch (Exception e) {
            Logger.debug("eventLogTongJi error");
        }
    }

    // The names below are the ones callers use for the same events and property builders.

    public static void trackEvent(Context ctx, String eventId, long contentId, int module, int flush, String pos, String args, String cm) {
        sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    public static void track(Context ctx, String eventId, long contentId, int module, int flush, String pos, String args, String cm) {
        sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    public static void trackAction(Context ctx, String eventId, long contentId, int module, int flush, String pos, String args, String cm) {
        sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    public static void trackUserAction(Context ctx, String eventId, long contentId, int module, int flush, String pos, String args, String cm) {
        sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    public static void trackExposure(Context ctx, String eventId, long contentId, int module, int flush, String pos, String args, String cm) {
        sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    public static void logClickEvent(Context ctx, String eventId, long contentId, int module, int flush, String pos, String args, String cm) {
        sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    public static void logCustom(Context ctx, String eventId, int contentId, int module, int flush, String pos, String args, String cm) {
        sendContentEventWithArgs(ctx, eventId, contentId, module, flush, pos, args, cm);
    }

    public static void trackEvent(Context ctx, String eventId, long contentId, int module, int flush, String pos, String extra) {
        sendContentEvent(ctx, eventId, contentId, module, flush, pos, extra);
    }

    public static void reportAction(Context ctx, String eventId, long contentId, int module, int flush, String pos, String extra) {
        sendContentEvent(ctx, eventId, contentId, module, flush, pos, extra);
    }

    public static void track(Context ctx, String eventId, long contentId, int module, int flush, String pos, String extra) {
        sendContentEvent(ctx, eventId, contentId, module, flush, pos, extra);
    }

    public static void trackEvent(Context ctx, String level, String module, String pos, String args) {
        sendModuleLogEvent(ctx, level, module, pos, args);
    }

    public static void trackEvent(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    public static void track(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    public static void reportEvent(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    public static void onEvent(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    public static void trackFallback(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    public static void a(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    public static void b(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    public static void trackEventImmediately(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    public static void logWarn(Context ctx, String module, String pos, String args) {
        sendModuleLog(ctx, module, pos, args);
    }

    public static void logError(Context ctx, String module, String pos, String args) {
        sendErrorLog(ctx, module, pos, args);
    }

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

    public static JSONObject track(long contentId, int module, String args) {
        return buildContentJsonWithArgs(contentId, module, args);
    }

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

    public static JSONObject buildPageParams(long contentId, int module, String args) {
        return buildContentJsonWithArgs(contentId, module, args);
    }
}
