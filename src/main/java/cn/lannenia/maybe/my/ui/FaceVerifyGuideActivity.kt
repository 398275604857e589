/*
 * Runs face verification for either the logged-in user or a user passed in by the caller.
 * initViews resolves the uid, access token and photo from intent extras, falling back to
 * UserSession for each, and converts the photo to base64 asynchronously. onCreate then asks the
 * presenter for an example picture, which showRealAuth displays. Tapping tv_auth sends the base64
 * photo to getVerifyInfo, and its reply in showAuthState starts IdCardVerifier; either outcome
 * reports to the presenter and then shows a toast. fromLogin decides both the tracking source and
 * whether the session's auth status is updated locally.
 */
package cn.lannenia.maybe.my.ui

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.wish.gift.api.verify.FaceVerifyInfoBean
import app.chat.presenter.RealAuthPresenter
import app.events.RealAuthStatusChangedPayload
import app.image.BitmapBase64Util
import app.manor.view.RealAuthView
import app.prefs.UserSession
import app.ui.binding.FaceVerifyGuideBinding
import app.userprofile.IdCardVerifier
import app.util2.AppUtils
import app.util2.Callback
import app.util2.JSONObjectBuilder
import app.util2.image.ImageLoader
import app.tracking.EventTracker
import cn.lannenia.base.mvp.ui.activity.BaseAppActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.RealAuthBean
import com.alibaba.android.arouter.facade.annotation.Route
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Description:认证见面Activity
 */
@Route(path = "/me/real_auth_guide")
class FaceVerifyGuideActivity : BaseAppActivity<RealAuthPresenter, RealAuthView>(),
    View.OnClickListener, RealAuthView {

    private lateinit var binding: FaceVerifyGuideBinding
    /**
     * Stays null until ImageLoader's onSuccess runs, and until then tapping tv_auth does nothing.
     */
    private var photoBase64: String? = null
    private var photoPath: String? = null
    private var accessToken: String? = null
    private var uid: Long = 0
    /**
     * Becomes false in initViews when no positive uid extra is passed, meaning the session user is
     * verifying.
     */
    private var fromLogin = true
    private var trackParams = ""

    override fun getPresenterClass(): Class<RealAuthPresenter> {
        return RealAuthPresenter::class.java
    }

    override fun getViewClass(): Class<RealAuthView> {
        return RealAuthView::class.java
    }

    override fun getTrackProperties(): JSONObject {
        return EventTracker.buildProperties(-350, 10, trackParams)
    }

    override fun onViewReady() {
        binding.loadingView.showLoadedBg()
    }

    /**
     * Called from the verifier's onSuccess. It shows the face_verity_success string, and only when
     * fromLogin is false it marks the session user PASS and posts RealAuthStatusChangedPayload. It
     * then returns RESULT_OK and closes the screen after 1000 ms.
     */
    override fun showAuthFailure(message: String?) {
        onViewReady()
        showToastMessage(getString(R.string.face_verity_success))
        if (!fromLogin) {
            val userInfo = UserSession.getUserInfo()
            userInfo.real_auth_status = "PASS"
            UserSession.updateUserInfo(userInfo)
            EventBus.getDefault().post(RealAuthStatusChangedPayload())
        }
        binding.loadingView.postDelayed({
            setResult(RESULT_OK)
            closeView()
        }, 1000)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                closeView()
            }
            R.id.tv_auth -> {
                EventTracker.trackClick(this, -3501L, 10)

                // Nothing is sent if the photo has not yet finished loading and converting.
                photoBase64?.let {
                    presenter.getVerifyInfo(photoPath, it, uid, accessToken)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FaceVerifyGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        initViews()
        // Runs after initViews so that uid and accessToken already hold their resolved values.
        presenter.getRealAuthInfo(uid, accessToken)
    }

    /**
     * 验证异常提示
     */
    override fun showAuthToast(message: String?) {
        onViewReady()
        // A null message falls back to the face_verify_fail string.
        showToastMessage(message ?: getString(R.string.face_verify_fail))
    }

    override fun onLoadData() {
        binding.loadingView.showLoadingBg()
    }

    private fun initViews() {
        binding.root.setPadding(0, AppUtils.getStatusBarHeight(mActivity), 0, 0)
        binding.tvAuth.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        val builder = JSONObjectBuilder.build()
        // A missing or non-positive uid extra sets fromLogin to false, so the session uid is used
        // and tracking records from as me.
        uid = intent.getLongExtra("uid", 0L)
        if(uid <= 0L) {
            fromLogin = false
            uid = UserSession.getUid()
        }
        builder.put("from", if (fromLogin) "login" else "me")
        trackParams = builder.create().toString()
        accessToken = intent.getStringExtra("access_token")
        if (accessToken.isNullOrEmpty()) accessToken = UserSession.getAccessToken()
        photoPath = intent.getStringExtra("photo")
        if (photoPath.isNullOrEmpty()) photoPath = UserSession.getAvatar()
        // Loads the photo at 150 by 150 and keeps only its base64 form. Only onSuccess assigns
        // photoBase64, so a load that never succeeds leaves it null.
        ImageLoader.loadBitmap(this, photoPath,
            150,
            150,
            object : Callback<Bitmap> {
                override fun onBegin() {}
                override fun onSuccess( data: Bitmap?){
                    photoBase64 = BitmapBase64Util.toBase64(data)
                }
            })
    }

    /**
     * @param realAuth 认证图片地址
     */
    override fun showRealAuth(realAuth: RealAuthBean?) {
        realAuth?.let {
            binding.ivImage.loadImage(realAuth.example_pic_url, R.drawable.img_loading_placeholder)
        }
    }

    /**
     * 完成流程，反馈信息
     *
     * @param infoBean 认证参数
     */
    override fun showAuthState(infoBean: FaceVerifyInfoBean) {
        // Both callbacks report infoBean.order_no to the presenter before showing their outcome,
        // so the server hears of failures as well as successes.
        IdCardVerifier.getInstance().startVerify(this,
            uid,
            infoBean.nonce,
            infoBean.order_no,
            infoBean.sign,
            infoBean.face_id,
            object : IdCardVerifier.VerifyCallback {
                override fun onError(message: String?) {
                    presenter.postVerifyResult(uid, infoBean.order_no, accessToken)
                    showAuthToast(message)
                }

                override fun onSuccess(result: String?) {
                    presenter.postVerifyResult(uid, infoBean.order_no, accessToken)
                    showAuthFailure(result)
                }
            })
    }

    /**
     * Returning false here is paired with initViews padding the root's top by the status-bar
     * height.
     */
    override fun fitsSystemWindows(): Boolean {
        return false
    }
}
