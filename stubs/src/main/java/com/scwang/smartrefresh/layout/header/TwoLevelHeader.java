// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a header with a
// second floor: released past floorRate times the refresh height, it opens (TwoLevel) when its
// listener agrees, and finishTwoLevel closes it.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Wraps no inner header and draws nothing; its move, release and state hooks are empty, so the
 * second floor opens only where other code calls opensTwoLevel, whereas the library's header
 * drives that itself.
 */
public class TwoLevelHeader extends FrameLayout implements RefreshHeader {
    protected RefreshKernel refreshKernel;
    protected float floorRate = 1.9f;
    /**
     * No setter changes this here, so it stays true.
     */
    protected boolean enableTwoLevel = true;
    protected OnTwoLevelListener twoLevelListener;

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLevelHeader setFloorRate(float floorRate) {
        this.floorRate = floorRate;
        return this;
    }

    public float getFloorRate() {
        return floorRate;
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        twoLevelListener = listener;
        return this;
    }

    /** Whether a release past the floor opens the second floor. */
    public boolean opensTwoLevel(RefreshLayout layout) {
        return enableTwoLevel && (twoLevelListener == null || twoLevelListener.onTwoLevel(layout));
    }

    public TwoLevelHeader finishTwoLevel() {
        if (refreshKernel != null) {
            refreshKernel.finishTwoLevel();
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        refreshKernel = kernel;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
