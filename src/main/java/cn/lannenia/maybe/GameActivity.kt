/*
 * Hosts a Unity game screen and implements the IUnityCallAndroid bridge that the game calls into.
 * onCreate reads the game type and target uid from the intent and registers this activity with
 * UnityCallAndroid. It then overlays a loading view, starts GameService and subscribes to
 * EventBus. The game hands over IUnityCallback objects for launch, friends help and share; the
 * activity keeps them and answers later from new intents, EventBus events or upload results,
 * always as JSON or empty strings. onDestroy drops the callbacks and the share path and
 * unsubscribes.
 */
package cn.lannenia.maybe

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import analytics.core.EventType
import app.util2.FileUtil as FileHelper
import app.ui.binding.AddToGameFrameBinding
import app.legal.CommonParams
import app.dialog.ActionCallback
import app.dialog.ConfirmDialog
import app.dialog.DialogEvent
import app.events.GameCommandEvent
import app.events.GameShareCallbackEvent
import app.prefs.AppPrefs
import app.router.AppRouter
import app.router.SchemeRouter
import app.upload.ucloud.UcloudUploader
import app.upload.ucloud.UploadResult
import app.upload.ucloud.UploadResultListener
import app.util2.Callback
import app.util2.ImagePicker
import app.util2.JsonBuilder
import app.log.Logger
import app.tracking.EventTracker
import cn.lannenia.favo.R
import cn.lannenia.maybe.service.GameService
import com.alibaba.android.arouter.facade.annotation.Route
import com.company.product.IUnityCallAndroid
import com.company.product.IUnityCallback
import com.company.product.OverrideUnityActivity
import com.company.product.UnityCallAndroid
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.File

@Route(path = "/me/GAME")
class GameActivity : OverrideUnityActivity(), IUnityCallAndroid {

    /**
     * Set by FriendsHelpEvent and fed with any GameCommandEvent data other than "exit_app".
     */
    var friendsHelpCallback: IUnityCallback? = null

    /**
     * Set by Share and answered only when a GameShareCallbackEvent arrives, not when the upload
     * finishes.
     */
    var shareCallback: IUnityCallback? = null

    /**
     * Set by GameLaunch; onNewIntent sends fresh launch params through it again.
     */
    var gameLaunchCallback: IUnityCallback? = null

    private var gameType: Int = 0

    private var targetGameUid: Long = 0

    /**
     * Kept so that a successful share can delete this file afterwards.
     */
    private var sharePath: String? = ""

    /**
     * Confirming finishes the activity with the fade and top-out animations; onEnabledChanged only
     * dismisses the dialog, so the game keeps running.
     */
    private val exitDialog: ConfirmDialog by lazy {
        ConfirmDialog(this).apply {
            setCancelText("取消")
            setMessage("是否回到聊天?")
            setConfirmText("确认")
            setActionCallback(object : ActionCallback {
                override fun onDataChanged(data: Any?) {
                    finish()
                    overridePendingTransition(R.anim.alpha_in, R.anim.anim_top_out)
                }

                override fun onEnabledChanged(enable: Boolean) {
                    exitDialog.dismiss()
                }

                override fun onSelected(event: DialogEvent) {

                }
            })
        }
    }

    private val addBinding by lazy {
        // Inflated on first use, which is attachUnityPlayerView during onCreate.
        AddToGameFrameBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gameType = intent.getIntExtra("GAME_TYPE", 0)
        targetGameUid = intent.getLongExtra("TARGET_GAME_UID", 0)
        UnityCallAndroid.Instance().SetImplementInstance(this)
        attachUnityPlayerView()
        AppPrefs.markEnteredGame()
        val serviceIntent = Intent(this, GameService::class.java)
        startService(serviceIntent)
        // Paired with the unregister in onDestroy; both onMainEvent handlers receive events only
        // while registered.
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        friendsHelpCallback = null
        shareCallback = null
        gameLaunchCallback = null
        sharePath = null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: GameCommandEvent) {
        Logger.info("GameShareCallbackEvent", event.data.toString())
        // Null or empty data is ignored, "exit_app" closes the game, and any other string is
        // passed on to the game's friends-help callback.
        if (event.data.isNullOrEmpty()) return
        if (event.data == "exit_app") {
            finish()
        } else {
            friendsHelpCallback?.OnSuccess(event.data)
        }
    }

    /**
     * Back never closes the game directly; it asks first through the exit dialog.
     */
    override fun onBackPressed() {
        runOnUiThread {
            exitDialog.show()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here so it routes through the dialog instead of the default
            // handling.
            onBackPressed()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        Logger.info("GameActivity", "onNewIntent")
        // When the activity is reused, the new extras replace gameType and targetGameUid (missing
        // ones become 0). The game is told through gameLaunchCallback, if it has registered one.
        intent?.apply {
            gameType = getIntExtra("GAME_TYPE", 0)
            targetGameUid = getLongExtra("TARGET_GAME_UID", 0)
            val params = buildGameParams()
            gameLaunchCallback?.OnSuccess(params)
            Logger.info("GameActivity", params)
        }

    }

    /**
     * For gameType 2 and targetGameUid 1001 this gives a JSON object with game_type 2 and
     * target_game_uid 1001.
     */
    private fun buildGameParams(): String {
        return JsonBuilder.create()
            .apply {
                put("game_type", gameType)
                put("target_game_uid", targetGameUid)
            }.json.toString()
    }

    override fun CloseLoadingUI() {
        Logger.info("CloseLoadingUI", "CloseLoadingUI")
        // Hiding the overlay is posted through runOnUiThread, so the view change runs on the UI
        // thread whichever thread the bridge call comes from.
        runOnUiThread {
            addBinding.rootView.visibility = View.GONE
        }

    }

    override fun CommonMap(callback: IUnityCallback?) {
        // Builds the shared request parameters from the application context and returns them to
        // the game as one JSON string.
        val params = JSONObject(CommonParams.CommonParamsBuilder().build(MainApplication.getAppContext()))
        callback?.apply {
            this.OnSuccess(params.toString())
        }
        Logger.info("GameActivity", "CommonMap ${params.toString()}")
    }

    override fun FriendsHelp(value: Int) {
        Logger.info("GameActivity", "FriendsHelp${value}")
    }

    override fun FriendsHelpEvent(callback: IUnityCallback?) {
        this.friendsHelpCallback = callback
        Logger.info("GameActivity", "FriendsHelpEvent")
    }

    override fun Game2IM() {
        Logger.info("Game2IM", "Game2IM")
        runOnUiThread {
            exitDialog.show()
        }
    }

    override fun GameLaunch(callback: IUnityCallback?) {
        gameLaunchCallback = callback
        val params = buildGameParams()
        // Launch params are sent at once, and the callback is kept for later re-sends from
        // onNewIntent.
        gameLaunchCallback?.OnSuccess(params)
        Logger.info("GameActivity", "GameLaunch： $params")
    }

    override fun JumpScheme(scheme: String?) {
        Logger.info("JumpScheme", scheme.toString())
        SchemeRouter.handleScheme(scheme)
    }

    override fun LoadingPprogress(progress: Long, total: Long, text: String?) {
        runOnUiThread(ProgressRunnable(progress, total, text))
        // Float division: progress 50 of total 200 gives 0.25 on the bar, whose maximum is 1; a
        // total of 0 gives Infinity or NaN rather than an exception.
        Logger.info("LoadingPprogress", "${progress.toFloat() / total} ${text}")
    }

    inner class ProgressRunnable(private val progress: Long, private val total: Long, private val text: String?) :
        Runnable {
        override fun run() {
            // Runs on the UI thread, then posts a second runnable to the overlay root, which sets
            // the bar and the label.
            addBinding.rootView.post(ProgressPostRunnable())
        }

        inner class ProgressPostRunnable : Runnable {
            override fun run() {
                addBinding.progressSvga.setProgress((progress.toFloat() / total))
                addBinding.progressTv.text = text.toString()
            }
        }
    }

    override fun PostSound(path: String?, callback: IUnityCallback?) {
        // Uploads the file at path and reports the result to the game through PostSoundCallback.
        UcloudUploader.uploadFile(
            this,
            path,
            PostSoundCallback(callback)
        )
    }

    /**
     * Upload errors answer OnFailure with an error_msg JSON, a missing or empty URL answers
     * OnFailure(""), and a URL answers OnSuccess with a url JSON; nothing is sent when callback is
     * null.
     */
    private class PostSoundCallback(val callback: IUnityCallback?) : UploadResultListener {

        override fun onUploadError(ex: Exception?) {
            if (callback != null) {
                val props = JsonBuilder.create()
                props.put("error_msg", ex?.message ?: "")
                callback.OnFailure(props.json.toString())
            }
        }

        override fun onUploaded(result: UploadResult?) {
            val url = result?.url
            if (url.isNullOrEmpty()) {
                if (callback != null) {
                    callback.OnFailure("")
                }
            } else {
                if (callback != null) {
                    val props = JsonBuilder.create()
                    props.put("url", url)
                    callback.OnSuccess(props.json.toString())
                }
            }
        }
    }


    override fun Share(path: String?, shareTitle: String?, shareDesc: String?, shareIcon: String?, callback: IUnityCallback?) {
        Logger.info("Share", shareIcon.toString())
        // The callback and path are stored before the empty-path check, so a later
        // GameShareCallbackEvent still answers this callback.
        shareCallback = callback
        sharePath = path
        if (path.isNullOrEmpty()) {
            callback?.OnFailure("")
            return
        }
        // The image is compressed first; ShareFileCallback then decides which file gets uploaded.
        ImagePicker.compressFile(this, File(path), ShareFileCallback(callback, shareTitle, shareDesc, shareIcon, path))

    }

    private inner class ShareFileCallback(
        val callback: IUnityCallback?,
        val shareTitle: String?,
        val shareDesc: String?,
        val shareIcon: String?,
        val filePath: String?
    ) : Callback<File> {
        /**
         * The compressed file is uploaded when compression succeeds; the uncompressed file is
         * uploaded only when it fails (ImagePicker calls onBegin from onError). The upload that
         * returns a URL opens the share invite.
         */
        override fun onBegin() {
            UcloudUploader.uploadFile(
                this@GameActivity,
                filePath,
                ShareUploadCallback()
            )
        }

        /**
         * Uploads the compressed result; a null result passes a null path to the uploader.
         */
        override fun onSuccess(result: File?) {
            UcloudUploader.uploadFile(
                this@GameActivity,
                result?.absolutePath,
                ShareFileUploadCallback()
            )
        }

        /**
         * On success this opens the share invite but does not answer callback; the game learns the
         * outcome from GameShareCallbackEvent.
         */
        private inner class ShareFileUploadCallback : UploadResultListener {

            override fun onUploadError(ex: Exception?) {
                if (callback != null) {
                    val props = JsonBuilder.create()
                    props.put("error_msg", ex?.message ?: "")
                    callback.OnFailure(props.json.toString())
                }
            }

            override fun onUploaded(result: UploadResult?) {
                val url = result?.url
                if (url.isNullOrEmpty()) {
                    if (callback != null) {
                        callback.OnFailure("")
                    }
                } else {
                    AppRouter.openGameShareInvite(shareTitle, shareDesc, url, shareIcon)
                }
            }
        }

        /**
         * Same handling as ShareFileUploadCallback, used for the upload of the original,
         * uncompressed file.
         */
        private inner class ShareUploadCallback : UploadResultListener {

            override fun onUploadError(ex: Exception?) {
                if (callback != null) {
                    val props = JsonBuilder.create()
                    props.put("error_msg", ex?.message ?: "")
                    callback.OnFailure(props.json.toString())
                }
            }

            override fun onUploaded(result: UploadResult?) {
                val url = result?.url
                if (url.isNullOrEmpty()) {
                    if (callback != null) {
                        callback.OnFailure("")
                    }
                } else {
                    AppRouter.openGameShareInvite(shareTitle, shareDesc, url, shareIcon)
                }
            }
        }

    }


    override fun Tinker_HttpBaseUrl(callback: IUnityCallback?) {
        // Returns a fixed base_url to the game; a null callback gets nothing, but the call is
        // still logged.
        callback?.apply {
            val props = JsonBuilder.create()
            props.put("base_url", "https://games.example/api")
            this.OnSuccess(props.json.toString())
        }
        Logger.info("GameActivity", "Tinker_HttpBaseUrl")
    }

    override fun track(module: String?, moduleId: Int, page: Int, event: String?, extra: String?) {
        // The module string picks the kind of tracking: the page-view start and end keys become
        // page start and end events, and any other module becomes a generic event carrying extra.
        if (EventType.PAGE_VIEW_START.key == module) {
            EventTracker.trackPageStart(this, moduleId.toLong(), page, "", event)
        } else if (EventType.PAGE_VIEW_END.key == module) {
            EventTracker.trackPageEnd(this, moduleId.toLong(), page, "", event)
        } else {
            EventTracker.trackEvent(this, module, moduleId.toLong(), page, 0, "", event, extra)
        }
    }

    private fun attachUnityPlayerView() {
        // The loading overlay covers the whole Unity player view until CloseLoadingUI hides it.
        mUnityPlayer.addView(
            addBinding.rootView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        // A maximum of 1 matches the progress/total ratio sent by LoadingPprogress.
        addBinding.progressSvga.setMaxProgress(1f)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: GameShareCallbackEvent) {
        Logger.info("GameShareCallbackEvent", event.is_success.toString())
        // Only a successful share deletes the shared file and answers OnSuccess(""); a failure
        // keeps the file and answers OnFailure("").
        if (event.is_success) {
            sharePath?.apply {
                FileHelper.deleteFile(File(this))
            }
            shareCallback?.OnSuccess("")
        } else {
            shareCallback?.OnFailure("")
        }
    }

}
