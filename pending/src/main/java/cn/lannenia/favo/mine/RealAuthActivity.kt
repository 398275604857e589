/*
 * Runs a face-capture identity check as a small state machine held in authState. A tap on the
 * action button asks for camera permission, starts a circular camera preview and moves to capture.
 * A second tap takes a picture, which is uploaded, and the upload's URL is then posted to the
 * real-auth endpoint. updateStateViews redraws the tips, button text and view visibility for the
 * current state after every state change. The processing flag blocks taps from the moment a
 * picture arrives until the upload or request ends, and the lifecycle callbacks stop, restart and
 * release the camera helper.
 */
package cn.lannenia.favo.mine

import android.Manifest
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.common.view.LoadingView
import cn.lannenia.favo.R
import cn.lannenia.favo.view.ScanAnimView
import cn.lannenia.favo.view.camera.RoundTextureView
import com.alibaba.android.arouter.facade.annotation.Route
import framework.base.image.ImageLoader
import framework.base.image.ImageLoaderProvider
import framework.base.util.ToastUtil
import framework.core.lib.PermissionUtil
import framework.core.lib.permission.PermissionCallback
import app.dialog.ConfirmDialog
import framework.core.main.dialog.ConfirmListener
import framework.core.main.account.UserSession
import framework.core.main.api.ApiUrls
import framework.core.main.api.RequestParams
import framework.core.main.upload.ImageUploader
import framework.core.main.upload.UploadCallback
import framework.core.main.upload.UploadResult
import framework.core.main.media.camera.CameraCallback
import framework.core.main.media.camera.CameraHelper
import framework.core.lib.net.client.ApiClient
import framework.core.lib.net.client.ResponseType
import framework.core.lib.net.callback.ResponseCallback
import framework.core.lib.net.error.ApiError
import framework.core.lib.request.lifecycle.scope.RequestExecutor

@Route(path = "/login/real_auth")
class RealAuthActivity : BaseActivity(), CameraCallback {

    /**
     * Null until setupPreview runs, so the pause, resume and destroy calls do nothing before
     * scanning has started.
     */
    private var cameraHelper: CameraHelper? = null
    // 0 初始, 1 拍摄中, 2 待审核, 3 已通过
    private var authState: Int = 0
    /**
     * Set on the UI thread when a picture arrives and cleared on every success or failure path, so
     * the action button ignores taps while an upload or request is in flight; without it a second
     * tap could call takePicture and start a parallel submission.
     */
    private var processing: Boolean = false

    override fun onCameraError(exception: Exception?) {

    }

    override fun onCameraStopped() {
    }

    override fun onPictureTaken(path: String?) {
        // The camera helper's callback thread is not assumed to be the UI thread, so the flag and
        // view changes are posted to it.
        runOnUiThread {
            processing = true
            val scanAnimView = findViewById<ScanAnimView>(R.id.scan_anim_view)
            scanAnimView.visibility = View.INVISIBLE
            // On success the uploaded image's URL, not the local path, goes on to the verification
            // request; on failure the screen drops back to capture state 1.
            ImageUploader.upload(activity, path, object : UploadCallback {
                override fun onSuccess(result: UploadResult) {
                    uploadAuthImage(result.url)
                }

                override fun onFailure(e: Exception) {
                    ToastUtil.show(activity, "图片上传失败，请重试")
                    authState = 1
                    updateStateViews()
                    processing = false
                }
            })
        }
    }

    private fun setupPreview() {
        // Rounds the preview into a circle: the radius is half the shorter side, so a 600x800 view
        // gets radius 300.
        findViewById<RoundTextureView>(R.id.rtv_preview).setRadius(
                findViewById<RoundTextureView>(R.id.rtv_preview).width.coerceAtMost(findViewById<RoundTextureView>(R.id.rtv_preview).height) / 2)
        findViewById<RoundTextureView>(R.id.rtv_preview).refreshOutline()
        // Builds the camera helper with this activity as its callback, so picture, error and stop
        // events come back through the overrides above, and starts the preview at once.
        val builder = CameraHelper.Builder()
        builder.setCallback(this)
        builder.setCameraId("1")
        builder.setContext(applicationContext)
        builder.setPreview(findViewById<RoundTextureView>(R.id.rtv_preview))
        builder.setPreviewSize(Point(1, 1))
        // The rotation read here stays valid because onCreate locks the orientation.
        builder.setDisplayRotation(windowManager.defaultDisplay.rotation)
        cameraHelper = builder.build()
        cameraHelper?.startPreview()
    }

    private fun initViews() {
        findViewById<View>(R.id.include_title_bar).findViewById<TextView>(R.id.tv_title_text).setText(R.string.app_real_auth)
        findViewById<View>(R.id.include_title_bar).findViewById<View>(R.id.iv_back).setOnClickListener {
            closeActivity()
        }

        ImageLoaderProvider.getInstance().load(activity, findViewById<RoundedImageView>(R.id.iv_avatar),
                UserSession.getAvatarUrl(), ImageLoader.DisplayOptions(0, 0))

        // The button's meaning depends on the state: a permission check from 0, a shot from 1, and
        // closing the screen from 2 or 3.
        findViewById<TextView>(R.id.tv_action).setOnClickListener {
            if (processing) {
                return@setOnClickListener
            }
            when (authState) {
                0 -> {
                    checkCameraPermission()
                }
                1 -> {
                    cameraHelper?.takePicture()
                }
                2 -> {
                    closeActivity()
                }
                3 -> {
                    closeActivity()
                }
            }
        }

        // Draws state 0 before any tap.
        updateStateViews()
    }

    private fun updateStateViews() {
        // Each branch sets all five views and both texts, so no visibility is left over from an
        // earlier state; states 2 and 3 differ only in the tip text.
        when (authState) {
            0 -> {
                findViewById<TextView>(R.id.tv_tips).text = "通过后可以获得认证标签\n曝光量增加50%，解锁提现资格"
                findViewById<TextView>(R.id.tv_action).text = "开始认证"
                findViewById<ScanAnimView>(R.id.scan_anim_view).visibility = View.INVISIBLE
                findViewById<RoundTextureView>(R.id.rtv_preview).visibility = View.INVISIBLE
                findViewById<RoundedImageView>(R.id.iv_avatar).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_auth_complete).visibility = View.GONE
                findViewById<View>(R.id.view_bg).visibility = View.VISIBLE
            }

            3 -> {
                // Stopping the preview ends capture once the result screen is shown.
                cameraHelper?.stopPreview()
                findViewById<TextView>(R.id.tv_tips).text = "认证已通过!\n发更多照片展示自己吧"
                findViewById<TextView>(R.id.tv_action).text = "我知道了"
                findViewById<ScanAnimView>(R.id.scan_anim_view).visibility = View.INVISIBLE
                findViewById<RoundTextureView>(R.id.rtv_preview).visibility = View.GONE
                findViewById<RoundedImageView>(R.id.iv_avatar).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_auth_complete).visibility = View.VISIBLE
                findViewById<View>(R.id.view_bg).visibility = View.GONE
            }

            2 -> {
                cameraHelper?.stopPreview()
                findViewById<TextView>(R.id.tv_tips).text = "采集完成!\n1个工作日内完成审核"
                findViewById<TextView>(R.id.tv_action).text = "我知道了"
                findViewById<ScanAnimView>(R.id.scan_anim_view).visibility = View.INVISIBLE
                findViewById<RoundTextureView>(R.id.rtv_preview).visibility = View.GONE
                findViewById<RoundedImageView>(R.id.iv_avatar).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_auth_complete).visibility = View.VISIBLE
                findViewById<View>(R.id.view_bg).visibility = View.GONE
            }

            1 -> {
                // Starting the preview here also resumes capture when an upload or request failure
                // returns the screen to state 1.
                cameraHelper?.startPreview()
                findViewById<TextView>(R.id.tv_tips).text = "请将正脸放入圆形区域中\n点击拍摄完成认证"
                findViewById<TextView>(R.id.tv_action).text = "拍摄"
                findViewById<ScanAnimView>(R.id.scan_anim_view).visibility = View.VISIBLE
                findViewById<RoundTextureView>(R.id.rtv_preview).visibility = View.VISIBLE
                findViewById<RoundedImageView>(R.id.iv_avatar).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_auth_complete).visibility = View.GONE
                findViewById<View>(R.id.view_bg).visibility = View.VISIBLE
            }
        }
    }

    private fun uploadAuthImage(path: String) {
        // The loading view covers only the network request; both callbacks stop it.
        findViewById<LoadingView>(R.id.loading_view).startLoading()
        val builder = RequestParams.Builder()
        // The server receives the uploaded image's URL under the auth_url key.
        builder.put("auth_url", path)
        val params = builder.build()
        val request = ApiClient.getInstance().request(ApiUrls.REAL_AUTH, params, null, ResponseType<String>(String::class.java))
        RequestExecutor.execute(this, request, object : ResponseCallback<String>() {
            override fun onSuccess(body: String?) {
                super.onSuccess(body)
                findViewById<LoadingView>(R.id.loading_view).stopLoading()
                // Success marks the check passed as state 3 and writes real_identity_status = 1
                // into the cached user bean, so later reads of UserSession see the verified status
                // without a new fetch.
                authState = 3
                updateStateViews()
                val userBean = UserSession.getUserBean()
                userBean.real_identity_status = 1
                UserSession.saveUserBean(userBean)
                processing = false
            }

            override fun onError(error: ApiError?) {
                super.onError(error)
                findViewById<LoadingView>(R.id.loading_view).stopLoading()
                // Nothing was submitted, so, as after a failed upload, the screen returns to capture
                // mode for another shot and leaves the cached user unchanged.
                ToastUtil.show(activity, "认证失败，请重试")
                authState = 1
                updateStateViews()
                processing = false
            }
        })
    }

    /**
     * The first request asks for the camera. If it is not granted, a single-permission request
     * follows: granted there, scanning starts; refused again, a dialog leads to the app settings.
     */
    private fun checkCameraPermission() {
        PermissionUtil.requestPermissions(activity as FragmentActivity, object : PermissionCallback() {
            override fun onResult(allGranted: Boolean) {
                super.onResult(allGranted)
                if (allGranted) {
                    startScanning()
                } else {
                    PermissionUtil.requestSinglePermission(activity as FragmentActivity, object : PermissionCallback() {
                        override fun onResult(granted: Boolean) {
                            if (granted) {
                                startScanning()
                            } else {
                                // Only a positive button is set; confirming opens the app's
                                // settings page, where the camera permission can be granted by
                                // hand.
                                val dialog = ConfirmDialog(activity)
                                dialog.setMessage("请开启相机权限")
                                dialog.setPositiveButton("去设置")
                                dialog.setListener(object : ConfirmListener {
                                    override fun onConfirm() {
                                        PermissionUtil.openAppSettings(activity)
                                    }
                                })
                                dialog.show()
                            }
                        }
                    }, Manifest.permission.CAMERA)
                }
            }
        }, Manifest.permission.CAMERA)
    }

    /**
     * Order matters: the helper must exist before updateStateViews calls startPreview for state 1,
     * otherwise that call would do nothing on a null helper.
     */
    private fun startScanning() {
        setupPreview()
        authState = 1
        updateStateViews()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_real_auth)
        // The screen stays on while the user frames their face, and the orientation is locked to
        // the current one so the display rotation given to the camera in setupPreview does not
        // change.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        // Runs after setContentView because it looks up views from the layout.
        initViews()
    }

    override fun onPause() {
        // The preview is stopped while the activity is paused and restarted in onResume.
        cameraHelper?.stopPreview()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        cameraHelper?.startPreview()
    }

    override fun onDestroy() {
        // Releases the camera helper before the base teardown.
        cameraHelper?.release()
        super.onDestroy()
    }
}
