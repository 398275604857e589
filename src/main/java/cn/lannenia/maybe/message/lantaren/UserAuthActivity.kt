/*
 * Collects three identity-card photos, a real name and an ID number, then posts them as one JSON
 * body to the ID-auth endpoint. A single shared picture picker serves all three photo slots:
 * tapping a slot installs a listener that writes that slot's path field and preview.
 * onActivityResult hands picker results back through whichever listener was installed last. The
 * commit button checks every field in a fixed order before sending, shows a loading view for the
 * request, and closes the screen on success.
 */
package cn.lannenia.maybe.message.lantaren

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.lifecycle.LifecycleBinder
import app.util2.JSONObjectBuilder
import app.util2.UiUtils
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.ui.binding.UserAuthActivityBinding as ActivityUserAuthBinding
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.userprofile.PicturePicker
import app.util.toast.ToastUtils
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * ARouter registers this activity under this path, so it can be opened by route string.
 */
@Route(path = "/chat/user_auth")
class UserAuthActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: ActivityUserAuthBinding
    /**
     * Created on first use and shared by all three card slots; each tap replaces its listener, so
     * a pending selection always lands in the most recently tapped slot.
     */
    val picker by lazy { PicturePicker(this, 1, true, 4, 3) }
    /**
     * Resizes the window for the soft keyboard and starts with the keyboard hidden.
     */
    override fun getKeyboardMode() =
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN

    /**
     * The three paths are null until a picture is chosen and become "" after the close button
     * clears them; commit rejects both states through isNullOrEmpty.
     */
    var frontCardPath: String? = null
    var backCardPath: String? = null
    var holdCardPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBarInclude.tvTitle.text = getString(R.string.real_name_auth)
        binding.titleBarInclude.btnBack.setOnClickListener(this)
        // When the entrance flag is 2, only the include panel gets a click handler; the card,
        // close and commit views are left unwired, so nothing can be submitted from this screen.
        if (UserSession.getCreateLiveEntrance() == 2) {
            binding.userAuthInclude.root.visibility = View.VISIBLE
            binding.userAuthInclude.root.setOnClickListener(this)
        } else {
            binding.userAuthInclude.root.visibility = View.GONE
            binding.frontCardIv.setOnClickListener(this)
            binding.backCardIv.setOnClickListener(this)
            binding.holdCardIv.setOnClickListener(this)
            binding.closeFrontIv.setOnClickListener(this)
            binding.closeBackIv.setOnClickListener(this)
            binding.closeHoldIv.setOnClickListener(this)
            binding.commitTv.setOnClickListener(this)
        }
    }

    /**
     * The picker needs the raw result to deliver a selection to its current listener, so every
     * result is forwarded regardless of request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        picker.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View?) {
        // Runs before the id dispatch, so the keyboard is dismissed on any click, including back.
        UiUtils.hideKeyboard(binding.nickNameEt)
        when (view?.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.iv_front_card -> {
                picker.setListener(object : PicturePicker.SelectListener {
                    override fun onSelected(url: String) {
                        // A blank result is ignored, keeping any previously chosen front picture
                        // and its close button.
                        if (url.isBlank()) return
                        frontCardPath = url
                        binding.closeFrontIv.visibility = View.VISIBLE
                        binding.frontCardIv.load(frontCardPath, R.drawable.icon_id_card_front)
                    }

                    override fun onSelectedList(list: MutableList<String>?) {

                    }

                    override fun onCaptured(path: String) {

                    }

                    override fun onCompressed(compressed: String?) {

                    }

                })
                // Called only after the new listener is in place.
                picker.reset()
            }
            R.id.iv_back_card -> {
                picker.setListener(object : PicturePicker.SelectListener {
                    override fun onSelected(url: String) {
                        if (url.isBlank()) return
                        backCardPath = url
                        binding.closeBackIv.visibility = View.VISIBLE
                        binding.backCardIv.load(backCardPath, R.drawable.icon_id_card_back)
                    }

                    override fun onSelectedList(list: MutableList<String>?) {

                    }

                    override fun onCaptured(path: String) {

                    }

                    override fun onCompressed(compressed: String?) {

                    }

                })
                picker.reset()
            }
            R.id.iv_hold_card -> {
                picker.setListener(object : PicturePicker.SelectListener {
                    override fun onSelected(url: String) {
                        if (url.isBlank()) return
                        holdCardPath = url
                        binding.closeHoldIv.visibility = View.VISIBLE
                        binding.holdCardIv.load(holdCardPath, R.drawable.icon_id_card_hold)
                    }

                    override fun onSelectedList(list: MutableList<String>?) {

                    }

                    override fun onCaptured(path: String) {

                    }

                    override fun onCompressed(compressed: String?) {

                    }

                })
                picker.reset()
            }
            R.id.iv_close_front -> {
                // Clearing sets "" rather than null, hides the close button and reloads the view
                // with the slot's default card drawable.
                frontCardPath = ""
                binding.closeFrontIv.visibility = View.GONE
                binding.frontCardIv.load(frontCardPath, R.drawable.icon_id_card_front)
            }

            R.id.iv_close_back -> {
                backCardPath = ""
                binding.closeBackIv.visibility = View.GONE
                binding.backCardIv.load(backCardPath, R.drawable.icon_id_card_back)
            }

            R.id.iv_close_hold -> {
                holdCardPath = ""
                binding.closeHoldIv.visibility = View.GONE
                binding.holdCardIv.load(holdCardPath, R.drawable.icon_id_card_hold)
            }

            R.id.tv_commit -> {
                // Checks run in a fixed order: front, back, hold, name, ID. The first failure
                // shows its message and returns, so at most one toast appears per tap. For
                // example, with only the front photo chosen, the back-photo message is shown.
                if (frontCardPath.isNullOrEmpty()) {
                    ToastUtils.showActivityToast(this, "请上传身份证正面照片")
                    return
                }
                if (backCardPath.isNullOrEmpty()) {
                    ToastUtils.showActivityToast(this, "请上传身份证背面照片")
                    return
                }
                if (holdCardPath.isNullOrEmpty()) {
                    ToastUtils.showActivityToast(this, "请上传手持身份证正面照片")
                    return
                }
                // The text of nickNameEt is sent as real_name.
                val nick = binding.nickNameEt.text.toString()
                if (nick.isBlank()) {
                    ToastUtils.showActivityToast(this, "请输入真实姓名")
                    return
                }
                // Only blankness is checked; the ID number's format is not validated here.
                val cardId = binding.cardIdEt.text.toString()
                if (cardId.isBlank()) {
                    ToastUtils.showActivityToast(this, "请输入真实身份证号")
                    return
                }
                // Shared request parameters are built from this activity and sent alongside the
                // JSON body.
                val params = CommonParams.CommonParamsBuilder().build(this)

                val jsonBuilder = JSONObjectBuilder.build()
                // These five keys form the whole request body; the photo values are the strings
                // the picker delivered.
                jsonBuilder.put("front_id_card", frontCardPath)
                jsonBuilder.put("backend_id_card", backCardPath)
                jsonBuilder.put("hold_front_id_card", holdCardPath)
                jsonBuilder.put("real_name", nick)
                jsonBuilder.put("id_card", cardId)
                val json = jsonBuilder.create().toString()
                // Shown before subscribing and hidden in both onError and onNext, so either
                // outcome clears it.
                binding.loadingView.show()
                // The activity is passed as the first argument together with the POST call, which
                // expects a String response.
                LifecycleBinder.subscribeWithProvider(
                    this,
                    ApiClient.getInstance().post(
                        ApiEndpoints.idAuthUrl,
                        json,
                        params,
                        ResponseTypeToken(String::class.java)
                    ),
                    object : DefaultObserver<String?>() {
                        override fun onError(e: ApiException?) {
                            binding.loadingView.hide()
                            // Falls back to the generic network-error string when the exception or
                            // its message is null.
                            ToastUtils.showActivityToast(this@UserAuthActivity, e?.message ?: getString(R.string.net_error)
                            )
                        }

                        // The response body t is ignored; any successful emission counts as
                        // submitted.
                        override fun onNext(t: String?) {
                            binding.loadingView.hide()
                            ToastUtils.showActivityToast(this@UserAuthActivity, "认证已提交，审核中")
                            // Sets the cached user's create_live_entrance to 2, the value onCreate
                            // compares against. If no user info is cached, nothing is set, but the
                            // toast and finish still run.
                            UserSession.getUserInfo()?.create_live_entrance = 2
                            finish()
                        }
                    })
            }

        }
    }
}
