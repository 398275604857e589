/*
 * Handles the avatar step, using step as a small state machine: 0 at start, 1 after a failed save,
 * 2 after an uploaded photo was saved, and 3 once an avatar came from AvatarDialog. Avatar taps
 * and most next taps post a ChangedInfo of TYPE_AVATAR to UpdateViewModel, whose observer set up
 * in onCreate opens ImagePicker. The picker shows the image and uploads it, and submitAvatar
 * passes the returned URL to ImprovePresenter. The presenter answers through onSaveSuccess or
 * onError, which move step and relabel both buttons. Leaving for the tag step posts
 * EndImproveInfoEvent and closes this screen.
 */
package cn.lannenia.favo.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.base.view.IconButtonTextView
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.ChangedInfo
import cn.lannenia.favo.bean.ImproveInfo
import cn.lannenia.favo.bean.UserInfoBean

import com.alibaba.android.arouter.facade.annotation.Route

import f.b.b.ImageLoaderProvider
import f.b.d.ToastUtils
import f.c.b.DisplayUtils
import f.c.b.JSONObjectBuilder
import f.c.b.b0.StatisticsReporter
import f.c.b.b0.StatisticsUtils
import f.c.c.g.UserSession
import f.c.c.h.AvatarDialog
import f.c.c.h.w0.UpdateViewModel
import f.c.c.i.EndImproveInfoEvent
import f.c.c.m.f.ImprovePresenter
import f.c.c.m.g.ImproveView
import f.c.c.w.ImagePicker
import f.c.e.b.Router

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@Route(path = "/login/improve_photo")
class ImprovePhotoActivity : BaseActivity(), ImproveView {

    private var presenter: ImprovePresenter? = null
    /**
     * Decides what tv_next and tv_reselect do. Only onSaveSuccess, onError and the AvatarDialog
     * callback change it.
     */
    private var step = 0
    private var improveInfo: ImproveInfo? = null
    private var imagePicker: ImagePicker? = null
    /**
     * Set by the picker's upload callback; an empty value means the upload returned no URL.
     */
    private var avatarUrl = ""
    /**
     * True from image selection until the upload callback. While it is true, tv_next only shows a
     * toast.
     */
    private var uploading = false

    override fun getExtraParams(): JSONObject {
        return StatisticsUtils.buildJSONObject(-10, 10, "", "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker needs the result of the screen it launched. Until the first openAvatarPicker
        // call imagePicker is null, so nothing is forwarded.
        imagePicker?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492902)
        initListeners()
        presenter = ImprovePresenter(this, this)
        val vm = ViewModelProvider(this).get(UpdateViewModel::class.java)
        // The listeners never open the picker directly. They post through the view model, so every
        // avatar request ends up here.
        vm.changedInfo.observe(this, Observer { info: ChangedInfo ->
            if (info.type == ChangedInfo.TYPE_AVATAR) {
                openAvatarPicker()
            }
        })
        improveInfo = intent?.getParcelableExtra("improve_info")
    }

    private fun initListeners() {
        findViewById<NetImageView>(R.id.iv_avatar).setOnClickListener {
            StatisticsReporter.report(activity, -108L, 10)
            postAvatarChanged()
        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            // Checked before step, so no step action runs while an upload is pending.
            if (uploading) {
                showToast(getString(2131755519))
            } else if (step == 0) {
                StatisticsReporter.report(activity, -105L, 10)
                postAvatarChanged()
            } else if (step == 1) {
                StatisticsReporter.report(activity, -107L, 10)
                postAvatarChanged()
            } else if (step == 2) {
                StatisticsReporter.report(activity, -104L, 10)
                Router.navigate("/login/improve_tag", null)
                EventBus.getDefault().post(EndImproveInfoEvent())
                closeActivity()
            }
        }
        findViewById<IconButtonTextView>(R.id.btn_back).setOnClickListener { closeActivity() }
        findViewById<TextView>(R.id.tv_reselect).setOnClickListener {
            if (step == 0 || step == 1) {
                // Any sex other than 1, including an unknown one, is reported as "female".
                val gender = if (UserSession.getSex() == 1) "male" else "female"
                val params = JSONObjectBuilder.build().put("sex", gender).create().toString()
                StatisticsReporter.report(activity, -106, 10, "", params, "")
                AvatarDialog.show(supportFragmentManager, avatarUploadListener)
            } else if (step == 2) {
                StatisticsReporter.report(this@ImprovePhotoActivity, -107L, 10)
                postAvatarChanged()
            }
        }
        // Also called after a failed upload, so the avatar slot falls back to the default image
        // chosen by sex with the same rule as the report above.
        showAvatarPlaceholder()
    }

    private fun openAvatarPicker() {
        // Created once and then reused, so the listener is attached only on the first call.
        if (imagePicker == null) {
            imagePicker = ImagePicker(this)
            imagePicker?.setListener(object : ImagePicker.Listener {
                override fun onImageSelected(path: String) {
                    ImageLoaderProvider.get().load(this@ImprovePhotoActivity, findViewById<NetImageView>(R.id.iv_avatar), path, DisplayUtils.dp2px(this@ImprovePhotoActivity, 10.0f))
                    uploading = true
                    findViewById<TextView>(R.id.tv_next).isEnabled = false
                }

                override fun onImageReady(path: String) {}
                override fun onUploaded(url: String) {
                    avatarUrl = url
                    uploading = false
                    // An empty URL counts as a failed upload: tv_next is relabelled, the avatar
                    // returns to the placeholder and nothing is saved.
                    if (avatarUrl.isEmpty()) {
                        findViewById<TextView>(R.id.tv_next).setText(2131755426)
                        ToastUtils.show(activity, "图片上传失败，请稍后再试")
                        showAvatarPlaceholder()
                        findViewById<ImageView>(R.id.iv_avatar).scaleType = ImageView.ScaleType.CENTER_INSIDE
                    } else {
                        submitAvatar()
                    }
                    // Runs in both branches, undoing the disable from onImageSelected.
                    findViewById<TextView>(R.id.tv_next).isEnabled = true
                }

                override fun onImagesSelected(paths: List<String>) {}
            })
        }
        imagePicker?.open()
    }

    private fun postAvatarChanged() {
        val vm = ViewModelProvider(this).get(UpdateViewModel::class.java)
        vm.post(ChangedInfo(ChangedInfo.TYPE_AVATAR, ""))
    }

    private fun showAvatarPlaceholder() {
        if (UserSession.getSex() == 1) {
            findViewById<NetImageView>(R.id.iv_avatar).setImageResource(2131231112)
        } else {
            findViewById<NetImageView>(R.id.iv_avatar).setImageResource(2131231113)
        }
    }

    private fun submitAvatar() {
        if (avatarUrl.isEmpty()) {
            showToast(getString(2131755383))
            return
        }
        improveInfo?.avatar = avatarUrl
        presenter?.save(activity, improveInfo)
        // onLazyLoad runs after the save request, and both presenter callbacks call onViewReady
        // when the result comes back.
        onLazyLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onSaveSuccess(userInfo: UserInfoBean) {
        val userInfoBean = UserSession.getUserInfo()
        userInfoBean?.complete = true
        userInfoBean?.user_info = userInfo
        UserSession.saveUserInfo(userInfoBean)
        onViewReady()
        findViewById<View>(R.id.iv_no_clear_face).visibility = View.GONE
        findViewById<View>(R.id.tv_no_clear_face).visibility = View.GONE
        // Only the dialog callback sets step 3. A dialog avatar therefore goes straight to the tag
        // step, while an uploaded photo waits at step 2 for another next tap.
        if (step == 3) {
            Router.navigate("/login/improve_tag", null)
            EventBus.getDefault().post(EndImproveInfoEvent())
            closeActivity()
        } else {
            step = 2
            findViewById<TextView>(R.id.tv_next).text = getString(2131755280)
            findViewById<TextView>(R.id.tv_reselect).text = getString(2131755426)
        }
    }

    override fun onError(message: String) {
        onViewReady()
        ToastUtils.show(activity, message)
        // Every failed save lands in step 1, including one started from the dialog at step 3. From
        // there next reopens the picker and reselect reopens the dialog.
        step = 1
        findViewById<View>(R.id.iv_no_clear_face).visibility = View.VISIBLE
        findViewById<View>(R.id.tv_no_clear_face).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_next).setText(2131755426)
        findViewById<TextView>(R.id.tv_reselect).text = getString(2131755166)
    }

    private val avatarUploadListener: AvatarDialog.Callback = object : AvatarDialog.Callback {
        override fun onAvatarPicked(avatar: String) {
            // Set before saving so that onSaveSuccess can tell this path from the upload path.
            step = 3
            ImageLoaderProvider.get().load(this@ImprovePhotoActivity, findViewById<NetImageView>(R.id.iv_avatar), avatar, DisplayUtils.dp2px(this@ImprovePhotoActivity, 10.0f))
            improveInfo?.avatar = avatar
            presenter?.save(activity, improveInfo)
        }
    }

}
