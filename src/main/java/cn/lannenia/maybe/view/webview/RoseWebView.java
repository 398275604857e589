package cn.lannenia.maybe.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's H5 web view: JavaScript on, and, when asked to receive, a bridge ("android") through
 * which the page asks the app to share, to act, to start WeChat authorisation or to report page
 * events; each reaches the listener on the main thread.
 */
public class RoseWebView extends WebView {

    /** What a page asks of the app; the screens implement the calls they answer. */
    public interface ETWebViewListener {
        default void onShare(String title, String desc, String img, String url) {
        }

        default void onAction(int op) {
        }

        default void onWechatAuth() {
            onAuthRequested();
        }

        default void onAuthRequested() {
        }

        default void onProgress(int progress) {
        }

        default void onPageEvent(String pageFlag, String pageSubflag, String eventId, String pageData) {
        }
    }

    /** The same listener under the name the web page screen gives it. */
    public interface WebViewListener extends ETWebViewListener {
    }

    /** Set while the page is being sent on to another URL by the server. */
    public boolean isRedirecting;
    private Activity activity;
    private ETWebViewListener listener;

    public RoseWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public RoseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @SuppressLint("JavascriptInterface")
    public void setIsNeedReceive(boolean receive) {
        if (receive) {
            addJavascriptInterface(new Bridge(), "android");
        } else {
            removeJavascriptInterface("android");
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setETWebViewListener(ETWebViewListener listener) {
        this.listener = listener;
    }

    private void deliver(Runnable call) {
        if (listener != null && activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(call);
        }
    }

    /** The calls a page makes on window.android. */
    public class Bridge {
        @JavascriptInterface
        public void share(String title, String desc, String img, String url) {
            deliver(() -> listener.onShare(title, desc, img, url));
        }

        @JavascriptInterface
        public void action(int op) {
            deliver(() -> listener.onAction(op));
        }

        @JavascriptInterface
        public void wechatAuth() {
            deliver(() -> listener.onWechatAuth());
        }

        @JavascriptInterface
        public void pageEvent(String pageFlag, String pageSubflag, String eventId, String pageData) {
            deliver(() -> listener.onPageEvent(pageFlag, pageSubflag, eventId, pageData));
        }
    }
}
