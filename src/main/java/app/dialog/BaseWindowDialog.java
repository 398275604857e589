/*
 * Base for plain Dialog windows. The constructor sets the window to 80% of the screen width with
 * wrapped height and centered gravity, and every setContentView overload then applies the gravity
 * and size to the Window. show and dismiss do nothing when AppUtils.isContextAlive reports false
 * for the stored context. After the base display, show calls onShown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import app.util2.AppUtils;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.MainApplication;

/**
 * 弹窗基类
 */
public abstract class BaseWindowDialog extends Dialog {

    /**
     * 窗口对齐方式，默认是居中
     */
    public int gravity = Gravity.CENTER;

    /**
     * 窗口的宽度和高度
     */
    public int width = 0, height = 0;

    public Context context, mContext;

    /**
     * 实例化一个Dialog，使用默认的主题
     *
     * @param context 上下文
     */
    public BaseWindowDialog(Context context) {
        this(context, R.style.no_background_dialog);
    }

    /**
     * 实例化一个Dialog，这里需要指定一个主题
     *
     * @param context 上下文
     */
    public BaseWindowDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = this.mContext = context;
        computeSize();
    }

    /**
     * 窗口对齐方式
     *
     * @param gravity Gravity.top, Gravity.left, Gravity.right, Gravity.bottom
     */
    public void setGravity(int gravity) {
        // The value is only stored and takes effect on the next applyWindowLayout, which
        // setContentView runs, so call this before the content is set.
        this.gravity = gravity;
    }

    /**
     * 窗口的宽和高
     *
     * @param width  窗口的宽度
     * @param height 窗口的高度（<code>LayoutParams.WRAP_CONTENT</code> 或 <code> LayoutParams.MATCH_PARENT</code> 或其他具体的数值）
     */
    public void setSize(int width, int height) {
        // Same timing as setGravity: values set after setContentView are not applied unless
        // applyWindowLayout is called again.
        this.width = width;
        this.height = height;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyWindowLayout();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        applyWindowLayout();
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyWindowLayout();
    }

    /**
     * Each overload runs this after super.setContentView, so the stored gravity and size apply to
     * the window that holds the new content.
     */
    public void applyWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(width, height);
        }
    }

    // 默认宽度为屏幕宽度的80%，高度自适应
    public final void computeSize() {
        // Example: a 1080-pixel-wide screen gives (int)(1080 × 0.8) = 864; the float result is
        // truncated, not rounded.
        width = (int) (MainApplication.getAppContext().getScreenWidth() * 0.8f);
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 窗口显示之后调用
     */
    public void onShown() {
        //Dialog显示之后的回调，子类如有额外事件监听可在此处添加
    }

    @Override
    public void dismiss() {
        Context c = context;
        if (!AppUtils.isContextAlive(c)) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        Context c = context;
        if (!AppUtils.isContextAlive(c)) {
            return;
        }
        // On a dialog's first display, Dialog.show runs onCreate before it returns, so subclass
        // views already exist when onShown is called.
        super.show();
        //## Dialog显示之后的回调，子类如有额外事件监听可在此处添加
        onShown();
    }
}
