/*
 * Runs a face-photo real-name verification screen: it shows an example picture, opens a camera
 * preview once camera permission is granted, takes a photo, uploads it, and submits the uploaded
 * URL to the real-auth endpoint. The integer step decides which views are visible and whether the
 * camera runs. The busy flag makes onClick ignore taps while an upload or request is in flight.
 * Camera events arrive through the CameraCallback methods, which switch to the UI thread before
 * touching step or views. After a server answer the cached user's status is updated, an event is
 * posted and the screen closes after a second.
 */
package cn.lannenia.maybe.my

import android.Manifest
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.util2.AppUtils
import app.util2.PermissionHelper
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.option.PermissionCallback
import app.prefs.UserSession
import app.ui.binding.ActivityRealAuthBinding
import app.dialog.ConfirmDialog
import app.dialog.DialogCallbackBase
import app.events.RealAuthStatusChangedPayload
import app.core.feature.media.camera.CameraCallback
import app.core.feature.media.camera.CameraController
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.upload.ucloud.UcloudUploader
import app.upload.ucloud.UploadResult
import app.upload.ucloud.UploadResultListener
import app.util4.showActivityToast
import app.lifecycle.LifecycleBinder
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.RealAuthBean
import com.alibaba.android.arouter.facade.annotation.Route
import org.greenrobot.eventbus.EventBus

@Route(path = "/me/real_auth")
class RealAuthActivity : BaseActivity(), CameraCallback, View.OnClickListener {

    private lateinit var mBinding: ActivityRealAuthBinding
    private var cameraController: CameraController? = null

    // 0: example shown, 1: camera preview, 2: photo taken and waiting for confirmation
    private var step: Int = 0
    /**
     * Set while an upload or auth request is in flight, and onClick returns at once while it is
     * true. After a successful answer it stays true until the delayed close, so a second
     * submission cannot start.
     */
    private var busy = false
    /**
     * Holds the local file path reported by onPhotoSaved. It starts empty, so a confirm tap before
     * any photo takes the blank branch in onClick. The uploaded URL is passed along inside
     * recognizeFace's callbacks and is never stored here.
     */
    private var authUrl: String? = ""

    private fun setupCamera() {
        // A second verify tap (after going back to the example) lets the first controller's camera go.
        cameraController?.release()
        // Uses camera id "1", the layout's preview view and the current display rotation. The
        // orientation lock in onCreate keeps that rotation valid for the session.
        val builder = CameraController.Builder()
        builder
            .setCallback(this)
            .setCameraId("1")
            .setContext(applicationContext)
            .setPreview(mBinding.rtvPreview)
            .setSize(Point(3, 4))
            .setRotation(windowManager.defaultDisplay.rotation)

        cameraController = builder.build()
        cameraController?.start()
    }

    /**
     * Maps step to view visibility and camera state. Step 0 shows the example with the preview
     * hidden. Step 1 shows the live preview with only the shutter button. Step 2 pauses the camera
     * and offers confirm and retry. Any other step value changes nothing.
     */
    private fun updateStateViews() {
        if (step == 0) {
            mBinding.rtvPreview.visibility = View.INVISIBLE
            mBinding.csExample.visibility = View.VISIBLE
            mBinding.csAction.visibility = View.GONE
            mBinding.rtvPreview.visibility = View.GONE
        } else if (step == 1) {
            mBinding.csExample.visibility = View.GONE
            mBinding.csAction.visibility = View.VISIBLE
            mBinding.rtvPreview.visibility = View.VISIBLE
            mBinding.tvTakePhoto.visibility = View.VISIBLE
            mBinding.tvOk.visibility = View.GONE
            mBinding.tvRetry.visibility = View.GONE
            cameraController?.start()
        } else if (step == 2) {
            cameraController?.pause()
            mBinding.csExample.visibility = View.GONE
            mBinding.csAction.visibility = View.VISIBLE
            mBinding.rtvPreview.visibility = View.VISIBLE
            // INVISIBLE keeps the button's slot in the layout but leaves it clickable, which is
            // why onClick checks its visibility before shooting.
            mBinding.tvTakePhoto.visibility = View.INVISIBLE
            mBinding.tvOk.visibility = View.VISIBLE
            mBinding.tvRetry.visibility = View.VISIBLE
        }
    }

    override fun onCameraClosed() {
    }

    /**
     * Asks for camera permission in up to two rounds: first through requestPermissions and, if
     * that is refused, again through requestActivityPermissions. Either round that is granted goes
     * to startPreview. Only when both fail does a dialog offer to open the app's system settings.
     */
    private fun checkCameraPermission() {
        if (PermissionHelper.hasCameraPermission(mActivity)) {
            startPreview()
        } else {
            PermissionHelper.requestPermissions(mActivity as FragmentActivity, object : PermissionCallback() {
                override fun onResult(isOk: Boolean) {
                    super.onResult(isOk)
                    if (isOk) {
                        startPreview()
                    } else {
                        PermissionHelper.requestActivityPermissions(
                            mActivity as FragmentActivity,
                            object : PermissionCallback() {
                                override fun onResult(isOk: Boolean) {
                                    if (isOk) {
                                        startPreview()
                                    } else {
                                        val dialog = ConfirmDialog(mActivity).apply {
                                            setTitleText("请开启相机权限")
                                            setMessageText("")
                                            setCallback(object : DialogCallbackBase() {
                                                override fun onConfirm() {
                                                    PermissionHelper.openAppSettings(mActivity)
                                                }
                                            })
                                        }
                                        dialog.show()
                                    }
                                }
                            },
                            Manifest.permission.CAMERA
                        )
                    }
                }
            }, Manifest.permission.CAMERA)
        }

    }

    /**
     * Builds a fresh controller before switching to step 1, so each verify tap restarts the
     * camera.
     */
    private fun startPreview() {
        setupCamera()
        step = 1
        updateStateViews()
    }

    override fun onClick(v: View) {

        if (busy) {
            return
        }
        if (v == mBinding.tvAuth) {
            checkCameraPermission()
        } else if (v == mBinding.btnBack) {
            // From the preview or the confirmation state, back returns to the example screen. Only
            // from the example screen does it close the activity.
            if (step > 0) {
                step = 0
                updateStateViews()
            } else {
                closeActivity()
            }
        } else if (v == mBinding.tvTakePhoto) {
            // Shooting happens only in step 1, the one state where the shutter is VISIBLE. The
            // photo arrives later through onPhotoSaved.
            if (mBinding.tvTakePhoto.visibility == View.VISIBLE) {
                cameraController?.takePhoto()
            }
        } else if (v == mBinding.tvOk) {
            // With no photo path yet, the user is sent back to the live preview instead of
            // uploading.
            if (authUrl.isNullOrBlank()) {
                showActivityToast(this, "")
                step = 1
                updateStateViews()
                busy = false
            } else {
                recognizeFace(authUrl!!)
            }
        } else if (v == mBinding.tvRetry) {
            // Discards the shot and resumes the preview. The next onPhotoSaved overwrites authUrl.
            step = 1
            updateStateViews()
            busy = false
        }
    }

    override fun onCameraError(exception: java.lang.Exception?) {
    }

    override fun fitsSystemWindows() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityRealAuthBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Locking orientation keeps the rotation read in setupCamera matching the display.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        initViews()
    }

    override fun onDestroy() {
        cameraController?.release()
        super.onDestroy()
    }

    /**
     * Pausing here and starting in onResume ties the camera to the foreground. Before any verify
     * tap the controller is null, so both safe calls do nothing.
     */
    override fun onPause() {
        cameraController?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        cameraController?.start()
    }

    /**
     * Sends the uploaded image URL as auth_url to the same endpoint that initViews queries without
     * it. It shows the loading view and sets busy for the duration.
     */
    private fun postAuthRequest(url: String) {

        mBinding.loadView.showLoading()
        busy = true
        val params = CommonParams.CommonParamsBuilder().apply {
            add(
                "auth_url", url
            )
        }.build(this)

        val observable = ApiClient.getInstance().request(
            ApiEndpoints.realAuthUrl,
            params,
            emptyMap(),
            ResponseTypeToken(RealAuthBean::class.java)
        )

        LifecycleBinder.subscribeWithProvider(
            this,
            observable,
            object : DefaultObserver<RealAuthBean?>() {
                override fun onNext(authBean: RealAuthBean?) {
                    super.onNext(authBean)
                    mBinding.loadView.hideLoading()
                    // Any successful answer, pass or not, moves to step 2 and schedules a close.
                    // Only a non-null bean updates the session and posts the status event.
                    step = 2
                    updateStateViews()

                    if (authBean != null) {
                        val user = UserSession.getUserInfo()
                        if (user != null) {
                            // Copies verify_status into the cached user and saves it back through
                            // updateUserInfo. RealAuthStatusChangedPayload then notifies
                            // subscribers.
                            user.real_auth_status = authBean.verify_status
                        }

                        if (authBean.isPass()) {
                            showActivityToast(
                                this@RealAuthActivity, ""
                            )
                        } else {
                            showActivityToast(
                                this@RealAuthActivity, ""
                            )
                        }
                        UserSession.updateUserInfo(user)

                        val myAuth = RealAuthStatusChangedPayload()
                        EventBus.getDefault().post(myAuth)
                    }

                    // The close waits 1000 ms, during which busy stays true so taps are ignored.
                    mBinding.loadView.postDelayed(object : Runnable {
                        override fun run() {
                            closeActivity()
                            busy = false
                        }
                    }, 1000)
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    showActivityToast(
                        this@RealAuthActivity, e?.message ?: ""
                    )
                    // Error code 2000 ends the flow and closes the screen after 1000 ms. Any other
                    // error, including a null exception, returns to the live preview and clears
                    // busy so the user can shoot again.
                    if (e != null && e.code == 2000) {
                        mBinding.loadView.hideLoading()

                        mBinding.loadView.postDelayed(object : Runnable {
                            override fun run() {
                                busy = false
                                closeActivity()
                            }
                        }, 1000)
                    } else {
                        mBinding.loadView.hideLoading()
                        step = 1
                        updateStateViews()
                        busy = false
                    }
                }
            })
    }

    /**
     * Uploads the local photo first. A successful upload leads to postAuthRequest with the
     * returned URL, while an upload failure returns to step 1. busy is set before the upload
     * starts, so taps are ignored until one of those outcomes.
     */
    private fun recognizeFace(filepath: String) {
        runOnUiThread(object : Runnable {
            override fun run() {
                busy = true
                UcloudUploader.uploadFile(
                    mActivity,
                    filepath,
                    object : UploadResultListener {
                        override fun onUploaded(result: UploadResult) {
                            postAuthRequest(result.url)
                        }

                        override fun onUploadError(exception: Exception) {
                            showActivityToast(
                                this@RealAuthActivity, ""
                            )
                            step = 1
                            updateStateViews()
                            busy = false
                        }
                    })
            }

        })
    }

    /**
     * State and views change inside runOnUiThread, so this callback can be delivered from any
     * thread.
     */
    override fun onPhotoSaved(path: String?) {
        runOnUiThread(object : Runnable {
            override fun run() {
                authUrl = path
                step = 2
                updateStateViews()
                busy = false
            }

        })
    }

    private fun initViews() {
        // Top padding equal to the status bar height keeps content below the status bar, because
        // fitsSystemWindows returns false.
        mBinding.root.setPadding(0, AppUtils.getStatusBarHeight(mActivity), 0, 0)
        mBinding.tvAuth.setOnClickListener(this)
        mBinding.btnBack.setOnClickListener(this)
        mBinding.tvTakePhoto.setOnClickListener(this)
        mBinding.tvOk.setOnClickListener(this)
        mBinding.tvRetry.setOnClickListener(this)

        // Calls the endpoint with only the common parameters to fetch the example picture. A null
        // bean or missing URL loads an empty address with the placeholder drawable, and an error
        // leaves the image untouched. Step 0 is shown either way.
        val params = CommonParams.CommonParamsBuilder().build(this)
        val observable = ApiClient.getInstance().request(
            ApiEndpoints.realAuthUrl,
            params,
            ResponseTypeToken(RealAuthBean::class.java)
        )

        LifecycleBinder.subscribeWithProvider(
            this,
            observable,
            object : DefaultObserver<RealAuthBean?>() {
                override fun onNext(authBean: RealAuthBean?) {
                    super.onNext(authBean)
                    mBinding.ivImage.loadImage(
                        authBean?.example_pic_url ?: "", R.drawable.img_loading_placeholder
                    )
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                }
            })

        updateStateViews()
    }

}
