/*
 * Hosts the main tabbed screen and connects it to app-wide signals. onCreate builds the TabBar
 * first, because the like and message helpers return early while tabBar is null. It then wires a
 * local broadcast receiver for message counts, EventBus subscribers, guide and push observers, and
 * the startup loaders. A first-run guide is inflated from a ViewStub when saved recommend data
 * allows it, and GuideController drives it; a GuideCompleteEvent removes the overlay and submits
 * the guide result. onDestroy releases the receiver, the EventBus registration and pending handler
 * callbacks.
 */
package cn.lannenia.favo.ui.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.MainApplication
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.BaseConfig
import cn.lannenia.favo.bean.CompletePickEvent
import cn.lannenia.favo.bean.RecommendData
import cn.lannenia.favo.bean.UserInfo
import cn.lannenia.favo.bean.UserInfoBean
import cn.lannenia.im.ChatService
import com.alibaba.android.arouter.facade.annotation.Route
import core.base.annotation.Keep
import core.base.util.JsonObjectBuilder
import core.base.util.Logger
import core.base.util.Prefs
import core.base.util.http.callback.ApiCallback
import core.base.app.account.UserSession
import core.base.app.event.DialogDismissEvent
import core.base.app.event.GuideCompleteEvent
import core.base.app.event.LikeClearEvent
import core.base.app.event.UserInfoEvent
import core.base.app.model.user.UserInfoRequest
import core.base.app.net.ApiResponse
import core.base.app.push.PushHelper
import core.base.app.push.PushMessageEvent
import core.base.app.push.PushViewModel
import core.base.app.ui.main.GuideConfigViewModel
import core.base.app.ui.main.GuideController
import core.base.app.ui.main.GuideLauncher
import core.base.app.ui.main.GuideResultViewModel
import core.base.app.ui.main.task.BackgroundSyncTask
import core.base.app.ui.main.tab.TabBar
import core.base.app.startup.StartupLoader
import core.base.app.util.DimenUtils
import core.base.app.util.lifecycle.AppLifecycleHelper
import core.base.track.Tracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@Keep
@Route(path = "/main/main")
class MainActivity : BaseActivity() {

    private var tabBar: TabBar? = null
    private var guideController: GuideController? = null
    /**
     * Handler() with no arguments binds to the looper of the thread that builds the activity, the
     * main thread; it carries the delayed like-tip hide, and onDestroy clears it.
     */
    private val handler = Handler()
    /**
     * Handles the local broadcasts registered in onCreate: message_count updates the badge from
     * the message_num extra (0 if absent), and message_count_change reruns the background sync;
     * action_cus_nf is registered but matches no branch, so it is only logged.
     */
    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val str = intent.getStringExtra("content")
            Logger.d(className, "onReceive content = $str")
            // The content extra is logged first, so even an intent with a null or empty action
            // leaves a log line before it is dropped.
            if (TextUtils.isEmpty(action)) {
                return
            }
            when (action) {
                "message_count" -> {
                    updateMessageCount(intent.getIntExtra("message_num", 0));
                }
                "message_count_change" -> runBackgroundTask()
            }
        }
    }

    companion object {
        @JvmStatic
        fun launch(mActivity: Activity) {
            mActivity.startActivity(Intent(mActivity, MainActivity::class.java))
        }
    }

    /**
     * Adds no entries to the builder before creating the object.
     */
    override fun getExtraParams(): JSONObject {
        return JsonObjectBuilder.build()
            .create()
    }

    /**
     * Uses the non-animated path: the tip image is hidden and the current tip count goes straight
     * to the tab bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clearLikeCount(event: LikeClearEvent) {
        updateLikeTip(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun completePick(event: CompletePickEvent) {
        // Does nothing when no guide overlay was created or it has already been torn down.
        guideController?.pickUser(event.uid)
    }

    /**
     * Sticky, so a push event posted before this activity registered is still delivered; removing
     * it stops it from being delivered again to later subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun dealPush(event: PushMessageEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        PushHelper.reset()
    }

    private fun updateMessageCount(count: Int) {
        if (tabBar != null) {
            // The badge shows the stored combined count plus the new count; for example, a stored
            // 3 and message_num 2 show 5.
            val combineCount = Prefs.getInt("key_combine_count")
            tabBar?.updateMessageCount(combineCount + count);
        }
    }

    private fun observePushMessages() {
        // The application-level owner scopes this PushViewModel beyond this activity, while the
        // observer below still follows this activity's lifecycle.
        val pushViewModel = ViewModelProvider(MainApplication.getAppContext())
            .get(PushViewModel::class.java)
        pushViewModel.tokenLiveData().observe(this, PushTokenObserver(pushViewModel))
    }

    private fun requestStartupData() {
        StartupLoader().load(mActivity, getPageSource())
    }

    private fun runBackgroundTask() {
        // Runs on the shared thread pool, so syncs started from onCreate and from
        // message_count_change broadcasts may overlap.
        BackgroundSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun refreshLikeCount() {
        if (tabBar != null) {
            val likeCount = UserSession.getLikeCount()
            tabBar?.setLikeCount(likeCount)
        }
    }

    private fun showGuideOverlay() {
        // The guide is shown only when the saved data holds exactly four users; missing data, null
        // users, or any other count leave no overlay.
        val data = Prefs.getObject("guide", RecommendData::class.java)
        if (data?.users == null || data.users.size != 4) {
            return
        }

        // Once a ViewStub is inflated it leaves the hierarchy, so a null here means the overlay
        // already exists; this stops a second inflate when GuideConfigObserver calls again.
        findViewById<ViewStub>(R.id.view_stub) ?: return

        guideController = GuideController()
        findViewById<ViewStub>(R.id.view_stub).inflate()

        guideController?.bindView(findViewById(R.id.view_guide))
    }

    override fun onBackPressed() {
        // Back is ignored while the guide is active, so it cannot be left midway.
        if (GuideController.GuideProgress.isGuideActive()) return
        super.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCompleteGuide(event: GuideCompleteEvent) {
        guideController?.dismiss()
        findViewById<ConstraintLayout>(R.id.container).removeView(findViewById(R.id.view_guide))
        guideController = null
        startGuide(event.guideId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_main)
        val intentFilter = IntentFilter("action_cus_nf")
        intentFilter.addAction("message_count_change")
        intentFilter.addAction("message_count")
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, intentFilter)
        // The initial tab comes from the tab_selected extra, or 0 when the extra or the intent is
        // missing.
        val tabSelected = intent?.getIntExtra("tab_selected", 0) ?: 0
        tabBar = TabBar(this, R.id.favo_fragment_container, findViewById<LinearLayout>(R.id.view_tab_bottom), tabSelected)

        Tracker.configure(null)

        val vm = ViewModelProvider(this).get(GuideConfigViewModel::class.java)
        vm.configLiveData().observe(this, GuideConfigObserver())
        vm.refresh()
        vm.attach(this)

        runBackgroundTask()

        observePushMessages()

        // Must come after the TabBar is built; the first updateLikeTip may animate, while user
        // info changes update without the delay.
        refreshLikeCount()
        updateLikeTip()
        UserSession.observeUserInfo(this, object : Observer<UserInfo> {
            override fun onChanged(t: UserInfo?) {
                refreshLikeCount()
                updateLikeTip(false)
            }
        })
        // First attempt; GuideConfigObserver tries again each time guide config is delivered.
        showGuideOverlay()
        DimenUtils.adapt(this)
        val guideLauncher = GuideLauncher(this)
        guideLauncher.start()
        requestStartupData()
    }

    override fun shouldFitStatusBar(): Boolean = false

    override fun isStatusBarDarkFont(): Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver)
        EventBus.getDefault().unregister(this)
        AppLifecycleHelper.release()
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogDismiss(event: DialogDismissEvent) {
        guideController?.hide()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        intent ?: return
        // -1 marks a missing extra, so the current tab is kept, unlike onCreate, which falls back
        // to 0.
        val tabSelected = intent.getIntExtra("tab_selected", -1)
        if (tabSelected != -1) {
            tabBar?.selectTab(tabSelected)
        }
        // A non-empty action extra is re-sent as a local broadcast; for example,
        // message_count_change reaches messageReceiver and reruns the sync.
        val action = intent.getStringExtra("action")
        if (TextUtils.isEmpty(action)) return
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent(action))
    }

    override fun onResume() {
        super.onResume()
        try {
            // The service is started on every resume; any exception is printed and ignored so
            // resume continues.
            startService(Intent(this, ChatService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateUserInfo(event: UserInfoEvent) {
        UserInfoRequest(this).load(UserInfoCallback())
    }

    private class UserInfoCallback : ApiCallback<UserInfoBean>() {
        /**
         * A null result is ignored, and the stored user info is kept.
         */
        override fun onSuccess(t: UserInfoBean?) {
            super.onSuccess(t)
            if (null != t) {
                UserSession.save(t)
            }
        }
    }

    /**
     * With animate set and a positive tip count, the tip image stays visible for 5000 ms before
     * the count moves to the tab bar; otherwise the image is hidden at once. For example, count 3
     * with animate false sets 3 immediately.
     */
    private fun updateLikeTip(animate: Boolean = true) {
        if (tabBar != null) {
            val likeChangeTip = UserSession.getLikeTipCount()
            if (likeChangeTip > 0 && animate) {
                findViewById<ImageView>(R.id.iv_like_change_tip).visibility = View.VISIBLE
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        findViewById<ImageView>(R.id.iv_like_change_tip).visibility = View.GONE
                        tabBar?.setLikeTipCount(likeChangeTip)
                    }
                }, 5000)
            } else {
                findViewById<ImageView>(R.id.iv_like_change_tip).visibility = View.GONE
                tabBar?.setLikeTipCount(likeChangeTip)
            }
        }
    }

    private fun startGuide(guideId: Long?) {
        // Clearing the saved data first means a later showGuideOverlay finds nothing and the guide
        // does not reappear.
        Prefs.remove("guide")
        ViewModelProvider(this).get(GuideResultViewModel::class.java)
            .submit(this, guideId)
            .observe(this, GuideResultObserver)
    }

    /**
     * Stateless singleton; each response is passed to its own handle method.
     */
    private object GuideResultObserver : Observer<ApiResponse<String?>> {
        override fun onChanged(t: ApiResponse<String?>) {
            t.handle()
        }
    }

    class PushTokenObserver(private val pushViewModel: PushViewModel) : Observer<String?> {
        override fun onChanged(t: String?) {
            // Only a non-null, non-empty token triggers a refresh.
            if (null != t && 0 != t.length) {
                pushViewModel.refreshPushToken()
            }
        }
    }

    /**
     * Declared inner so it can call showGuideOverlay; the config list itself is never read.
     */
    inner class GuideConfigObserver : Observer<List<BaseConfig>?> {
        override fun onChanged(t: List<BaseConfig>?) {
            showGuideOverlay()
        }
    }
}
