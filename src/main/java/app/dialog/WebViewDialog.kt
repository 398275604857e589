/*
 * Shows a web page in a bottom-anchored dialog fragment whose style, buttons and height are read
 * from flags and a ratio value in its URL. onCreate parses the URL and picks a style, onCreateView
 * builds the views and starts the load, onResume sizes the window and resumes the web view, and
 * dismiss and onDestroy undo that setup. When pageKey and pageFlag are both non-empty, the dialog
 * enters a chat room and binds a session whose matching command messages are pushed into the page
 * as JavaScript calls, and it reports open and close events. Auth results arrive through an
 * EventBus subscription and are passed to the page through a JavaScript callback.
 */
package app.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.GeolocationPermissions
import android.webkit.WebView

import androidx.fragment.app.FragmentManager

import app.main.anim.web.ETWebChromeClient
import app.main.anim.web.ETWebViewClient
import app.chat.ChatListItem
import app.chat.filter.ChatServiceManager
import app.chat.filter.ChatRoomHelper
import app.chat.session.BaseSession
import app.events.TextTriplePayload
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.tabs.EventReportPresenter
import app.ui.binding.WebViewDialogBinding
import app.util2.AppUtils
import app.util2.DensityUtils
import app.util2.JSONObjectBuilder
import app.log.Logger
import app.util2.UiUtils
import app.util4.dpToPx
import app.util4.showFragmentToast
import app.wechat.auth.WxAuthRepository
import app.wechat.auth.WxShare
import im.chatroom.enter.ChatRoomResult
import im.chatroom.enter.EnterCallback

import cn.lannenia.favo.R
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.command.H5EventAttach
import cn.lannenia.maybe.bean.WXUserInfoBean
import cn.lannenia.maybe.view.webview.RoseWebView

import com.gyf.immersionbar.ImmersionBar

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 文件描述：H5弹窗
 */
class WebViewDialog(private val url: String?, val pageFlag: String?, val pageKey: String?) : OutsideTouchDialogFragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView; every method that reads it relies on the view having been created
     * first.
     */
    private lateinit var mBinding: WebViewDialogBinding
    /**
     * Built lazily on first use, so context is read then and not at construction, when a fragment
     * has no context yet.
     */
    private val webLayoutPresenter: EventReportPresenter by lazy { EventReportPresenter(context, this) }

    /**
     * Filled from the page title in onReceivedTitle; JvmField exposes it to Java callers as a
     * plain public field.
     */
    @JvmField
    var title: String? = null
    /**
     * Set when the URL contains "is_full_screen=1"; initViews then hides the back and close
     * buttons.
     */
    private var isFullScreen = false
    /**
     * Chosen in parseParams and read in onCreate to pick the dialog style.
     */
    private var hasBackground = false
    /**
     * Set only after the reflective onPause call succeeds, so onResume calls the web view's
     * onResume only after a real pause.
     */
    private var webViewPaused = false
    /**
     * True only when pageKey and pageFlag are both non-empty; it gates the chat-room teardown and
     * close report in dismiss and the refresh call in onResume.
     */
    private var hasPageEvent = false
    /**
     * Runs from 0 to 1 over 3000 ms; restarted when a page starts and cancelled when it finishes.
     */
    private var progressAnim: ValueAnimator? = null
    /**
     * Holds the last URL that failed, so a second failure of the same URL shows the no-data layout
     * instead of retrying again.
     */
    private var errorUrl: String? = ""
    /**
     * One session instance keyed by pageKey, so the object bound in onEnterSuccess is the same one
     * unbound in dismiss.
     */
    private val sessionMessage: BaseSession by lazy {
        object : BaseSession(pageKey, null) {
            override fun onReceiveMessage(message: ChatListItem) {
                val attach = CommandAttachmentUtil.getCommand(message)
                if (attach is H5EventAttach) {
                    // Only H5EventAttach commands whose page_flag equals this dialog's pageFlag
                    // are forwarded to the page.
                    if (pageFlag == attach.page_flag) {
                        // event_data is inserted unquoted, so it is evaluated as a JavaScript
                        // expression; for event_data {"a":1} the page runs handleH5Event({"a":1}).
                        mBinding.webView.loadUrl("javascript:handleH5Event(" + attach.event_data + ")")
                        webLayoutPresenter.reportPageEventWithId(attach.page_flag, attach.event_id, "HANDLE_EVENT_SUCCESS")
                    }
                }
            }
        }
    }

    /**
     * Reads flags by plain substring search over the whole URL, so a match anywhere in the string
     * counts.
     */
    private fun parseParams() {
        //解析参数
        if (TextUtils.isEmpty(url)) {
            // hasPageEvent is still false at this point, so dismiss skips the chat-room teardown.
            dismiss()
            return
        }
        if (!TextUtils.isEmpty(url)) {
            if (url!!.contains("is_full_screen=1")) isFullScreen = true
            url.contains("color=1")
            // For example "...?has_bg=1" makes onCreate use dialog_bottom_anim; without it,
            // trans_dialog_bottom_anim is used.
            hasBackground = url.contains("has_bg=1")
        }
    }

    /**
     * Steps back through web history first and closes the dialog only when no history is left;
     * used by the back button and the back bridge URL.
     */
    private fun goBack() {
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
        } else {
            dismiss()
        }
    }

    /**
     * Returns without closing when the context is no longer alive; otherwise it undoes what
     * initViews set up for page events before closing.
     */
    override fun dismiss() {
        if (!AppUtils.isContextAlive(context)) {
            return
        }
        if (hasPageEvent) {
            ChatRoomHelper.exitChatRoom(pageKey)
            ChatServiceManager.unbindChatService(context, sessionMessage)
            webLayoutPresenter.reportPageEvent(pageFlag, "PAGE_CLOSE")
        }
        super.dismiss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> goBack()
            R.id.iv_close -> dismiss()
            R.id.ll_nodata -> {
                // Tapping the no-data layout hides it and retries errorUrl, the URL that failed
                // last.
                mBinding.llNodata.visibility = View.GONE
                loadUrlIfNotApk(mBinding.webView, errorUrl)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unregistered in onDestroy, so auth events are received for the fragment's whole life.
        EventBus.getDefault().register(this)
        // Must run before setStyle, because the style depends on hasBackground.
        parseParams()
        setStyle(STYLE_NO_FRAME, if (hasBackground) R.style.dialog_bottom_anim else R.style.trans_dialog_bottom_anim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = WebViewDialogBinding.inflate(inflater, container, false)
        // Runs after inflation because initViews reads mBinding.
        initViews()
        return mBinding.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        try {
            // The web view is detached from its parent before its clients are cleared and it is
            // destroyed; any exception is printed and super.onDestroy still runs.
            val parent = mBinding.webView.parent
            if (parent is ViewGroup) {
                parent.removeView(mBinding.webView)
            }
            mBinding.webView.stopLoading()
            mBinding.webView.setWebChromeClient(null)
            mBinding.webView.setWebViewClient(null)
            mBinding.webView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAuthSuccess(eventModel: TextTriplePayload?) {
        if (eventModel == null) {
            return
        }
        if ("WX_STATE_GET_AUTH_AND_USERINFO" == eventModel.primaryText) {
            if (!TextUtils.isEmpty(eventModel.secondaryText) && !TextUtils.isEmpty(eventModel.tertiaryText)) {
                WxAuthRepository(this).fetchUserInfo(context, eventModel.tertiaryText, eventModel.secondaryText, object : DefaultObserver<WXUserInfoBean>() {
                    override fun onNext(wxUserInfoBean: WXUserInfoBean) {
                        val jsonBuilder = JSONObjectBuilder.build()
                        jsonBuilder.put("openId", wxUserInfoBean.openid)
                        // secondaryText is passed to fetchUserInfo and also sent to the page as
                        // accessToken.
                        jsonBuilder.put("accessToken", eventModel.secondaryText)
                        jsonBuilder.put("nickName", wxUserInfoBean.nickname)
                        jsonBuilder.put("avatar", wxUserInfoBean.headimgurl)
                        val info = jsonBuilder.create().toString()
                        // The JSON object text is a valid JavaScript literal, so the page receives
                        // successCallback({"openId":...,"nickName":...}) as an object.
                        mBinding.webView.loadUrl("javascript:successCallback($info)")
                    }
                })
            }
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // getMethod finds public methods, including inherited ones; on failure the error is
            // logged and webViewPaused stays false.
            val webViewClass: Class<*> = mBinding.webView.javaClass
            val method = webViewClass.getMethod("onPause")
            method.invoke(mBinding.webView)
            webViewPaused = true
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }

    override fun onResume() {
        super.onResume()
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
        //设置尺寸和Gravity
        val dialog = getDialog()
        if (dialog != null) {
            dialog.window?.let { window ->
                val params = window.attributes
                var ratio = 0f
                //尝试获取指定的大小
                if (url != null && url.contains("ratio") && url.contains("?")) {
                    val start = url.indexOf("?")
                    val end = url.length
                    val query = url.substring(start, end)
                    try {
                        val ratioStr = Uri.parse(query).getQueryParameter("ratio")
                        ratioStr?.let {
                            ratio = it.toFloat()
                        }
                    } catch (e: Exception) {
                    }
                }
                val screenWidth = DensityUtils.getScreenWidth(context)
                val screenHeight = DensityUtils.getScreenHeight(context)
                // The default height is 60% of the screen height; a positive ratio sets height to
                // width times ratio, capped at screen height. For a 1080 by 2340 screen: no ratio
                // gives 1404, ratio 1.5 gives 1620, and ratio 3 gives 3240, which is capped to
                // 2340.
                var maxHeight = screenHeight * 0.6f
                // 高度比例优先，不能超过屏幕高度
                if (ratio > 0) {
                    maxHeight = screenWidth * ratio
                }
                if (maxHeight > screenHeight) {
                    maxHeight = screenHeight.toFloat()
                }
                // The dialog always spans the full screen width and sits at the bottom.
                params.width = screenWidth
                params.height = maxHeight.toInt()
                params.gravity = Gravity.BOTTOM
                window.attributes = params
            }
        }
        // Only resumes after a successful pause, so the first resume skips this.
        if (webViewPaused) {
            try {
                val webViewClass: Class<*> = mBinding.webView.javaClass
                val method = webViewClass.getMethod("onResume")
                method.invoke(mBinding.webView)
            } catch (e: Exception) {
                Logger.error(e.message)
            }
        }
        if (hasPageEvent) {
            // While page events are active, the page is asked to refresh on every resume,
            // including the first.
            mBinding.webView.loadUrl("javascript:handleH5Refresh()")
        }
        UiUtils.hideKeyboard(mBinding.webView)
    }

    /**
     * h5交互,交互调用逻辑
     */
    class WebViewCallback : RoseWebView.ETWebViewListener {
        override fun onShare(title: String, desc: String, img: String, url: String) {}

        override fun onAction(op: Int) {}

        override fun onWechatAuth() {
            // Sends the state string that onEventAuthSuccess matches when the auth result comes
            // back.
            WxShare.getInstance().sendAuthRequest("WX_STATE_GET_AUTH_AND_USERINFO")
        }
    }

    /**
     * Only exact string matches count; returning true tells shouldOverrideUrlLoading that the URL
     * was consumed, and false lets it keep routing.
     */
    private fun handleBridgeUrl(url: String): Boolean {
        if (TextUtils.equals(url, "wlmaybe://webview/pop")) {
            dismiss()
            return true
        }
        if (TextUtils.equals(url, "wlmaybe://webview/back")) {
            goBack()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews() {
        // Gives the web view a 10 dp rounded outline with a white fill.
        UiUtils.setRoundedOutline(mBinding.webView, 10.dpToPx().toFloat(), Color.WHITE)
        //设置控件的显示隐藏状态
        if (isFullScreen) {
            mBinding.ivBack.visibility = View.GONE
            mBinding.ivClose.visibility = View.GONE
        } else {
            mBinding.ivBack.visibility = View.VISIBLE
            mBinding.ivClose.visibility = View.VISIBLE
        }
        if (pageKey != null && pageKey.isNotEmpty() && pageFlag != null && pageFlag.isNotEmpty()) {
            // Set before the enter call completes, so dismiss also runs the teardown while
            // entering is still in progress.
            hasPageEvent = true
            ChatRoomHelper.enterChatRoomIfLoggedIn(pageKey, "", "", HashMap<String, Any>(), object : EnterCallback {
                override fun onEnterSuccess(chatRoomResult: ChatRoomResult) {
                    // PAGE_OPEN is reported and the session is bound only after the room is
                    // entered.
                    webLayoutPresenter.reportPageEvent(pageFlag, "PAGE_OPEN")
                    ChatServiceManager.bindChatService(context, sessionMessage)
                }

                // Any status change is treated as a join failure: a toast says the join failed and
                // the dialog closes.
                override fun onStatusChanged(status: Int) {
                    showFragmentToast("加入失败，请重试")
                    dismiss()
                }
            })
        }
        mBinding.ivBack.setOnClickListener(this)
        mBinding.ivClose.setOnClickListener(this)
        mBinding.llNodata.setOnClickListener(this)
        mBinding.webView.setIsNeedReceive(true)
        mBinding.webView.setActivity(activity)
        mBinding.webView.setETWebViewListener(WebViewCallback())
        //设置 Web 视图
        mBinding.webView.setWebViewClient(object : ETWebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                progressAnim?.cancel()
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Cancelling before start restarts the animation from 0 for each new page.
                progressAnim?.cancel()
                progressAnim?.start()
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // The first failure of a URL retries it once; if the same URL fails again, the
                // no-data layout is shown. For example, A fails and is reloaded, then A fails
                // again and the layout appears.
                if (TextUtils.equals(errorUrl, failingUrl)) {
                    mBinding.llNodata.visibility = View.VISIBLE
                } else {
                    mBinding.llNodata.visibility = View.GONE
                    loadUrlIfNotApk(mBinding.webView, failingUrl)
                }
                errorUrl = failingUrl
            }

            // Checks run in order: bridge URLs, then app routes, then web URLs handled by the base
            // client. Any other scheme is handed to the system as ACTION_VIEW and shouldLoadUrl
            // stays true, so the web view does not load it.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                var shouldLoadUrl = true
                if (handleBridgeUrl(url)) return true
                if (AppRouter.isRouteAvailable(url)) {
                    AppRouter.openRoute(url)
                    return true
                }
                if (Patterns.WEB_URL.matcher(url).matches()) {
                    shouldLoadUrl = super.shouldOverrideUrlLoading(view, url)
                } else {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Needed to start an activity outside an activity task stack; if no app
                        // handles the URI, the exception is printed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return shouldLoadUrl
            }
        })
        //设置 Chrome 视图
        mBinding.webView.setWebChromeClient(object : ETWebChromeClient() {
            override fun onReceivedTitle(view: WebView, webTitle: String) {
                super.onReceivedTitle(view, webTitle)
                title = webTitle
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                // With no context the request is denied; otherwise the user chooses, and
                // cancelling the prompt also denies.
                val ctx = context
                if (ctx == null) {
                    callback.invoke(origin, false, false)
                } else {
                    AlertDialog.Builder(ctx)
                        .setMessage("$origin 请求获取您的位置信息")
                        .setPositiveButton("允许") { _, _ -> callback.invoke(origin, true, false) }
                        .setNegativeButton("拒绝") { _, _ -> callback.invoke(origin, false, false) }
                        .setOnCancelListener { callback.invoke(origin, false, false) }
                        .show()
                }
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }
        })
        // A null URL skips the load; an empty URL has already caused dismiss in parseParams.
        if (url != null) {
            loadUrlIfNotApk(mBinding.webView, url)
        }
        //设置进度条动画
        progressAnim = ValueAnimator.ofFloat(0f, 1f)?.apply {
            duration = 3000
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    /**
     * 如果不是 APK 文件，则加载 URL。
     *
     * @param webView WebView 对象。
     * @param url URL。
     */
    @SuppressLint("DefaultLocale")
    fun loadUrlIfNotApk(webView: RoseWebView?, url: String?) {
        val queryIndex = url?.indexOf("?") ?: -1
        val baseUrl = if (queryIndex != -1) {
            url?.substring(0, queryIndex) ?: ""
        } else {
            url ?: ""
        }
        if (!baseUrl.lowercase(Locale.getDefault()).endsWith(".apk")) {
            webView?.loadUrl(url)
        }
    }

    companion object Companion {
        /**
         * A dialog already shown under the class-name tag is dismissed first, then the new one is
         * shown under the same tag, so a later call replaces the one it finds.
         */
        fun show(url: String?, pageFlag: String?, pageKey: String?, fragmentManager: FragmentManager) {
            val fragment = fragmentManager.findFragmentByTag(WebViewDialog::class.java.name)
            if (fragment is WebViewDialog) {
                fragment.dismiss()
            }
            val dialog = WebViewDialog(url, pageFlag, pageKey)
            dialog.show(fragmentManager, WebViewDialog::class.java.name)
        }
    }
}
