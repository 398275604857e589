/*
 * Dialog fragment that replaces the default cancel handling. The dialog itself is made
 * non-cancelable, a key listener dismisses the fragment on Back or Escape, and touches that reach
 * the window's decor view dismiss it while cancelOnTouch is true.
 */
package app.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * 点击弹窗外部是否可以消失
 */
public class OutsideTouchDialogFragment extends LifecycleFragment implements View.OnTouchListener {

    public boolean cancelOnTouch = true;

    /**
     * 设置外部点击事件生效或取消
     */
    @Override
    public void setCancelOnTouch(boolean touch) {
        // The flag is read on each touch, so it can be changed while the dialog is showing.
        cancelOnTouch = touch;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The fragment's cancelable flag is forced off around the base call and then restored, so
        // the base setup runs with it off while the fragment keeps its own value.
        boolean cancelable = isCancelable();
        setCancelable(false);
        super.onActivityCreated(savedInstanceState);
        setCancelable(cancelable);
        View contentView = getView();
        if (contentView != null) {
            // If the view already has a parent, the method stops here, before the owner activity,
            // the listeners and the saved state are applied.
            if (contentView.getParent() != null) {
                return;
            }
            getDialog().setContentView(contentView);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            getDialog().setOwnerActivity(activity);
        }
        //不需要默认 返回键监听
        getDialog().setCancelable(false);
        //点击背景 取消
        getDialog().getWindow().getDecorView().setOnTouchListener(this);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                dismiss();
                return true;
            }
            return false;
        });

        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle("android:savedDialogState");
            if (dialogState != null) {
                // Restores the dialog from the state saved under the "android:savedDialogState"
                // key.
                getDialog().onRestoreInstanceState(dialogState);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //只有当设置可点击事件生效才处理，否则就会穿透到底层界面
        if (cancelOnTouch && getDialog().isShowing()) {
            this.dismiss();
            return true;
        } else {
            return false;
        }
    }

}
