/*
 * Holds one activity's swipe-back layout and its PreviousPageSlider, and decides whether that
 * layout is attached to the activity. initLayout must run first, because it clears the window
 * background and creates the layout and slider that the other methods use. The gesture flag and
 * the translucent flag together decide attachment in updateSwipeState, which runs on onResume and
 * on setGestureEnabled.
 */
package app.swipeback;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.ViewGroup;

import cn.lannenia.common.swipback.SwipeBackLayout;

public class SwipeBackHelper {
    /**
     * Null until initLayout runs, so the methods that forward to it fail if called before then.
     */
    public SwipeBackLayout swipeLayout;
    public PreviousPageSlider slider;
    public boolean enableGesture = true;
    public boolean transparentBack =false;
    public Activity activity;
    public SwipeBackHelper(Activity activity){
        this.activity = activity;
    }

    public SwipeBackHelper setEdgeSizePercent(float percent) {
        swipeLayout.setEdgeSizePercent(percent);
        return this;
    }

    public SwipeBackHelper setGestureEnabled(boolean enable) {
        this.enableGesture = enable;
        swipeLayout.setEnableGesture(enable);
        updateSwipeState();
        return this;
    }


    public void initLayout() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        swipeLayout = new SwipeBackLayout(activity);
        swipeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // The slider gets this helper, so it finds the page below this helper in
        // SwipeBackManager's stack.
        slider = new PreviousPageSlider(this);
    }

    public void onResume() {
        updateSwipeState();
    }

    public void scrollToFinish() {
        swipeLayout.scrollToFinishActivity();
    }

    public SwipeBackHelper setDisallowIntercept(boolean disallow){
        swipeLayout.setDisallowInterceptTouchEvent(disallow);
        return this;
    }
    public SwipeBackHelper addListener(SwipeListener listener){
        swipeLayout.addSwipeListener(listener);
        return this;
    }

    public SwipeBackLayout getSwipeLayout(){
        return this.swipeLayout;
    }

    // the layout stays attached while the gesture is enabled or the back page is translucent
    public final void updateSwipeState(){
        if(!enableGesture && !transparentBack){
            swipeLayout.detachFromActivity(activity);
        }else{
            swipeLayout.attachToActivity(activity);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SwipeBackHelper setTranslucent(boolean translucent) {
        this.transparentBack = translucent;
        // This only adds or removes the slider on this layout and does not recheck attachment, so
        // the new flag takes effect at the next updateSwipeState, for example on onResume.
        slider.toggleListener(translucent);
        return this;
    }

    public SwipeBackHelper removeListener(SwipeListener listener) {
        swipeLayout.removeSwipeListener(listener);
        return this;
    }
}
