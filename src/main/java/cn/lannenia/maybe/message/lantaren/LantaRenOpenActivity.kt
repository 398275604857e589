/*
 * Shows the form for opening a voice room and submits it. onCreate builds the views, then asks
 * LantaRenApi for the open detail; a successful reply is kept in roomDetail and fills the name,
 * cover, type list and serving switch. Later edits to the cover, type and serving switch write
 * straight back into that shared roomDetail. The open button checks roomDetail, hashes any
 * password, and passes the values to createRoom. The encryption switch works only for VIP users,
 * and it is checked again on each resume.
 */
package cn.lannenia.maybe.message.lantaren

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import app.util2.AppUtils
import app.util.Md5 as MD5Util
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.tracking.EventTracker
import app.prefs.UserSession
import app.ui.binding.LantaRenOpenBinding as ActivityVoiceRoomOpenBinding
import app.dialog.ActionCallback
import app.dialog.ConfirmDialog
import app.dialog.DialogEvent
import app.lantaren.manager.LantaRenApi
import app.userprofile.PicturePicker
import app.router.AppRouter
import app.util4.dpToPx
import app.util4.getAppColor
import app.util4.showActivityToast
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.bean.LantaRenOpenDetailBean
import cn.lannenia.maybe.message.voiceroom.adapter.LantaRenTypeAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.fondesa.recyclerviewdivider.DividerDecoration
import org.json.JSONObject

@Route(path = "/chat/voice_room_open")
class LantaRenOpenActivity : BaseActivity(), View.OnClickListener {
    private val binding by lazy {
        ActivityVoiceRoomOpenBinding.inflate(layoutInflater)
    }

    /**
     * Built lazily with one button and no cancel, so the same dialog is reused each time the
     * group-chat hint label is tapped.
     */
    private val tipDialog: ConfirmDialog by lazy {
        ConfirmDialog(mActivity).apply {
            setTextSize(16)
            setCanCancel(false)
            setContentColor(R.color.color_333333)
            setShowCancel(false)
            setSingleButton(true)
            setConfirmText(this@LantaRenOpenActivity.getString(R.string.know))
        }
    }

    private val roomPresenter by lazy {
        LantaRenApi(this)
    }
    private val typeAdapter by lazy {
        LantaRenTypeAdapter(mutableListOf())
    }
    /**
     * Blocks turning on "show in group chat" when the detail carries a non-blank
     * cannot_open_group_view_tip. The tip is shown and the switch is forced back to off. The
     * listener is removed while isChecked is reset, so the reset does not run this listener again.
     * It is then put back.
     */
    private val groupChatListener: CompoundButton.OnCheckedChangeListener by lazy {
        CompoundButton.OnCheckedChangeListener { _, _ ->
            val isNotEmpty = roomDetail?.cannot_open_group_view_tip?.isNotBlank() ?: false
            if (isNotEmpty) {
                showActivityToast(this,
                    roomDetail?.cannot_open_group_view_tip ?: "")
                binding.showInGroupChatSwitcher.setOnCheckedChangeListener(null)
                binding.showInGroupChatSwitcher.isChecked = false
                binding.showInGroupChatSwitcher.setOnCheckedChangeListener(groupChatListener)
            }
        }
    }
    /**
     * Null until getOpenDetail succeeds; the open button is refused while it is null. The cover,
     * type and serving listeners edit this object in place.
     */
    private var roomDetail: LantaRenOpenDetailBean? = null
    /**
     * Kept from a failed detail load, so a later tap on the open button can show why no room can
     * be opened.
     */
    private var errorMessage: String? = null
    private var imageSelector: PicturePicker? = null

    override fun getTrackProperties(): JSONObject =
        EventTracker.buildProperties(-30, 13)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the picker, which reports a chosen image through the listener
        // registered below.
        imageSelector?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.iv_room_pic -> {
                if (imageSelector == null) {
                    imageSelector = PicturePicker(this).apply {
                        this.setListener(object : PicturePicker.SelectListener {
                            override fun onSelected(filePath: String) {
                                if (!TextUtils.isEmpty(filePath)) {
                                    binding.ivRoomPic.scaleType = ImageView.ScaleType.CENTER_CROP
                                    binding.ivRoomPic.loadImage(filePath,
                                        R.drawable.img_loading_placeholder)
                                    // The cover becomes the local file path. createRoom later
                                    // receives this path as cover_img.
                                    roomDetail?.cover_img = filePath
                                }
                            }

                            override fun onSelectedList(list: MutableList<String>) {}

                            override fun onCaptured(filePath: String) {
                                showActivityToast(this@LantaRenOpenActivity, "照片上传中...")
                            }

                            override fun onCompressed(filePath: String) {}

                        })
                    }
                }
                // The picker is built once and its listener is kept. reset() opens the picker on
                // every tap, so each selection starts fresh.
                imageSelector?.reset()
            }
            R.id.tv_room_open -> {
                EventTracker.trackClick(this, -301L, 13)
                // The name, cover and type are checked in order, and the first gap shows its toast
                // and stops the submit.
                roomDetail?.let {
                    val newRoomName = binding.etRoomName.text.trim().toString()
                    if (newRoomName.isBlank()) {
                        showActivityToast(this, "请输入房间名称")
                        return
                    }
                    if (it.cover_img.isNullOrBlank()) {
                        showActivityToast(this, "请设置房间封面")
                        return
                    }
                    if (it.room_type.isNullOrBlank()) {
                        showActivityToast(this, "请选择房间类型")
                        return
                    }
                    // pwdHas is the lowercase-independent MD5 hex of the UTF-8 password when
                    // encryption is on, and an empty string when it is off. The raw password is
                    // never passed on.
                    val pwdHas = if (binding.encryptionSwitcher.isChecked) {
                        val pwd = binding.securityCodeView.editContent
                        if (pwd.isNullOrBlank()) {
                            showActivityToast(this, "请将房间密码填写完整")
                            return
                        } else {
                            val md5Pwd =
                                MD5Util.md5Hex(pwd.toByteArray(Charsets.UTF_8))
                            md5Pwd
                        }
                    } else ""
                    // Read from the switch itself. groupChatListener keeps it off whenever a block
                    // tip exists.
                    val showInGroupChat = binding.showInGroupChatSwitcher.isChecked
                    roomPresenter.createRoom(it.voice_room_id, newRoomName, it.room_type,
                        it.cover_img,
                        it.serving_type,
                        showInGroupChat, pwdHas,
                        object : DefaultObserver<LantaRenCombineInfo>() {
                            override fun onNext(t: LantaRenCombineInfo?) {
                                AppRouter.openLantaRen(t, t?.voice_room?.voice_room_id!!, null)
                                finish()
                            }

                            override fun onError(e: ApiException?) {
                                showActivityToast(this@LantaRenOpenActivity,
                                    e?.message ?: getString(
                                        R.string.server_error))
                            }
                        }
                    )
                } ?: showActivityToast(this, errorMessage ?: "")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        initViews()
        // Runs after initViews, so the adapter and the switch listeners already exist when the
        // reply fills them.
        roomPresenter.getOpenDetail(object : DefaultObserver<LantaRenOpenDetailBean>() {
            override fun onNext(t: LantaRenOpenDetailBean?) {
                t?.let {
                    // Stored before the views are filled, so the serving listener set in initViews
                    // can already write into it if setting the switch fires it.
                    roomDetail = it
                    binding.ivRoomPic.loadImage(it.cover_img, R.drawable.img_loading_placeholder)

                    // Picks a default type and marks it. Example: types [A, B] with room_type null
                    // makes index 0 set room_type to A, and then A matches and is selected. With
                    // room_type "B", only B is marked.
                    if (it.room_types != null) {// 循环设置默认值
                        it.room_types?.forEachIndexed { index, type ->
                            if (it.room_type.isNullOrEmpty() && index == 0) {
                                it.room_type = type.value
                            }
                            if (it.room_type != null && it.room_type == type.value) {
                                type.selected = true
                            }
                        }
                        typeAdapter.setNewData(it.room_types)
                        binding.rvRoomType.visibility = View.VISIBLE
                    }

                    binding.etRoomName.setText(it.room_name)
                    // The switch is on only for "FREEDOM". Its listener maps it back to "FREEDOM"
                    // or "CONSENT_REQUIRED".
                    binding.switcher.isChecked = TextUtils.equals(it.serving_type, "FREEDOM")
                    // With no allow_group_view_tip, the whole group-chat row is hidden and
                    // groupChatListener is never attached.
                    if (it.allow_group_view_tip.isNullOrEmpty()) { // 不显示群聊展示选项
                        binding.showInGroupChatRl.visibility = View.GONE
                    } else { // 显示群聊展示选项
                        binding.showInGroupChatTv.setOnClickListener { _ ->
                            tipDialog.setContent(it.allow_group_view_tip)
                            tipDialog.showDialog()
                        }
                        binding.showInGroupChatRl.visibility = View.VISIBLE
                        binding.showInGroupChatSwitcher.setOnCheckedChangeListener(
                            groupChatListener)
                    }
                }
            }

            override fun onError(e: ApiException?) {
                // Only the message is kept. roomDetail stays null, so the open button reports this
                // message.
                errorMessage = e?.message
            }
        })
    }

    override fun onResume() {
        super.onResume()
        refreshEncryptionSwitch()
    }

    /**
     * 每次回到页面都检查状态
     * */
    private fun refreshEncryptionSwitch() {
        // Rebinds only when the switch was left unclickable and the user is now VIP, for example
        // after coming back from the VIP purchase route.
        if (binding.encryptionSwitcher.isClickable.not() && UserSession.isVipActive()) {
            bindEncryptionSwitch()
        }
    }

    private fun initViews() {
        // The status-bar spacer is sized to the real status bar height, since fitsSystemWindows
        // returns false.
        binding.includeTitleBar.viewStatusBar.layoutParams?.height = AppUtils.getStatusBarHeight(this)
        binding.includeTitleBar.btnBack.setButtonType(3)
        binding.includeTitleBar.tvTitle.setText(R.string.open_room)
        binding.includeTitleBar.tvTitle.setTextColor(
            getAppColor(R.color.white))
        binding.includeTitleBar.btnBack.setOnClickListener(this)
        binding.ivRoomPic.setOnClickListener(this)
        binding.tvRoomOpen.setOnClickListener(this)
        val gridItemDecoration = DividerDecoration.builder(this).apply {
            asSpace()
            size(10.dpToPx())
        }.build()
        binding.rvRoomType.addItemDecoration(gridItemDecoration)
        binding.rvRoomType.adapter = typeAdapter
        // Keeps a single selection. cancelIndex is the row that was selected before the tap, and
        // clickIndex is the tapped row. Only these two rows are redrawn. Example: row 1 selected,
        // tap row 3, giving cancelIndex 1 and clickIndex 3. Tapping the selected row gives the
        // same index for both.
        typeAdapter.setOnItemClickListener { _, view, position ->
            var cancelIndex = -1;
            var clickIndex = -1;
            typeAdapter.data.forEachIndexed { index, lantaRenType ->
                if (lantaRenType.selected) {
                    cancelIndex = index
                }
                lantaRenType.selected = position == index
                if (position == index) {
                    // The chosen type goes straight into roomDetail, which the open button
                    // validates and sends.
                    roomDetail?.room_type = lantaRenType.value
                    clickIndex = index
                }
            }
            if (cancelIndex >= 0) {
                typeAdapter.notifyItemChanged(cancelIndex)
            }
            if (clickIndex >= 0) {
                typeAdapter.notifyItemChanged(clickIndex)
            }
        }
        binding.switcher.setOnCheckedChangeListener { buttonView, isChecked ->
            roomDetail?.let {
                it.serving_type = if (isChecked) {
                    "FREEDOM"
                } else {
                    "CONSENT_REQUIRED"
                }
            }
        }
        bindEncryptionSwitch()
        EventTracker.trackPageView(this, -301L, 13)
    }

    /**
     * 绑定房间加密开关
     * */
    private fun bindEncryptionSwitch() {
        // VIP users get a working switch, and unchecking it clears the entered code and hides the
        // code view. For other users the switch ignores taps, and its container opens the VIP
        // dialog instead.
        if (UserSession.isVipActive()) {
            binding.encryptionSwitcher.isClickable = true
            binding.encryptionSwitcher.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    binding.securityCodeView.visibility = View.VISIBLE
                } else {
                    binding.securityCodeView.clearCode()
                    binding.securityCodeView.visibility = View.GONE
                }
            }
        } else {
            binding.encryptionSwitcher.isClickable = false
            binding.encryptionCs.setOnClickListener {
                showOpenVipDialog()
            }
        }
    }

    private fun showOpenVipDialog() {
        val dialog = ConfirmDialog(this)
        dialog.setCancelText("再想想")
        dialog.setConfirmText("开通会员")
        dialog.setMessage("此功能仅会员可用，是否开通会员?")
        // Only onDataChanged leads anywhere, to the VIP purchase route. The other two callbacks do
        // nothing.
        dialog.setListener(object : ActionCallback {
            override fun onSelected(event: DialogEvent?) {
            }

            override fun onEnabledChanged(enabled: Boolean) {
            }

            override fun onDataChanged(data: Any?) {
                AppRouter.navigateRoute("/me/vip/buy", null)
            }

        })
        dialog.showDialog()
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    /**
     * The window resizes for the keyboard, and the keyboard stays hidden when the page opens.
     */
    override fun getKeyboardMode(): Int {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
    }
}
