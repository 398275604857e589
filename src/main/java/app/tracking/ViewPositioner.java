/*
 * Walks a view tree and calls checkExposure with the given view id and data id on each visible
 * ETADLayout it reaches. The walk stops going deeper at each ETADLayout it checks. It also keeps
 * two static string-to-long maps, each created on first access through its getter.
 */
package app.tracking;

import android.view.View;
import android.view.ViewGroup;

import cn.lannenia.analytics.view.ETADLayout;

import java.util.Hashtable;

public class ViewPositioner {

    public static Hashtable<String, Long> visibleTimes;
    public static Hashtable<String, Long> exposeTimes;

    public static Hashtable<String, Long> getExposeTimes() {
        if (exposeTimes == null) {
            exposeTimes = new Hashtable<>();
        }
        return exposeTimes;
    }

    public static Hashtable<String, Long> getVisibleTimes() {
        if (visibleTimes == null) {
            visibleTimes = new Hashtable<>();
        }
        return visibleTimes;
    }

    public static synchronized void reportExposure(ViewGroup viewGroup, int viewId, int dataId) {
        if (viewGroup == null) return;
        try {
            // A visible ETADLayout root is checked directly, while an invisible one falls through
            // so its children are still walked.
            if (viewGroup.getVisibility() == View.VISIBLE && viewGroup instanceof ETADLayout) {
                ((ETADLayout) viewGroup).checkExposure(viewId, dataId);
            } else {

                for (int i = 0; i < viewGroup.getChildCount(); i++) {

                    View child = viewGroup.getChildAt(i);

                    // children tagged "none" are skipped
                    if (child.getVisibility() == View.VISIBLE
                            && child instanceof ViewGroup
                            && !(child.getTag() != null
                            && child.getTag() instanceof String
                            && ((String) child.getTag()).equals("none"))) {
                        if (child instanceof ETADLayout) {
                            ((ETADLayout) child).checkExposure(viewId, dataId);
                        } else {
                            // The recursion re-enters this synchronized method on the same thread,
                            // which Java allows, and each level catches its own exceptions.
                            reportExposure((ViewGroup) child, viewId, dataId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
