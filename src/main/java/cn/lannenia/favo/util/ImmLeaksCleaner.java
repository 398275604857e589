/*
 * Lifecycle observer that acts when its activity is destroyed. It uses reflection on hidden
 * InputMethodManager fields to clear the next served view reference, but only once the current
 * served view is detached from its window. The activity field must be set before ON_DESTROY
 * arrives. The reflected fields are looked up once and shared by every instance through static
 * state.
 */
package cn.lannenia.favo.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Field;

/**
 * Activity销毁时清空输入法内存泄漏
 */
public final class ImmLeaksCleaner implements LifecycleEventObserver {

    /**
     * 0 means the lookup has not been tried, 2 means it failed and is never retried, and 1 means
     * all three fields are ready.
     */
    public static int initState = 0;
    public static Field handlerField;
    public static Field servedViewField;
    public static Field nextServedViewField;

    public Activity activity;

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_DESTROY) {
            return;
        }

        // The lookup runs on the first destroy only, so later destroys reuse the cached fields or
        // skip the work entirely.
        if (initState == 0) {
            initReflectionFields();
        }
        if (initState == 1) {
            InputMethodManager immManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            Object viewRootImpObj;
            try {
                viewRootImpObj = handlerField.get(immManager);
            } catch (IllegalAccessException e) {
                return;
            }
            // With no object in mH there is nothing to lock on, and nothing is cleared.
            if (viewRootImpObj == null) {
                return;
            }
            // mServedView 这个变量就指向当前正在与输入法交互的View
            synchronized (viewRootImpObj) {
                View servedView;
                try {
                    servedView = (View) servedViewField.get(immManager);
                } catch (IllegalAccessException ignored) {
                    return;
                } catch (ClassCastException ignored) {
                    return;
                }
                if (servedView == null) {
                    return;
                }
                // A served view still attached to a window is in use, so the reference is left
                // alone.
                if (servedView.isAttachedToWindow()) {
                    return;
                }
                // Clearing happens inside the lock on the mH object, so the read of mServedView
                // and the write to mNextServedView are done while holding it.
                try {
                    // 其实就是被一个全局变量 mNextservedView 变量持引用了 只要把它设置为null就好了，不过下次就多走几个判断不要紧
                    nextServedViewField.set(immManager, null);
                } catch (IllegalAccessException e) {
                    return;
                }
            }
            immManager.isActive();
        }
    }

    public static void initReflectionFields() {
        try {
            // The state is set to 2 first, so a missing field leaves it at failed and later
            // destroys skip the cleanup.
            initState = 2;
            servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            servedViewField.setAccessible(true);
            nextServedViewField = InputMethodManager.class.getDeclaredField("mNextServedView");
            nextServedViewField.setAccessible(true);
            handlerField = InputMethodManager.class.getDeclaredField("mH");
            handlerField.setAccessible(true);
            initState = 1;
        } catch (NoSuchFieldException ignored) {
        }
    }
}
