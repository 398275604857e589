/*
 * Shows one web page in a RoseWebView, set up from the launch intent, and connects that page to
 * the rest of the app. onCreate reads the extras before it inflates the layout and calls
 * initViews, because the view setup needs the URL, the full-screen and color flags, the page flag
 * and the room id. Navigation from the page is handled in this order: local links first, then app
 * routes, then web URLs in place, then any other scheme as an external intent. When a page flag
 * and a room id are both given, it joins that chat room and passes matching messages into the
 * page's JavaScript. EventBus events and the auth result also become JavaScript callbacks, and
 * mainHandler runs a delayed check for the first page leaving the configured domain.
 */
package cn.lannenia.maybe;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.Logger;
import app.util2.UiUtils;
import app.chat.session.BaseSession;
import app.chat.filter.ChatServiceManager;
import app.chat.filter.ChatRoomHelper;
import app.chat.ChatListItem;
import im.chatroom.enter.EnterCallback;
import im.chatroom.enter.ChatRoomResult;
import app.main.anim.web.ETWebChromeClient;
import app.main.anim.web.ETWebViewClient;
import app.events.TextTriplePayload;
import app.events.TradeCreatedEvent;
import app.wechat.auth.WxAuthRepository;
import app.wechat.auth.WxShare;
import app.tabs.EventReportPresenter;
import app.net.observer.DefaultObserver;
import app.util2.JsonBuilder;
import app.router.AppRouter;
import app.util.toast.ToastUtils;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.favo.R;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.H5EventAttach;
import cn.lannenia.maybe.bean.WXUserInfoBean;
import cn.lannenia.maybe.view.webview.RoseWebView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@Route(path = "/web/activity")
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private TextView         titleView;
    private String           pageTitle   = "";
    private String           url         = "";
    private RoseWebView webView;
    /**
     * Set when the URL contains "is_full_screen=1". It hides the title bar and makes
     * fitsSystemWindows return false.
     */
    private boolean          fullScreen  = false;
    /**
     * True when the URL contains "color=1". It selects back button type 3 instead of type 1.
     */
    private boolean          colorStyle  = false;

    /**
     * The last URL reported to onReceivedError. A second error for the same URL shows
     * noDataLayout, and tapping that layout reloads this URL.
     */
    private String           failedUrl   = "";
    /**
     * Set only after the reflective onPause call succeeds, so onResume only resumes a WebView that
     * was paused.
     */
    private boolean          paused;
    private LinearLayout     noDataLayout;
    /**
     * Comes from the "domain" extra. When it is empty, no redirect check is ever scheduled.
     */
    private String           domain      = "";
    /**
     * Set once by mainHandler. After that, no further off-domain checks are queued.
     */
    private boolean          redirected  = false;
    private String           pageFlag    = "";
    private String           roomId      = "";
    private EventReportPresenter pageTracker;
    /**
     * True only when pageFlag and roomId are both non-empty. It controls joining and leaving the
     * room, event reporting and the refresh call in onResume.
     */
    private boolean          hasRoom     = false;
    BaseSession        chatListener;
    /**
     * Runs from 0 to 1 over 3000 ms. It restarts on every page start and is cancelled when a page
     * finishes.
     */
    private ValueAnimator loadingAnimator;

    @Override
    public boolean fitsSystemWindows() {
        return !fullScreen;
    }

    @Override
    public boolean isStatusBarInitEnabled() {
        return true;
    }

    private boolean isSameHost(String srcUrl, String targetUrl) {
        try {
            URL src = new URL(srcUrl);
            URL target = new URL(targetUrl);
            return TextUtils.equals(src.getHost(), target.getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Must run after setContentView and readIntentExtras, because it reads the inflated views and
     * the fullScreen, colorStyle, url, pageFlag and roomId fields.
     */
    private void initViews() {
        ViewGroup titleBar = (ViewGroup) findViewById(R.id.include_title_bar);
        IconButtonTextView btn_back = (IconButtonTextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        if (fullScreen) {
            titleBar.setVisibility(View.GONE);
        } else {
            if (!colorStyle) {
                btn_back.setButtonType(1);
            } else {
                btn_back.setButtonType(3);
            }
            titleBar.setVisibility(View.VISIBLE);
        }
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(pageTitle);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);
        noDataLayout.setOnClickListener(this);
        webView = (RoseWebView) findViewById(R.id.webView1);
        webView.setIsNeedReceive(true);
        webView.setActivity(this);
        webView.setETWebViewListener(new RoseWebView.WebViewListener() {
            @Override
            public void onAuthRequested() {
                // The state string sent here is the same one onEventAuthSuccess checks, so only
                // the reply to this request reaches successCallback.
                WxShare.getInstance().sendAuthRequest("WX_STATE_GET_AUTH_AND_USERINFO");
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onPageEvent(String pageFlag, String pageSubflag, String eventId, String pageData) {
            }

        });
        webView.setWebViewClient(new ETWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingAnimator.cancel();
                if (!webView.canGoBack()) {
                    if (!TextUtils.isEmpty(domain)) {
                        if (url.startsWith("http") && !isSameHost(WebViewActivity.this.url, url)) {

                            // 首页跳到其他域名时，延迟检查是否已离开指定域名
                            if (!redirected) {
                                // Removes any earlier pending check, so only the latest finished
                                // URL is checked.
                                mainHandler.removeMessages(1000);
                                Message msg = mainHandler.obtainMessage();
                                msg.what = 1000;
                                msg.obj = url;
                                mainHandler.sendMessageDelayed(msg, 1500);
                            }
                        }

                    }
                }
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new page start cancels the pending check unless webView.isRedirecting is set.
                // This way, a redirect chain does not clear the check for the page that started
                // it.
                if (!webView.isRedirecting) {
                    mainHandler.removeMessages(1000);
                }
                // cancel before start makes each page load run the animation again from 0.
                if(loadingAnimator != null) {
                    loadingAnimator.cancel();
                    loadingAnimator.start();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The first error for a URL hides the no-data view and retries that URL once. A
                // second error for the same URL shows the no-data view. Example: failedUrl "" and
                // an error on X causes a retry; a second error on X shows the layout.
                if (failedUrl.equals(failingUrl)) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    loadUrlSafely(webView, failingUrl);
                }
                failedUrl = failingUrl;

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Return true when the URL is handled here, so the WebView does not load it. Any
                // URL that is neither an app route nor a web URL is handed to the system with
                // ACTION_VIEW. If no activity can open it, the exception is printed and the
                // WebView still does not try to load it.
                if (handleLocalUrl(url)) {
                    return true;
                }
                if (AppRouter.isRouteAvailable(url)) {
                    AppRouter.openRoute(url);
                    return true;
                } else {
                    if (Patterns.WEB_URL.matcher(url).matches()) {
                        return super.shouldOverrideUrlLoading(view, url);
                    } else {
                        try {
                            Intent exIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            exIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(exIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
            }
        });
        webView.setWebChromeClient(new ETWebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if(callback != null) {
                    // Each button, and cancelling the dialog, calls the callback exactly once with
                    // retain=false, so the choice is not remembered for the origin.
                    new AlertDialog.Builder(WebViewActivity.this)
                            .setMessage(origin + " 请求获取您的位置信息")
                            .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                            .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                            .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                            .show();
                }
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title replaces the title passed in the intent.
                pageTitle = title;
                titleView.setText(pageTitle);

            }
        });

        if (url != null) {
            loadUrlSafely(webView, url);
        }
        hasRoom = !TextUtils.isEmpty(pageFlag) && !TextUtils.isEmpty(roomId);
        if (hasRoom) {
            pageTracker = new EventReportPresenter(mActivity,this);
            //在H5页面收IM消息
            chatListener = new BaseSession(String.valueOf(roomId), null) {
                @Override
                public void onReceiveMessage(ChatListItem messageItem) {
                    IAttachmentBean attachment = CommandAttachmentUtil.getCommand(messageItem);
                    if (attachment instanceof H5EventAttach) {
                        if (TextUtils.equals(WebViewActivity.this.pageFlag, ((H5EventAttach) attachment).getPage_flag())) {
                            webView.loadUrl("javascript:handleH5Event(" + ((H5EventAttach) attachment).getEvent_data() + ")");
                            pageTracker.reportPageEventWithId(((H5EventAttach) attachment).getPage_flag(), ((H5EventAttach) attachment).getEvent_id(), "HANDLE_EVENT_SUCCESS");
                        }
                    }
                }
            };

            // On success, it reports PAGE_OPEN and binds chatListener so room messages start
            // arriving. On a status change, it shows a toast and closes the page.
            ChatRoomHelper.enterChatRoomIfLoggedIn(roomId, "", "", new HashMap<>(), new EnterCallback() {
                @Override
                public void onEnterSuccess(ChatRoomResult result) {
                    pageTracker.reportPageEvent(pageFlag, "PAGE_OPEN");
                    ChatServiceManager.bindChatService(mActivity, chatListener);

                }

                @Override
                public void onStatusChanged(int statusCode) {
                    ToastUtils.showToast(mActivity, "");
                    finish();
                }
            });
        }
        // Created after the first load call. WebView page callbacks arrive later on the main
        // thread, so by then they see this instance.
        loadingAnimator = ValueAnimator.ofFloat(0f, 1f);
        loadingAnimator.setDuration(3000);
        loadingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        loadingAnimator.start();

    }

    private void readIntentExtras() {
        // A missing title becomes "", so setText never receives null.
        pageTitle = getIntent().getStringExtra("webTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        url = getIntent().getStringExtra("webUrl");
        domain = getIntent().getStringExtra("domain");
        pageFlag = getIntent().getStringExtra("PAGE_FLAG");
        roomId = getIntent().getStringExtra("im_room_id");
        // The intent's data URI is used only when the "webUrl" extra is absent (null), not when it
        // is empty.
        if (url == null) {
            Uri uricon = getIntent().getData();
            if (uricon != null) {
                url = uricon.toString();
            }
        }
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // Both flags are plain substring tests anywhere in the URL, whether in the query or
            // not.
            if (url.contains("is_full_screen=1")) {
                fullScreen = true;
            }
            colorStyle = url.contains("color=1");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else and unregistered first in onDestroy, so events are
        // handled only while the activity exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        readIntentExtras();
        setContentView(R.layout.activity_webview);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Leaves the room and unbinds the listener before the WebView is torn down. The WebView is
        // removed from its RelativeLayout parent before destroy. Nulling webView turns later event
        // callbacks into no-ops, since they check for null. Any exception is logged, so
        // super.onDestroy still runs.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        try {
            if (hasRoom) {
                ChatRoomHelper.exitChatRoom(roomId);
                ChatServiceManager.unbindChatService(mActivity, chatListener);
                if (pageTracker != null) {
                    pageTracker.reportPageEvent(pageFlag, "PAGE_CLOSE");
                }
            }
            if (null != webView) {
                ((RelativeLayout) webView.getParent()).removeView(webView);
                webView.stopLoading();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        super.onDestroy();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAuthSuccess(final TextTriplePayload event) {
        // secondaryText is used as the access token and tertiaryText as the first argument to
        // fetchUserInfo. The page receives an object with openId, accessToken, nickName and avatar
        // through successCallback.
        if (event != null && "WX_STATE_GET_AUTH_AND_USERINFO".equals(event.primaryText)) {
            if (!TextUtils.isEmpty(event.secondaryText) && !TextUtils.isEmpty(event.tertiaryText)) {
                new WxAuthRepository(this).fetchUserInfo(mActivity, event.tertiaryText, event.secondaryText,
                        new DefaultObserver<WXUserInfoBean>() {
                            @Override
                            public void onNext(WXUserInfoBean wxUserInfoEntity) {
                                if (wxUserInfoEntity != null) {
                                    if (webView != null) {
                                        JsonBuilder builder = JsonBuilder.create();
                                        builder.put("openId", wxUserInfoEntity.openid);
                                        builder.put("accessToken", event.secondaryText);
                                        builder.put("nickName", wxUserInfoEntity.nickname);
                                        builder.put("avatar", wxUserInfoEntity.headimgurl);
                                        String json = builder.getJson().toString();
                                        webView.loadUrl("javascript:successCallback(" + json + ")");
                                    }

                                }
                            }
                        });
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreateTrade(TradeCreatedEvent entity) {
        // Tells the page that a trade was created. Because of the null check, this does nothing
        // after onDestroy.
        if (webView != null) {
            webView.loadUrl("javascript:createTradeCallback()");
        }

    }


    /**
     * Shared by the title-bar back button and the local back link. It steps back in web history
     * before closing the activity.
     */
    public void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Calls the page's callbackEtouchFreeBuy function if the WebView still exists.
     */
    public void notifyFreeBuyCallback() {
        if (webView != null) {
            webView.loadUrl("javascript:callbackEtouchFreeBuy()");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It goes back in web history when possible and otherwise
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                goBackOrFinish();
                break;
            // Hides the error view and reloads the URL that last failed.
            case R.id.ll_nodata:
                noDataLayout.setVisibility(View.GONE);
                loadUrlSafely(webView, failedUrl);
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                // Calls the WebView's public onPause by reflection. Any failure is printed, and
                // paused then stays unchanged.
                webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
                paused = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (webView != null && paused)
                webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every resume, including the first one after onCreate, so a page inside a room
        // can refresh its data.
        if (hasRoom && webView!=null) {
            webView.loadUrl("javascript:handleH5Refresh()");
        }
        if(webView != null) {
            UiUtils.hideKeyboard(webView);
        }
    }


    private boolean handleLocalUrl(String url) {
        // An empty navigation URL closes the activity. The back link must match exactly, so any
        // query or suffix makes it fall through to routing.
        if (TextUtils.equals(url, "")) {
            finish();
            return true;
        }
        if (TextUtils.equals(url, "wlmaybe://webview/back")) {
            goBackOrFinish();
            return true;
        }
        return false;
    }

    /**
     * Bound to the main looper and ignores messages once the activity is finishing. Case 1000
     * checks again, after the delay, with a substring match of domain against the whole URL string
     * rather than only its host, and then sets redirected so later pages are not checked.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (WebViewActivity.this.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1000:
                    String jumpUrl = (String) msg.obj;
                    if (!TextUtils.isEmpty(jumpUrl) && !TextUtils.isEmpty(domain) &&
                            !jumpUrl.contains(domain) && !redirected) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("redirect_url", jumpUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        redirected = true;
                    }
                    break;
                case 4:
                    ToastUtils.showToast(WebViewActivity.this, R.string.check_net);
                    break;
                default:
                    break;
            }
        }
    };

    // apk下载链接不在WebView中加载
    public void loadUrlSafely(RoseWebView webView, String pageUrl) {
        int queryIndex = pageUrl.indexOf("?");
        String baseUrl = pageUrl;
        if (queryIndex != -1) {
            baseUrl = pageUrl.substring(0, queryIndex);
        }
        if (!baseUrl.toLowerCase().endsWith(".apk")) {
            webView.loadUrl(pageUrl);
        }
    }
}
