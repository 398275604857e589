/*
 * Keeps a static stack of SwipeBackHelper objects in the order they were first attached, and finds
 * them by activity identity. attachHelper creates or reuses a helper, and detachHelper removes it.
 * The other lookups throw a RuntimeException when the activity has no helper. findPreviousHelper
 * uses the stack order to return the helper attached just before a given one.
 */
package app.swipeback;

import android.app.Activity;

import java.util.Stack;

public class SwipeBackManager {
    public static final Stack<SwipeBackHelper> helpers = new Stack<>();

    public static SwipeBackHelper findHelper(Activity activity){
        for(SwipeBackHelper helper:helpers){
            if(helper.activity ==activity){
                return helper;
            }
        }
        return null;
    }
    public static SwipeBackHelper getHelper(Activity activity){
        SwipeBackHelper helper = findHelper(activity);
        if(helper ==null)throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        return helper;
    }
    public static void attachHelper(Activity activity){
        SwipeBackHelper helper =findHelper(activity);
        // An existing helper is reused, but initLayout still runs and replaces its layout and
        // slider.
        if(helper==null)helper = helpers.push(new SwipeBackHelper(activity));
        helper.initLayout();
    }
    public static void detachHelper(Activity activity){
        SwipeBackHelper helper =findHelper(activity);
        if(helper==null)throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        helpers.remove(helper);
        helper.activity = null;
    }
    public static void refreshHelper(Activity activity){
        SwipeBackHelper helper = findHelper(activity);
        if(helper ==null)throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        helper.onResume();
    }
    public static void scrollToFinish(Activity activity){
        SwipeBackHelper helper = findHelper(activity);
        if(helper ==null)throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        helper.scrollToFinish();
    }

    public static SwipeBackHelper findPreviousHelper(SwipeBackHelper helper){
        int index = helpers.indexOf(helper);
        // Example: with [A, B, C], C gives B, while A (index 0) and a helper not in the stack
        // (index -1) give null.
        if(index>0){
            return helpers.get(index-1);
        }
        return null;
    }
}
