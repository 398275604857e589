/*
 * Runs the shake screen: a ShakeDetector calls onShake while the activity is resumed, and the
 * presenter answers through showHome, showShake and showError. The shake flag gates refreshShake,
 * which clears the flag before opening a dialog. When the home data carries shake_popup it opens
 * the pay dialog; otherwise it opens the shaking dialog, whose callback asks the presenter for a
 * result. The result dialog, its dismissal, a declined payment or an error set the flag back, so
 * the next shake is accepted.
 */
package cn.lannenia.maybe.shake

import android.os.Bundle
import android.view.View

import app.ui.binding.ShakeHomeBinding as ActivityShakeHomeBinding
import app.dialog.RechargeDialog
import app.dialog.ShakePayDialog
import app.dialog.ShakeResultDialog
import app.dialog.ShakeSettingDialog
import app.dialog.ShakingDialog
import app.events.ShakeGuidePendingPayload
import app.prefs.AppPrefs
import app.prefs.UserSession
import shake.bean.ShakeHomeBean
import shake.bean.ShakeResultBean
import app.home.presenter.HomePresenter
import app.home.view.HomeView
import app.util4.ShakeDetector
import app.util4.getAppColor
import app.sound.CallSoundPlayer
import app.net.error.ApiException
import app.tracking.EventTracker

import cn.lannenia.base.mvp.ui.activity.BaseAppActivity
import cn.lannenia.favo.R

import com.alibaba.android.arouter.facade.annotation.Route

import org.greenrobot.eventbus.EventBus

import org.json.JSONObject

/**
 * 摇一摇
 *
 */
@Route(path = "/message/shake_home")
class ShakeHomeActivity : BaseAppActivity<HomePresenter, HomeView>(), HomeView,
    ShakeDetector.ShakeListener {

    private val mBinding: ActivityShakeHomeBinding by lazy { ActivityShakeHomeBinding.inflate(layoutInflater) }
    private val mShakeDialog: ShakeSettingDialog by lazy { ShakeSettingDialog(mActivity) }
    private var mShakingDialog: ShakingDialog? = null
    private var mPayDialog: ShakePayDialog? = null

    private var shakeManager: ShakeDetector? = null

    private var shake = true

    override fun getPresenterClass(): Class<HomePresenter> {
        return HomePresenter::class.java
    }

    override fun getViewClass(): Class<HomeView> {
        return HomeView::class.java
    }

    override fun getTrackProperties(): JSONObject {
        return EventTracker.buildProperties(
            -2973,
            18,
            UserSession.buildSexParamsString()
        )
    }

    override fun showError(mError: ApiException?) {
        shake = true
        // Any error re-arms shaking, and error code 6600 also opens
        // RechargeDialog.showDiamondNotEnough.
        if (mError != null && mError.code == 6600) {
            RechargeDialog.showDiamondNotEnough(supportFragmentManager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        presenter.initData()
        shakeManager = ShakeDetector.getInstance()
        // The guide event is posted only until AppPrefs records that the shake guide popup has
        // been shown.
        if (!AppPrefs.hasShownShakeGuidePopup()) EventBus.getDefault().post(ShakeGuidePendingPayload())
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mShakingDialog != null) mShakingDialog!!.dismiss()
    }

    override fun onPause() {
        // Paired with the bind in onResume, so the listener is attached only while the activity is
        // resumed.
        shakeManager?.unBindShakeListener(this)
        super.onPause()
    }

    override fun onResume() {
        shakeManager?.bindShakeListener(this)
        super.onResume()
    }

    private fun initView() {
        setBackgroundDrawable(R.drawable.bg_shake_home)
        mBinding.titleBar.tvTitle.text = getString(R.string.shake)
        mBinding.titleBar.tvTitle.setTextColor(getAppColor(R.color.color_white))
        mBinding.titleBar.btnBack.setButtonType(3)
        mBinding.titleBar.btnBack.setOnClickListener { closeActivity() }
        mBinding.titleBar.btnMore.setButtonType(6)
        mBinding.titleBar.btnMore.visibility = View.VISIBLE
        mBinding.titleBar.btnMore.setOnClickListener {
            // The dialog opens with the current auto-shake setting, which is false when no home
            // data has loaded, and writes the user's choice back into the presenter's bean.
            mShakeDialog.showAutoShake(presenter.homeBean?.isAutoShake == true) { isAuto ->
                presenter.homeBean?.isAutoShake = isAuto
            }
        }
        mBinding.shakingLottie.playAnimation()
    }

    private fun refreshShake() {
        if (!shake) return
        val bean = presenter.homeBean
        // With no home data loaded nothing happens and shake stays true, so a later shake retries.
        if (bean != null) {
            shake = false
            // With shake_popup present the pay dialog comes first, and the non-local return skips
            // the elvis branch; only a null shake_popup falls through to showResultDialog
            // directly.
            bean.shake_popup?.run {
                if (null != mPayDialog && mPayDialog!!.isShowing) mPayDialog?.dismiss()
                shake = false
                mPayDialog = ShakePayDialog(this@ShakeHomeActivity)
                mPayDialog?.showShakePay(this) {
                    // Confirming continues to the shaking dialog, while declining re-arms shaking
                    // without starting a round.
                    if (it) {
                        shake = false
                        showResultDialog(bean)
                    } else {
                        shake = true
                    }
                }
                return
            } ?: showResultDialog(bean)
        }
    }

    override fun onShake(force: Double) {
        refreshShake()
    }

    override fun showHome(bean: ShakeHomeBean, refreshShake: Boolean) {
        mBinding.shakeTipTxt.text = bean.home_tip1
        mBinding.shakeLeftCountTxt.text = bean.home_tip2
        // Only callers passing true start a round from here, and the round still depends on the
        // shake flag.
        if (refreshShake) refreshShake()
    }

    override fun showShake(bean: ShakeResultBean) {
        shake = false
        if (AppPrefs.isShakeWithSound()) {
            CallSoundPlayer.getInstance().setScene(CallSoundPlayer.SoundScene.SHAKE_END)
        }
        mBinding.shakeLeftCountTxt.text = bean.home_tip2
        val resultDialog = ShakeResultDialog(this)
        // The dialog's callback starts another round at once, setting shake to true so
        // refreshShake does not bail out.
        resultDialog.showResult(bean) {
            shake = true
            refreshShake()
        }
        // Dismissing the dialog re-arms shaking without starting a round.
        resultDialog.setOnDismissListener { shake = true }
    }

    private fun showResultDialog(bean: ShakeHomeBean) {
        if (null != mShakingDialog && mShakingDialog!!.isShowing) mShakingDialog!!.dismiss()
        shake = false
        mShakingDialog = ShakingDialog(this)
        // Its callback asks the presenter for a result, which comes back through showShake or
        // showError; shake stays false until then.
        mShakingDialog?.showShaking(bean) {
            shake = false
            presenter.getShakeResult()
        }
        // The lottie and bottom layout stay hidden behind the shaking dialog until it is
        // dismissed.
        mBinding.shakingLottie.visibility = View.INVISIBLE
        mBinding.shakeBottomLayout.visibility = View.INVISIBLE
        mShakingDialog?.setOnDismissListener {
            mBinding.shakingLottie.visibility = View.VISIBLE
            mBinding.shakeBottomLayout.visibility = View.VISIBLE
        }
    }
}
