/*
 * Keeps a process-wide stack of Activities with the newest on top, and counts started activities
 * to tell whether the app is in the foreground. The counter moves only after register() installs
 * the lifecycle callbacks. Nothing in those callbacks pushes or pops the stack, which changes only
 * through pushActivity, removeActivity and finishAllActivities. exitApp finishes every tracked
 * activity before ending the process.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import app.reflect.ReflectUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Stack;

/**
 * @desc 监听Activity的生命周期，保存到栈，利于管理Activity
 */
public class ActivityStackManager {
    /**
     * 采用单例模式
     */
    public static ActivityStackManager instance;
    /**
     * 栈，用于保存Activity
     */
    public Stack<Activity> activityStack = new Stack<Activity>();
    /**
     * The counter rises on onActivityStarted and falls on onActivityStopped, so two starts and one
     * stop leave 1.
     */
    public int resumedCount = 0;

    /**
     * The instance is created on the first call, and the same one is returned afterwards.
     */
    public static ActivityStackManager getInstance() {
        if (instance == null)
            instance = new ActivityStackManager();
        return instance;
    }

    public Activity getTopActivity() {
        if (activityStack.size() > 0)
            return activityStack.lastElement();
        return null;
    }

    public boolean isAppForeground() {
        // True while at least one activity is between onStart and onStop. It stays false if
        // register() was never called.
        return resumedCount != 0;
    }

    public void register(Application application) {
        // Each call adds another callback, so calling register twice would count every start and
        // stop twice.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleLogger() {

            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                resumedCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                resumedCount--;
            }
        });
    }

    public void pushActivity(Activity activity) {
        if (activityStack == null)
            return;
        // The push is skipped only when the same activity is already on top; if it sits lower in
        // the stack, it is pushed again.
        if (getTopActivity() == activity)
            return;
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        removeActivity(activity, true);
    }

    public void removeActivity(Activity activity, boolean needFinish) {
        if (activityStack != null && activityStack.size() > 0 && activity != null) {
            // Stack.remove drops only the first matching entry, so an activity pushed twice still
            // appears once afterwards.
            activityStack.remove(activity);
            if (needFinish) {
                activity.finish();
            }
        }

        // 华为手机：从 HwChangeButtonWindowCtrl 的实例表中移除该Activity
        if (Build.MANUFACTURER.toLowerCase().contains("huawei")) {
            // This runs for any activity, even null, whenever the manufacturer string contains
            // huawei in any case. Every reflection failure is caught and printed.
            try {
                Class<?> HwChangeButtonWindowCtrl = Class.forName("android.app.HwChangeButtonWindowCtrl");
                Field mInstanceMapField = HwChangeButtonWindowCtrl.getDeclaredField("mInstanceMap");
                mInstanceMapField.setAccessible(true);
                // Field.get is given a new instance of the field's declared type. For a static
                // field that argument is ignored; for an instance field get throws, and the catch
                // below handles it.
                HashMap mInstanceMap = (HashMap) mInstanceMapField.get(mInstanceMapField.getType().newInstance());
                for (Object key : mInstanceMap.keySet()) {
                    Object hwChangeButtonWindowCtrl = mInstanceMap.get(key);
                    if (ReflectUtil.getFieldValue(hwChangeButtonWindowCtrl, "mActivity") == activity) {
                        mInstanceMap.remove(key);
                        // Stopping right after the removal avoids continuing to iterate a keySet
                        // that has just changed.
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 关闭所有Activity
     */
    public void finishAllActivities() {
        try {
            // Finishes the activities from the bottom of the stack to the top, skipping null
            // entries, then empties the stack; an exception is printed and stops the loop.
            for (int i = 0; i < activityStack.size(); i++) {
                if (null != activityStack.get(i)) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exitApp() {
        try {
            // Every tracked activity is finished before the process exits with status 0.
            finishAllActivities();

            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
