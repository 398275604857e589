/*
 * Shows the signed-in user's profile from the copy held by UserSession and lets the user edit it:
 * avatar, a six-tile photo and video grid, voice signature, labels, nickname, signature, birthday
 * and option rows such as height, weight, education or hometown. Dialog callbacks keep each choice
 * in a pending field, and saveUserInfo compares those fields with the loaded UserInfo and builds a
 * copy that carries the differences. It then uploads local media files one at a time through
 * uploadMedias and posts the profile through UserApi. Nickname, signature, first-media and voice
 * signature edits save at once without closing the page, while back navigation sends every other
 * pending edit into a save that closes it. A successful response replaces the session copy and
 * broadcasts refresh events; a failure drops pending edits and redraws from the session.
 */
package cn.lannenia.maybe.my

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import cn.lannenia.common.base.activity.BaseActivity
import app.util2.UiUtils as KeyboardUtils
import cn.lannenia.common.bean.MediaItemBean
import app.json.JsonUtils
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.tracking.EventTracker
import cn.lannenia.common.time.TimeUtils
import app.util.toast.ToastUtils
import app.team.media.AudioItem
import app.team.media.AudioPlayer
import cn.lannenia.favo.R
import app.prefs.UserSession
import cn.lannenia.maybe.bean.CityListBean
import cn.lannenia.maybe.bean.InvalidAvatarBean
import cn.lannenia.maybe.bean.MediaBean
import cn.lannenia.maybe.bean.UserInfo
import cn.lannenia.maybe.common.ConstellationUtils
import app.userprofile.PicturePicker
import app.userprofile.SettingItemHolder
import app.mine.provider.UserApi
import app.ui.binding.ActivityEditUserInfoBinding
import cn.lannenia.maybe.dialog.CommonEditDialog
import cn.lannenia.maybe.dialog.CommonLinkedSelectDialog
import cn.lannenia.maybe.dialog.CommonSelectDialog
import cn.lannenia.maybe.dialog.SelectDateDialog
import cn.lannenia.maybe.event.InfoCompletePayload
import app.events.NameListPayload
import app.events.RedPackagePayload
import app.events.RefreshUserInfoPayload
import cn.lannenia.maybe.event.UserInfoUpdatedPayload
import app.events.VoiceSignaturePayload
import app.dialog.ActionCallback
import app.dialog.ConfirmDialog
import app.dialog.DialogCallbackBase
import app.dialog.DialogEvent
import app.dialog.EditNickDialog
import app.dialog.MatchDialogCallback
import app.dialog.UploadAvatarGuideDialog
import app.router.AppRouter
import cn.lannenia.maybe.trend.SelectVideoAndPhotoActivity
import app.upload.ucloud.UcloudUploader as UploadHelper
import app.util4.TextPair as StringPair
import app.util4.dp2px
import app.util4.firstNonEmpty
import app.util4.getContextColor as getResColor
import app.util4.logClickEventActivity
import app.util4.showActivityToast
import com.alibaba.android.arouter.facade.annotation.Route
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.gyf.immersionbar.ImmersionBar
import app.bundle.BundleFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.Calendar
import kotlin.properties.Delegates

/**
 * Opened by router path. The optional ANCHOR extra, read by scrollToAnchor after each bind, picks
 * a section to scroll to.
 */
@Route(path = "/me/info/edit")
class EditUserInfoActivity : BaseActivity() {
    /**
     * Assigned in onCreate before bindUserInfo runs; every bind and dialog callback reads views
     * through it.
     */
    private lateinit var mBinding: ActivityEditUserInfoBinding
    /**
     * The row holders below are assigned again on every bindUserInfo pass by bindUserDetails and
     * bindOptionItems. The lazily built dialogs read these properties when their callbacks fire,
     * so a confirmed choice always reaches the holder of the latest bind.
     */
    private lateinit var mSelectBirthItem: SettingItemHolder
    private lateinit var mSelectHeightItem: SettingItemHolder
    private lateinit var mSelectWeightItem: SettingItemHolder
    private lateinit var mSelectIncomeItem: SettingItemHolder
    private lateinit var mSelectEduItem: SettingItemHolder
    private lateinit var nickNameItem: SettingItemHolder
    private lateinit var mSelectEmotionalStateItem: SettingItemHolder
    private lateinit var mSelectHomeTownItem: SettingItemHolder
    private lateinit var mSelectCharmingPartsItem: SettingItemHolder
    private lateinit var mSelectAcceptingAppointmentsItem: SettingItemHolder
    private lateinit var mSelectCarsStateItem: SettingItemHolder
    private lateinit var mSelectCookingLevelItem: SettingItemHolder
    private lateinit var mSelectHouseStateItem: SettingItemHolder

    /**
     * Fallback picker positions used when there is neither a pending choice nor a server value.
     * bindUserInfo sets them from sex: 177 and 70 when sex is 1, otherwise 165 and 50.
     */
    private var defaultWeight: Int = 0
    private var defaultHeight: Int = 0

    /**
     * Set when a grid tile is filled or deleted. A successful save logs the current filled-tile
     * count once and clears it.
     */
    private var mediaUploaded = false

    /**
     * Set when a new voice signature arrives. The next save outcome logs voice "1" on success or
     * "0" on failure, then clears it.
     */
    private var voiceSignPending = false

    /**
     * Also set by a new voice signature. On success it makes onNext prefer the server's
     * voice_sign_toast; it is cleared only when that toast is actually shown.
     */
    private var voiceSignSaved = false

    /**
     * Label titles picked on this page. Null means the labels were not touched, so saveUserInfo
     * leaves the server labels alone; an empty list means the user removed them all.
     */
    private var userLabels: List<String>? = null

    /**
     * Dirty flag. Grid edits, media picks and each differing field found in saveUserInfo set it;
     * bindUserInfoUpload and resetFields clear it.
     */
    private var infoChanged = false

    /**
     * Snapshot of the session profile, taken in bindUserInfo and replaced by a successful
     * response. saveUserInfo compares against it and does nothing while it is null.
     */
    private var userInfo: UserInfo? = null

    /**
     * Kept so that opening the signature editor again first dismisses the earlier dialog.
     */
    private var editDialog: CommonEditDialog? = null

    /**
     * True from the start of an upload until onNext or onError. A save requested while it is true
     * returns before starting a second upload.
     */
    private var saving = false

    /**
     * Index into the media list that uploadMedias is working on; bindUserInfoUpload puts it back
     * to 0 before the profile request.
     */
    var mCurrentIndex = 0

    /**
     * Label chip backgrounds; bindLabels picks one by chip index modulo the list size, so colors
     * repeat every five chips.
     */
    private val mLabelBgColorList = arrayListOf(
        R.color.color_fae6e7,
        R.color.color_faf2df,
        R.color.color_faebf6,
        R.color.color_f3e6fa,
        R.color.color_e2f6ec
    )

    /**
     * Switches the voice play button icon: progress ticks show the stop icon and end of playback
     * shows the play icon. Callbacks with a null item change nothing.
     */
    val audioPlayListener: AudioPlayer.AudioPlayListener =
        object : AudioPlayer.AudioPlayListener {
            override fun onEndPlay(audioItem: AudioItem?) {
                if (audioItem != null) setVoicePlaying(false)
            }

            override fun updatePlayingProgress(audioItem: AudioItem?, millis: Long) {
                if (audioItem != null) setVoicePlaying(true)
            }

            override fun onAudioControllerReady(audioItem: AudioItem?) {}
        }

    /**
     * Created on first use with the listener above attached, so icon updates start with the first
     * playback; onDestroy releases it.
     */
    val audioPlayer: AudioPlayer by lazy {
        AudioPlayer(this).apply { setPlayListener(audioPlayListener) }
    }

    /**
     * Reward prompt shown when the user leaves while hasRewardToShow is true, both on a back press
     * with no changes and after a closing save. Both callbacks log a click event, and
     * onEnabledChanged also closes the page through closeActivity.
     */
    private val redPacketDialog by lazy {
        ConfirmDialog(mActivity, object : ActionCallback {
            override fun onSelected(state: DialogEvent?) {
            }

            override fun onDataChanged(value: Any) {
                logClickEventActivity(this@EditUserInfoActivity, -2301, 6)
            }

            override fun onEnabledChanged(enabled: Boolean) {
                logClickEventActivity(this@EditUserInfoActivity, -2301, 6)
                closeActivity()
            }

        }).apply {
            setShowConfirm(false)
            setTitleText("你还有红包未领取")
            setHint("继续完善未填写资料，可获得更多奖励哦～")
            setPositiveText("")
            setNegativeText("")
            // Logs a view event each time the prompt is displayed.
            setOnShowListener {
                logClickEventActivity(
                    this@EditUserInfoActivity,
                    -2300,
                    6
                )
            }
        }
    }

    /**
     * Single-value height picker fed by setRangeData. The height row's click handler in
     * bindUserDetails preselects the pending height, else the server height, else defaultHeight
     * before each show.
     */
    private val heightDialog by lazy {
        CommonSelectDialog(mActivity).apply {

            setRangeData(140, 230, -1, -1, "", "")

            setOutsideCancelable(false)
            setMode(CommonSelectDialog.MODE_SINGLE)
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCallback(object : ActionCallback {
                override fun onSelected(state: DialogEvent?) {
                }

                override fun onEnabledChanged(enabled: Boolean) {
                }

                // Runs on confirm. The pending height changes only when selectPosition.key is
                // above 0, while the row text is always set from the first element of the selected
                // StringPair.
                override fun onDataChanged(value: Any) {
                    if (selectPosition.key > 0) {
                        height = selectValue as Int
                    }
                    // selectItem is cast to StringPair and its first element to String; any other
                    // type here throws ClassCastException.
                    mSelectHeightItem.setHint((selectItem as StringPair).first as String)
                }
            })
            setTitle("你的身高是？")
            setShowTitleImage(false)
            setShowCancel(false)
            setContentTextSize(12)
            setHint("填写你的身高，让对方更了解你")
            setHintColor(R.color.color_999999)
            setCenterText(true)
            setShowConfirm(true)
            setLeftDisabledIndexes(intArrayOf())
            setRightDisabledIndexes(intArrayOf())

        }
    }

    /**
     * Weight picker built like the height picker; the weight row's click handler in
     * bindOptionItems preselects pending weight, else server body_weight, else defaultWeight.
     */
    private val weightDialog by lazy {
        CommonSelectDialog(mActivity).apply {
            setRangeData(30, 130, -1, -1, "", "")

            setOutsideCancelable(false)
            setMode(CommonSelectDialog.MODE_SINGLE)
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCallback(object : ActionCallback {
                override fun onSelected(state: DialogEvent?) {
                }

                override fun onEnabledChanged(enabled: Boolean) {
                }

                // Same rule as for height: weight is stored only when selectPosition.key is above
                // 0, and the row text is refreshed in every case.
                override fun onDataChanged(value: Any) {
                    if (selectPosition.key > 0) {
                        weight = selectValue as Int
                    }
                    mSelectWeightItem.setHint((selectItem as StringPair).first as String)
                }
            })
            setTitle("你的体重是？")
            setShowTitleImage(false)
            setShowCancel(false)
            setContentTextSize(12)
            setHint("填写你的体重，让对方更了解你")
            setHintColor(R.color.color_999999)
            setCenterText(true)
            setShowConfirm(true)
            setLeftDisabledIndexes(intArrayOf())
            setRightDisabledIndexes(intArrayOf())
        }
    }

    /**
     * The list pickers from here on share one pattern: on confirm a blank selection is ignored,
     * otherwise the text goes into a pending field and onto its row, waiting for saveUserInfo to
     * compare it with the server value.
     */
    private val educationDialog by lazy {
        CommonSelectDialog(mActivity).apply {
            setListData(arrayListOf("", "", "", "", "", "", ""))
            setOutsideCancelable(false)
            setMode(CommonSelectDialog.MODE_SINGLE)
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCallback(object : ActionCallback {
                override fun onSelected(state: DialogEvent?) {
                }

                override fun onEnabledChanged(enabled: Boolean) {
                }

                // Stores into education, which saveUserInfo sends only when it differs from the
                // loaded education.
                override fun onDataChanged(value: Any) {
                    val selected = (selectItem as StringPair).first as String
                    if (selected.isNotBlank()) {
                        education = selected
                        mSelectEduItem.setHint(selected)
                    }
                }
            })
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setTitle("你的学历是？")
            setShowTitleImage(false)
            setShowCancel(false)
            setContentTextSize(12)
            setHintColor(R.color.color_999999)
            setCenterText(true)
            setHint("填写你的学历，让对方更了解你")
            setShowConfirm(true)
            setLeftDisabledIndexes(intArrayOf())
            setRightDisabledIndexes(intArrayOf())
        }
    }

    /**
     * Income picker; its pending value lands in annualIncome and is compared with annual_income on
     * save.
     */
    private val incomeDialog by lazy {
        CommonSelectDialog(mActivity).apply {
            setListData(arrayListOf("", "", "", "", "", ""))
            setOutsideCancelable(false)
            setMode(CommonSelectDialog.MODE_SINGLE)
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCallback(object : ActionCallback {
                override fun onSelected(state: DialogEvent?) {
                }

                override fun onEnabledChanged(enabled: Boolean) {
                }

                // A blank selection leaves both annualIncome and the row unchanged.
                override fun onDataChanged(value: Any) {
                    val selected = (selectItem as StringPair).first as String
                    if (selected.isNotBlank()) {
                        annualIncome = selected
                        mSelectIncomeItem.setHint(selected)
                    }
                }
            })
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setTitle("你的年收入是？")
            setShowTitleImage(false)
            setShowCancel(false)
            setContentTextSize(12)
            setHintColor(R.color.color_999999)
            setCenterText(true)
            setHint("填写你的年收入，让对方更了解你")
            setShowConfirm(true)
            setLeftDisabledIndexes(intArrayOf())
            setRightDisabledIndexes(intArrayOf())
        }
    }

    /**
     * Emotional state picker; the pending value is compared with emotional_state on save.
     */
    private val emotionalStateDialog by lazy {
        CommonSelectDialog(mActivity).apply {
            setListData(arrayListOf("", "", "", "", "", ""))
            setOutsideCancelable(false)
            setMode(CommonSelectDialog.MODE_SINGLE)
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCallback(object : ActionCallback {
                override fun onSelected(state: DialogEvent?) {
                }

                override fun onEnabledChanged(enabled: Boolean) {
                }

                override fun onDataChanged(value: Any) {
                    val selected = (selectItem as StringPair).first as String
                    if (selected.isNotBlank()) {
                        emotionalState = selected
                        mSelectEmotionalStateItem.setHint(selected)
                    }
                }
            })
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setTitle("你的情感状态是？")
            setShowTitleImage(false)
            setShowCancel(false)
            setContentTextSize(12)
            setHintColor(R.color.color_999999)
            setCenterText(true)
            setHint("填写你的情感状态，让对方更了解你")
            setShowConfirm(true)
            setLeftDisabledIndexes(intArrayOf())
            setRightDisabledIndexes(intArrayOf())
        }
    }

    /**
     * Charming parts picker; the pending value charmingParts is sent as sexy_part when it differs.
     */
    private val charmingPartsDialog by lazy {
        CommonSelectDialog(mActivity).apply {
            setListData(arrayListOf("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""))
            setOutsideCancelable(false)
            setMode(CommonSelectDialog.MODE_SINGLE)
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCallback(object : ActionCallback {
                override fun onSelected(state: DialogEvent?) {
                }

                override fun onEnabledChanged(enabled: Boolean) {
                }

                override fun onDataChanged(value: Any) {
                    val selected = (selectItem as StringPair).first as String
                    if (selected.isNotBlank()) {
                        charmingParts = selected
                        mSelectCharmingPartsItem.setHint(selected)
                    }
                }
            })
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setTitle("你的魅力部位是？")
            setShowTitleImage(false)
            setShowCancel(false)
            setContentTextSize(12)
            setHintColor(R.color.color_999999)
            setCenterText(true)
            setHint("填写你的魅力部位，让对方更了解你")
            setShowConfirm(true)
            setLeftDisabledIndexes(intArrayOf())
            setRightDisabledIndexes(intArrayOf())
        }
    }

    /**
     * Appointment picker; the pending value is sent as accept_appointment when it differs.
     */
    private val acceptingAppointmentsDialog by lazy {
        CommonSelectDialog(mActivity).apply {
            setListData(arrayListOf("", ""))
            setOutsideCancelable(false)
            setMode(CommonSelectDialog.MODE_SINGLE)
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCallback(object : ActionCallback {
                override fun onSelected(state: DialogEvent?) {
                }

                override fun onEnabledChanged(enabled: Boolean) {
                }

                override fun onDataChanged(value: Any) {
                    val selected = (selectItem as StringPair).first as String
                    if (selected.isNotBlank()) {
                        acceptingAppointments = selected
                        mSelectAcceptingAppointmentsItem.setHint(selected)
                    }
                }
            })
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setTitle("你是否接受约会？")
            setShowTitleImage(false)
            setShowCancel(false)
            setContentTextSize(12)
            setHintColor(R.color.color_999999)
            setCenterText(true)
            setHint("填写你是否接受约会，让对方更了解你")
            setShowConfirm(true)
            setLeftDisabledIndexes(intArrayOf())
            setRightDisabledIndexes(intArrayOf())
        }
    }

    /**
     * Car picker; the pending value carsState is sent as have_car when it differs.
     */
    private val carsStateDialog by lazy {
        CommonSelectDialog(mActivity).apply {
            setListData(arrayListOf("", "", "", ""))
            setOutsideCancelable(false)
            setMode(CommonSelectDialog.MODE_SINGLE)
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCallback(object : ActionCallback {
                override fun onSelected(state: DialogEvent?) {
                }

                override fun onEnabledChanged(enabled: Boolean) {
                }

                override fun onDataChanged(value: Any) {
                    val selected = (selectItem as StringPair).first as String
                    if (selected.isNotBlank()) {
                        carsState = selected
                        mSelectCarsStateItem.setHint(selected)
                    }
                }
            })
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setTitle("你是否购车？")
            setShowTitleImage(false)
            setShowCancel(false)
            setContentTextSize(12)
            setHintColor(R.color.color_999999)
            setCenterText(true)
            setHint("填写你是否购车，让对方更了解你")
            setShowConfirm(true)
            setLeftDisabledIndexes(intArrayOf())
            setRightDisabledIndexes(intArrayOf())
        }
    }

    /**
     * House picker; the pending value houseState is sent as have_house when it differs.
     */
    private val houseStateDialog by lazy {
        CommonSelectDialog(mActivity).apply {
            setListData(arrayListOf("", "", ""))
            setOutsideCancelable(false)
            setMode(CommonSelectDialog.MODE_SINGLE)
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCallback(object : ActionCallback {
                override fun onSelected(state: DialogEvent?) {
                }

                override fun onEnabledChanged(enabled: Boolean) {
                }

                override fun onDataChanged(value: Any) {
                    val selected = (selectItem as StringPair).first as String
                    if (selected.isNotBlank()) {
                        houseState = selected
                        mSelectHouseStateItem.setHint(selected)
                    }
                }
            })
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setTitle("你是否购房？")
            setShowTitleImage(false)
            setShowCancel(false)
            setContentTextSize(12)
            setHintColor(R.color.color_999999)
            setCenterText(true)
            setHint("填写你是否购房，让对方更了解你")
            setShowConfirm(true)
            setLeftDisabledIndexes(intArrayOf())
            setRightDisabledIndexes(intArrayOf())
        }
    }

    /**
     * Cooking level picker; the pending value is compared with cooking_level on save.
     */
    private val cookingLevelDialog by lazy {
        CommonSelectDialog(mActivity).apply {
            setListData(arrayListOf("", "", ""))
            setOutsideCancelable(false)
            setMode(CommonSelectDialog.MODE_SINGLE)
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCallback(object : ActionCallback {
                override fun onSelected(state: DialogEvent?) {
                }

                override fun onEnabledChanged(enabled: Boolean) {
                }

                override fun onDataChanged(value: Any) {
                    val selected = (selectItem as StringPair).first as String
                    if (selected.isNotBlank()) {
                        cookingLevel = selected
                        mSelectCookingLevelItem.setHint(selected)
                    }
                }
            })
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setTitle("你的厨艺水平？")
            setShowTitleImage(false)
            setShowCancel(false)
            setContentTextSize(12)
            setHintColor(R.color.color_999999)
            setCenterText(true)
            setHint("填写你的厨艺水平，让对方更了解你")
            setShowConfirm(true)
            setLeftDisabledIndexes(intArrayOf())
            setRightDisabledIndexes(intArrayOf())
        }
    }

    /**
     * Two-level province and city picker, built from the locally bundled city list the first time
     * the hometown row is tapped. If that list cannot be created, provinceList stays null.
     */
    private val homeTownDialog by lazy {
        val cityListBean = CityListBean.createFromLocal(mActivity)
        val provinceList = cityListBean?.provinceList
        CommonLinkedSelectDialog<CityListBean.Province>(mActivity).apply {
            setData(provinceList, CityNameFormatter())
            setOutsideCancelable(false)
            setCallback(object : DialogCallbackBase() {
                override fun onDataChanged(value: Any) {
                    super.onDataChanged(value)
                    // selectPosition.key indexes the province and .value the city inside it; for
                    // example key 2 and value 0 pick the first city of the third province.
                    val position = selectPosition
                    val selectedCity = provinceList?.get(position.key)?.cityList?.get(position.value)
                    // The city name becomes both the pending hometown and the row text;
                    // saveUserInfo sends it as hometown when it differs from the loaded value.
                    homeTown = selectedCity?.name.toString()
                    mSelectHomeTownItem.setHint(homeTown)
                }

                override fun onCancel() {}
            })
            setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setTitle("你的家乡是？")
            setShowTitleImage(false)
            setShowCancel(false)
            setContentTextSize(12)
            setHintColor(R.color.color_999999)
            setCenterText(true)
            setHint("填写你的家乡，让对方更了解你")
            setShowConfirm(true)
            setLeftDisabledIndexes(intArrayOf())
            setRightDisabledIndexes(intArrayOf())
        }
    }

    /**
     * Nickname editor built on first use; bindUserDetails supplies the starting text and the
     * result handler.
     */
    private val nickNameEditor by lazy { EditNickDialog(mActivity) }

    /**
     * Picture-only picker used for the first media slot, with compression turned off. A selected
     * picture marks the page dirty and is saved at once through updateFirstMedia.
     */
    private val mediaPicker by lazy {
        PicturePicker(this, 1, 1).apply {
            setCompress(false)
            setListener(object : PicturePicker.SelectListener {
                // Only single selection is handled; the list, capture and compress callbacks do
                // nothing.
                override fun onSelected(url: String) {
                    infoChanged = true
                    updateFirstMedia(url, "", MediaBean.RESOURCE_TYPE_PICTURE)
                }

                override fun onSelectedList(paths: List<String>?) {
                }

                override fun onCaptured(path: String) {
                }

                override fun onCompressed(path: String?) {
                }
            })
        }
    }

    /**
     * Slot the next pick fills: -1 means none, 0 the first media (avatar), and n + 1 grid position
     * n. onActivityResult puts it back to -1 after handling request 100.
     */
    private var pendingPickIndex = -1

    /**
     * Birthday in the form sent to the server, set only by a confirmed pick in showBirthdayPicker.
     * Any non-blank value is sent on every save, without comparing it with the server birthday.
     */
    private var mSelectBirth: String by Delegates.observable("") { _, _, _ -> }

    /**
     * Pending edits. Strings start empty and numbers at -1. saveUserInfo sends a value only when
     * it is non-blank (or above 0) and differs from the loaded profile, and resetFields restores
     * these starting values.
     */
    private var birthday: String = ""
    private var height = -1
    private var weight = -1
    private var education: String = ""
    private var annualIncome = ""
    private var emotionalState = ""
    private var homeTown = ""
    private var charmingParts = ""
    private var acceptingAppointments = ""
    private var carsState = ""
    private var cookingLevel = ""
    private var houseState = ""
    private var nickName = ""
    private var signature = ""
    /**
     * Starts as an empty signature object with no url, so nothing is sent until
     * onEventVoiceSignatureSave stores one with a url.
     */
    private var voiceSignature: UserInfo.VoiceSignature? = UserInfo.VoiceSignature()
    /**
     * Grid items that follow the first media. bindUserInfo refills it from the session, and
     * resetFields replaces it with a new list.
     */
    private var medias = ArrayList<MediaBean>()
    /**
     * Head of the media list sent to the server. It is kept outside the grid and filled by the
     * avatar picker or by a video picked for slot 0.
     */
    private var firstMedia = MediaBean()

    /**
     * Grid adapter; initMediaGrid gives it the medias list plus empty placeholders on every bind.
     */
    private var mediaAdapter = UserProfileMediaAdapter(ArrayList<MediaBean>())

    /**
     * Space-only divider of 7dp between grid tiles, built on first use.
     */
    private val photoGridHelper by lazy {
        mActivity.dividerBuilder().apply {
            asSpace()
            size(dp2px(7))
        }.build()
    }

    override fun getTrackProperties(): JSONObject {
        return EventTracker.buildJSONObject(-17, 6)
    }

    /**
     * Inflates the layout, wires the back button, registers for events and then binds the profile.
     * bindUserInfo comes last because it needs both the binding and the registration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityEditUserInfoBinding.inflate(layoutInflater)
        mBinding.includeTitleBar.tvTitle.text = ""
        // The title-bar back button goes through finishOrConfirm like the system back key, so both
        // save pending edits before closing.
        mBinding.includeTitleBar.backButton.setOnClickListener { finishOrConfirm() }
        setContentView(mBinding.root)
        ImmersionBar.with(mActivity).statusBarColor(R.color.color_f6f6f6).init()
        // Registered before binding so label, voice signature and refresh events are delivered
        // from here on; onDestroy unregisters.
        EventBus.getDefault().register(this)
        // Passing true lets updateCompleteProgress hide the completion card if progress is already
        // 100 when the page opens.
        bindUserInfo(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player before EventBus unregistration.
        audioPlayer.release()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Lays the grid out three tiles per row and pads it to six tiles with empty MediaBean
     * placeholders. It is called from every bindUserInfo, so the adapter data is replaced each
     * time.
     */
    fun initMediaGrid() {
        val gridLayoutManager = GridLayoutManager(mActivity, 3)
        photoGridHelper.addTo(mBinding.recyclerview)
        mBinding.recyclerview.layoutManager = gridLayoutManager
        mBinding.recyclerview.adapter = mediaAdapter
        // For example, two media items get 6 - 2 = 4 empty placeholders for six tiles in all; six
        // or more items are shown as they are.
        if (medias.size < 6) {
            val emptyMedias = ArrayList<MediaBean>()
            val emptyCount = 6 - medias.size
            repeat(emptyCount) { emptyMedias.add(MediaBean()) }
            mediaAdapter.setNewData(medias)
            mediaAdapter.addData(emptyMedias)
        } else {
            mediaAdapter.setNewData(medias)
        }

        // Delete button handler. It marks the grid and the page as changed even when the tapped
        // item is not a MediaBean.
        mediaAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            val mediaInfo = if (item is MediaBean) item else null
            if (view.id == R.id.ivDelete) {
                mediaUploaded = true
                infoChanged = true
                if (mediaInfo != null) {
                    // Clears the item in place, so the tile shows as empty again and the non-empty
                    // filter in saveUserInfo leaves it out of the next upload.
                    mediaInfo.encrypt_url = ""
                    mediaInfo.frame_encrypt_url = ""
                    mediaInfo.frame_url = null
                    mediaInfo.resource_type = ""
                    mediaAdapter.notifyItemChanged(position)
                    // Recomputes the completion bar because the count of tiles with content has
                    // changed.
                    userInfo?.complete_part_info_tip?.let { updateCompleteProgress(it) }
                }
            }
        }

        // A tap on an empty tile starts a pick for that position; a tap on a filled tile opens the
        // media viewer.
        mediaAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item is MediaBean) {
                if (item.resource_type.isNullOrEmpty()) {
                    pickMedia(position)
                } else {
                    // The viewer gets one entry per item in medias: videos carry their video URL
                    // and pictures an empty one. The tapped adapter position is passed as the
                    // start index.
                    val photoItems = ArrayList<MediaItemBean>()
                    for (i in medias) {
                        photoItems.add(MediaItemBean(i.getPhotoUrl(), if (i.isVideo) i.getVideoUrl() else "", i.resource_type))
                    }
                    AppRouter.navigateRoute("/setting/media_viewer", BundleFactory.create(photoItems, position))
                }
            }
        }
    }

    /**
     * System back goes through the same save-or-close path as the title-bar back button.
     */
    override fun onBackPressed() {
        finishOrConfirm()
    }

    /**
     * Each scroll is posted so it runs after layout has given the section its top offset. A
     * missing or unknown ANCHOR value does nothing.
     */
    fun scrollToAnchor() {
        val anchor = intent.getStringExtra("ANCHOR")
        if (anchor != null) {
            when (anchor) {
                "base_info" -> {
                    mBinding.scrollView.post { mBinding.scrollView.smoothScrollTo(0, mBinding.baseInfoCs.top) }
                }

                "more_info" -> {
                    mBinding.scrollView.post { mBinding.scrollView.smoothScrollTo(0, mBinding.moreInfoCs.top) }
                }
            }
        }
    }

    /**
     * Reads the profile from UserSession and redraws every section, or finishes the page when
     * there is no profile. Besides onCreate it runs after a failed save and on each
     * RefreshUserInfoPayload, with hideWhenComplete left false in those cases.
     */
    @SuppressLint("")
    fun bindUserInfo(hideWhenComplete: Boolean = false) {
        val info = UserSession.getUserInfo()
        userInfo = info
        if (info != null) {
            val isMale = info.sex == 1
            defaultHeight = if (isMale) 177 else 165
            defaultWeight = if (isMale) 70 else 50
            // Cleared before refilling so that repeated binds do not stack up grid items.
            medias.clear()
            info.medias?.let { mediasFromServer ->
                mediasFromServer.forEachIndexed { index, mediaBean ->
                    mediaBean.changed = false
                    // With three server items, index 0 becomes firstMedia and indices 1 and 2 go
                    // into medias. With exactly one item it becomes firstMedia and the grid is
                    // empty. With none, firstMedia keeps its earlier value.
                    if ((info.medias?.size ?: 0) > 1) {
                        if (index == 0) {
                            firstMedia = MediaBean().apply {
                                changed = mediaBean.changed
                                frame_url = mediaBean.frame_url
                                resource_type = mediaBean.resource_type
                                url = mediaBean.url
                            }
                        } else {
                            medias.add(MediaBean().apply {
                                changed = mediaBean.changed
                                frame_url = mediaBean.frame_url
                                resource_type = mediaBean.resource_type
                                url = mediaBean.url
                            })
                        }
                    } else if ((info.medias?.size ?: 0) == 1) {
                        firstMedia = MediaBean().apply {
                            changed = mediaBean.changed
                            frame_url = mediaBean.frame_url
                            resource_type = mediaBean.resource_type
                            url = mediaBean.url
                        }
                    }
                }
            }

            // medias is already filled above, so the progress computed inside bindCompletionTip
            // counts the current tiles.
            bindCompletionTip(info, hideWhenComplete)
            bindAvatar(info)
            bindVoiceSignature(info)
            bindRewardIcons(info)
            bindUserDetails(info)
            bindOptionItems(info)
            bindLabels(info.labels)
            // The grid is rebuilt after the sections so it shows the medias list just filled.
            initMediaGrid()
            // Scrolling comes last so the anchored section already has its content.
            scrollToAnchor()
        } else {
            finish()
        }
    }

    /**
     * The labels row opens a list preview built from this list. The row shows the chip area only
     * when the list has at least one label.
     */
    fun bindLabels(list: List<UserInfo.UserLabel>?) {
        mBinding.csLabels.setOnClickListener(ListPreviewClickListener(list))
        if (list.isNullOrEmpty()) {
            mBinding.flLabels.visibility = View.GONE
            mBinding.tvLabelNext.text = ""
        } else {
            mBinding.flLabels.visibility = View.VISIBLE
            mBinding.tvLabelNext.text = ""
        }

        // Old chips are removed first so that binding again, for example after a label event, does
        // not duplicate them.
        mBinding.flLabels.removeAllViews()
        list?.forEachIndexed { index, userLabel ->
            val tv = TextView(this)
            tv.setPadding(dp2px(11), dp2px(9), dp2px(11), dp2px(9))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            tv.setTextColor(getResColor(R.color.color_333333))
            tv.maxLines = 1
            tv.ellipsize = TextUtils.TruncateAt.END
            val background = GradientDrawable()
            // The chip at index 7 uses color 7 % 5 = 2, the third color.
            background.setColor(getResColor(mLabelBgColorList[index % mLabelBgColorList.size]))
            background.cornerRadius = dp2px(8).toFloat()
            tv.includeFontPadding = false
            tv.background = background
            tv.text = userLabel.title
            mBinding.flLabels.addView(tv)
        }
    }

    /**
     * Hides the completion card when the profile has no complete_part_info_tip; otherwise it fills
     * text and icon and computes the progress.
     */
    fun bindCompletionTip(
        info: UserInfo,
        hideWhenComplete: Boolean
    ) {
        if (info.complete_part_info_tip == null) {
            mBinding.completeCs.visibility = View.GONE
            return
        }

        mBinding.completeCs.visibility = View.VISIBLE
        info.complete_part_info_tip?.let { tip ->
            mBinding.completeTipsTv.text = tip.tip_text
            mBinding.completeIv.load(tip.tip_icon)
            updateCompleteProgress(tip, hideWhenComplete)
        }
    }

    /**
     * Builds the weight, education, cooking, car, appointment, charming parts, hometown and house
     * rows. A value from the server is drawn in color_999999 and a missing one in color_333333.
     * Each click opens its picker preselected with the pending value, or else the server text.
     */
    fun bindOptionItems(info: UserInfo) {
        val bodyWeight = if (info.body_weight > 0) info.body_weight.toString() + "" else ""
        mSelectWeightItem = SettingItemHolder(
            mBinding.layoutWeight.root,
            title = getString(R.string.weight),
            value = bodyWeight,
            valueTextSize = 14f,
            showArrow = true,
            valueColor = if (info.body_weight > 0) R.color.color_999999 else R.color.color_333333,
            showDivider = false,
            horizontalPadding = dp2px(15)
        )
        mSelectWeightItem.setItemClickListener {
            // For example, with no pending weight (-1), a server weight of 0 and sex not 1, the
            // picker opens at defaultWeight, 50.
            val selectedWeight = if (weight > 0) weight else (if (info.body_weight > 0) info.body_weight else defaultWeight)
            weightDialog.setSelected(selectedWeight)
            weightDialog.showDialog()
        }

        val educationText = if (!info.education.isNullOrBlank()) info.education else ""
        mSelectEduItem = SettingItemHolder(
            mBinding.layoutEdu.root,
            title = getString(R.string.education),
            value = educationText,
            valueTextSize = 14f,
            showArrow = true,
            valueColor = if (!info.education.isNullOrBlank()) R.color.color_999999 else R.color.color_333333,
            showDivider = false,
            horizontalPadding = dp2px(15)
        )
        mSelectEduItem.setItemClickListener {
            educationDialog.setSelected(if (education.isNotBlank()) education else educationText)
            educationDialog.showDialog()
        }

        // The server text gets a trailing space for display, and that spaced text is what
        // setSelected receives when nothing is pending.
        val cookingLevelText = if (!info.cooking_level.isNullOrBlank()) info.cooking_level + " " else ""
        mSelectCookingLevelItem = SettingItemHolder(
            mBinding.layoutCookingLevel.root,
            title = getString(R.string.cooking_level),
            value = cookingLevelText,
            valueTextSize = 14f,
            showArrow = true,
            valueColor = if (!info.cooking_level.isNullOrBlank()) R.color.color_999999 else R.color.color_333333,
            showDivider = false,
            horizontalPadding = dp2px(15)
        )
        mSelectCookingLevelItem.setItemClickListener {
            cookingLevelDialog.setSelected(if (cookingLevel.isNotBlank()) cookingLevel else cookingLevelText)
            cookingLevelDialog.showDialog()
        }

        val carsStateText = if (!info.have_car.isNullOrBlank()) info.have_car + " " else ""
        mSelectCarsStateItem = SettingItemHolder(
            mBinding.layoutCarsState.root,
            title = getString(R.string.cars_state),
            value = carsStateText,
            valueTextSize = 14f,
            showArrow = true,
            valueColor = if (!info.have_car.isNullOrBlank()) R.color.color_999999 else R.color.color_333333,
            showDivider = false,
            horizontalPadding = dp2px(15)
        )
        mSelectCarsStateItem.setItemClickListener {
            carsStateDialog.setSelected(if (carsState.isNotBlank()) carsState else carsStateText)
            carsStateDialog.showDialog()
        }

        val acceptingAppointmentsText =
            if (!info.accept_appointment.isNullOrBlank()) info.accept_appointment + " " else ""
        mSelectAcceptingAppointmentsItem = SettingItemHolder(
            mBinding.layoutAcceptingAppointments.root,
            title = getString(R.string.accepting_appointments),
            value = acceptingAppointmentsText,
            valueTextSize = 14f,
            showArrow = true,
            valueColor = if (!info.accept_appointment.isNullOrBlank()) R.color.color_999999 else R.color.color_333333,
            showDivider = false,
            horizontalPadding = dp2px(15)
        )
        mSelectAcceptingAppointmentsItem.setItemClickListener {
            acceptingAppointmentsDialog.setSelected(if (acceptingAppointments.isNotBlank()) acceptingAppointments else acceptingAppointmentsText)
            acceptingAppointmentsDialog.showDialog()
        }

        val charmingPartsText = if (!info.sexy_part.isNullOrBlank()) info.sexy_part + " " else ""
        mSelectCharmingPartsItem = SettingItemHolder(
            mBinding.layoutCharmingParts.root,
            title = getString(R.string.charming_parts),
            value = charmingPartsText,
            valueTextSize = 14f,
            showArrow = true,
            valueColor = if (!info.sexy_part.isNullOrBlank()) R.color.color_999999 else R.color.color_333333,
            showDivider = false,
            horizontalPadding = dp2px(15)
        )
        mSelectCharmingPartsItem.setItemClickListener {
            charmingPartsDialog.setSelected(if (charmingParts.isNotBlank()) charmingParts else charmingPartsText)
            charmingPartsDialog.showDialog()
        }

        val homeTownText = if (!info.hometown.isNullOrBlank()) info.hometown + " " else ""
        mSelectHomeTownItem = SettingItemHolder(
            mBinding.layoutHomeTown.root,
            title = getString(R.string.home_town),
            value = homeTownText,
            valueTextSize = 14f,
            showArrow = true,
            valueColor = if (!info.hometown.isNullOrBlank()) R.color.color_999999 else R.color.color_333333,
            showDivider = false,
            horizontalPadding = dp2px(15)
        )
        mSelectHomeTownItem.setItemClickListener {
            // The hometown picker opens with no preselection.
            homeTownDialog.showDialog()
        }

        val houseStateText = if (!info.have_house.isNullOrBlank()) info.have_house + " " else ""
        mSelectHouseStateItem = SettingItemHolder(
            mBinding.layoutHouseState.root,
            title = getString(R.string.house_state),
            value = houseStateText,
            valueTextSize = 14f,
            showArrow = true,
            valueColor = if (!info.have_house.isNullOrBlank()) R.color.color_999999 else R.color.color_333333,
            showDivider = false,
            horizontalPadding = dp2px(15)
        )
        mSelectHouseStateItem.setItemClickListener {
            houseStateDialog.setSelected(if (houseState.isNotBlank()) houseState else houseStateText)
            houseStateDialog.showDialog()
        }
    }

    /**
     * Hides all six reward icons and then shows one for each information_complete entry that has
     * show set and a non-blank image. A null list leaves them all hidden.
     */
    fun bindRewardIcons(info: UserInfo) {
        mBinding.ivRewardAvatar.visibility = View.GONE
        mBinding.ivRewardVoiceSignature.visibility = View.GONE
        mBinding.ivRewardMedias.visibility = View.GONE
        mBinding.ivRewardBaseInfo.visibility = View.GONE
        mBinding.ivRewardMoreInfo.visibility = View.GONE
        mBinding.ivRewardLabel.visibility = View.GONE
        val complete = info.information_complete ?: return
        for (i in complete) {
            if (!i.show) continue
            if (i.img.isNullOrBlank()) continue
            // Parts other than the six listed leave the icons unchanged.
            when (i.part) {
                "AVATAR" -> {
                    mBinding.ivRewardAvatar.visibility = View.VISIBLE
                    mBinding.ivRewardAvatar.load(i.img)
                }

                "VOICE_SIGN" -> {
                    mBinding.ivRewardVoiceSignature.visibility = View.VISIBLE
                    mBinding.ivRewardVoiceSignature.load(i.img)
                }

                "MEDIA" -> {
                    mBinding.ivRewardMedias.visibility = View.VISIBLE
                    mBinding.ivRewardMedias.load(i.img)
                }

                "BASIC_INFORMATION" -> {
                    mBinding.ivRewardBaseInfo.visibility = View.VISIBLE
                    mBinding.ivRewardBaseInfo.load(i.img)
                }

                "MORE_INFORMATION" -> {
                    mBinding.ivRewardMoreInfo.visibility = View.VISIBLE
                    mBinding.ivRewardMoreInfo.load(i.img)
                }

                "LABEL" -> {
                    mBinding.ivRewardLabel.visibility = View.VISIBLE
                    mBinding.ivRewardLabel.load(i.img)
                }
            }
        }
    }

    /**
     * Resets the voice section and then adjusts it by check_state. The player row appears only for
     * a PASS signature that has a url, and the edit entry is disabled only while the signature is
     * PENDING.
     */
    @SuppressLint("")
    fun bindVoiceSignature(info: UserInfo) {
        mBinding.llVoiceSignature.visibility = View.GONE
        mBinding.tvVoiceSignature.text = ""
        mBinding.tvVoiceSignature.isClickable = true
        // The edit listener gets the profile passed in and is attached on every bind; only PENDING
        // turns clicking off again below.
        mBinding.tvVoiceSignature.setOnClickListener(VoiceSignEditClickListener(info))

        info.voice_sign?.let { voiceSign ->
            when (voiceSign.check_state) {
                "PENDING" -> {
                    // Under review: no player row, and taps on the edit entry are switched off.
                    mBinding.llVoiceSignature.visibility = View.GONE
                    mBinding.tvVoiceSignature.text = ""
                    mBinding.tvVoiceSignature.isClickable = false
                }

                "PASS" -> {
                    // An approved signature without a url still shows no player.
                    if (voiceSign.url.isNullOrBlank()) {
                        mBinding.llVoiceSignature.visibility = View.GONE
                    } else {
                        // When a playable signature exists, the voice reward icon shown by
                        // bindRewardIcons is hidden again.
                        mBinding.ivRewardVoiceSignature.visibility = View.GONE
                        mBinding.llVoiceSignature.visibility = View.VISIBLE
                        // duration is divided by 1000 with integer division, so 15300 becomes 15.
                        mBinding.tvVoiceSignatureDuration.text = (voiceSign.duration / 1000).toString() + ""
                        // Playback starts from this listener, which receives the signature and
                        // this activity.
                        mBinding.ivVoiceSignaturePlay.setOnClickListener(VoiceSignatureClickListener(voiceSign, this))
                    }
                    mBinding.tvVoiceSignature.text = ""
                    mBinding.tvVoiceSignature.isClickable = true
                }

                "DENY" -> {
                    mBinding.llVoiceSignature.visibility = View.GONE
                    mBinding.tvVoiceSignature.text = ""
                    mBinding.tvVoiceSignature.isClickable = true
                }

                else -> {
                    mBinding.llVoiceSignature.visibility = View.GONE
                    mBinding.tvVoiceSignature.text = ""
                    mBinding.tvVoiceSignature.isClickable = true
                }
            }
        }
    }

    /**
     * Builds the location, nickname, sex, birthday, height, emotional state and income rows and
     * the signature text. Location and sex are read-only, and location is shown only when cur_city
     * is present.
     */
    fun bindUserDetails(info: UserInfo) {
        if (!info.cur_city.isNullOrBlank()) {
            mBinding.layoutLocation.root.visibility = View.VISIBLE
            SettingItemHolder(
                mBinding.layoutLocation.root,
                title = getString(R.string.people_location),
                value = info.cur_city,
                valueTextSize = 14f,
                showArrow = false,
                showDivider = false,
                horizontalPadding = dp2px(15)
            )
        } else {
            mBinding.layoutLocation.root.visibility = View.GONE
        }

        val nickText = if (!info.nick_name.isNullOrBlank()) info.nick_name + " " else ""
        nickNameItem = SettingItemHolder(
            mBinding.layoutNick.root,
            title = getString(R.string.nick_name),
            value = nickText,
            valueTextSize = 14f,
            showArrow = true,
            valueColor = if (!info.nick_name.isNullOrBlank()) R.color.color_999999 else R.color.color_333333,
            showDivider = false,
            horizontalPadding = dp2px(15)
        )
        nickNameItem.setItemClickListener {
            // The editor starts from the server nickname. A confirmed name is saved at once
            // without closing the page.
            nickNameEditor.showEdit(info.nick_name ?: "") { nickname ->
                nickName = nickname
                saveUserInfo(false, false)
            }
        }

        SettingItemHolder(
            mBinding.layoutSex.root,
            title = getString(R.string.sex),
            value = if (info.sex == 1) "" else "",
            valueTextSize = 14f,
            showArrow = false,
            showDivider = false,
            horizontalPadding = dp2px(15)
        )

        // birthday starts as the server value. The row text adds the constellation in parentheses
        // when the server provides one.
        birthday = if (!info.birthday.isNullOrBlank()) info.birthday else ""
        val birthText = birthday + if (!info.constellation.isNullOrBlank()) "(" + info.constellation + ")" else ""
        mSelectBirthItem = SettingItemHolder(
            mBinding.layoutSelectBirth.root,
            title = "",
            value = birthText,
            valueTextSize = 14f,
            showDivider = false,
            horizontalPadding = dp2px(15)
        )
        mSelectBirthItem.setItemClickListener {
            // A non-blank birthday_tip blocks editing and shows the tip instead of the picker.
            if (info.birthday_tip.isNullOrBlank()) {
                showBirthdayPicker()
            } else {
                showActivityToast(this, info.birthday_tip)
            }
        }

        val heightText = if (info.height > 0) info.height.toString() + "" else ""
        mSelectHeightItem = SettingItemHolder(
            mBinding.layoutHeight.root,
            title = getString(R.string.body_height),
            value = heightText,
            valueTextSize = 14f,
            showArrow = true,
            valueColor = if (info.height > 0) R.color.color_999999 else R.color.color_333333,
            showDivider = false,
            horizontalPadding = dp2px(15)
        )
        mSelectHeightItem.setItemClickListener {
            // Preselection order: pending height, then server height, then defaultHeight (177 or
            // 165).
            val selectedHeight = if (height > 0) height else (if (info.height > 0) info.height else defaultHeight)
            heightDialog.setSelected(selectedHeight)
            heightDialog.showDialog()
        }

        val emotionalStateText = if (!info.emotional_state.isNullOrBlank()) info.emotional_state + " " else ""
        mSelectEmotionalStateItem = SettingItemHolder(
            mBinding.layoutEmotionalState.root,
            title = getString(R.string.emotional_state),
            value = emotionalStateText,
            valueTextSize = 14f,
            showArrow = true,
            valueColor = if (!info.emotional_state.isNullOrBlank()) R.color.color_999999 else R.color.color_333333,
            showDivider = false,
            horizontalPadding = dp2px(15)
        )
        mSelectEmotionalStateItem.setItemClickListener {
            emotionalStateDialog.setSelected(if (emotionalState.isNotBlank()) emotionalState else emotionalStateText)
            emotionalStateDialog.showDialog()
        }

        val incomeText = if (!info.annual_income.isNullOrBlank()) info.annual_income else ""
        mSelectIncomeItem = SettingItemHolder(
            mBinding.layoutIncome.root,
            title = getString(R.string.year_income),
            value = incomeText,
            valueTextSize = 14f,
            showArrow = true,
            valueColor = if (!userInfo?.annual_income.isNullOrBlank()) R.color.color_999999 else R.color.color_333333,
            showDivider = false,
            horizontalPadding = dp2px(15)
        )
        mSelectIncomeItem.setItemClickListener {
            // Preselection prefers the pending income over the server text.
            incomeDialog.setSelected(if (annualIncome.isNotBlank()) annualIncome else incomeText)
            incomeDialog.showDialog()
        }

        val signatureStr = if (info.signature.isNullOrEmpty()) "" else {
            "" + info.signature + ""
        }
        mBinding.tvSignature.text = signatureStr
        // The editor opens with the signature stored in userInfo, not a pending one, so it shows
        // what the server last returned.
        mBinding.ivSignatureNext.setOnClickListener {
            showSignatureEditDialog(userInfo?.signature ?: "")
        }
    }

    /**
     * A new date dialog is built on each tap and opened at the current birthday, or at the
     * fallback from getBirthdayCalendar.
     */
    fun showBirthdayPicker() {
        val calendar: Calendar = getBirthdayCalendar()
        val dialog = SelectDateDialog(mActivity)
        // The newest selectable year is 16 years before the current one; in 2030 that would be
        // 2014.
        dialog.setYearRange(1940, Calendar.getInstance()[Calendar.YEAR] - 16)
        // Calendar months run from 0, so 1 is added to give the dialog months 1 to 12.
        dialog.setDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DATE])
        dialog.setCallback(object : MatchDialogCallback() {
            override fun onDataChanged(value: Any) {
                // Only string values are handled. A date that fails isValidBirthday shows a toast
                // and changes nothing.
                if (value is String) {
                    val millis = TimeUtils.string2Millis(value, "")
                    if (TimeUtils.isValidBirthday(millis)) {
                        val showDate = TimeUtils.millis2String(millis, "yyyy.MM.dd")
                        // birthday keeps the yyyy.MM.dd form that getBirthdayCalendar parses on
                        // the next open, while mSelectBirth receives the form that saveUserInfo
                        // sends.
                        birthday = showDate
                        mSelectBirthItem.setHint(showDate + " (" + ConstellationUtils.getConstellation(millis) + ")")
                        setBirthdayText(TimeUtils.millis2String(millis, ""))
                    } else {
                        ToastUtils.showToast(mActivity, "")
                    }
                }
            }
        })
        dialog.setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.setTitle("你的生日是？")
        dialog.setShowTitleImage(false)
        dialog.setShowCancel(false)
        dialog.setContentTextSize(12)
        dialog.setHint("填写你的生日，让对方更了解你")
        dialog.setShowConfirm(true)
        dialog.setHintColor(R.color.color_999999)
        dialog.setCenterText(true)
        dialog.setLeftDisabledIndexes(intArrayOf())
        dialog.setRightDisabledIndexes(intArrayOf())
        dialog.showDialog()
    }

    fun setBirthdayText(formatTime: String) {
        mSelectBirth = formatTime
    }

    /**
     * A birthday of exactly 10 characters, such as 1990.05.17, is parsed as yyyy.MM.dd. Any other
     * value falls back to the calendar from string2Calendar.
     */
    fun getBirthdayCalendar(): Calendar {
        var result = Calendar.getInstance()
        if (birthday.isNotEmpty() && birthday.length == 10) {
            result.timeInMillis = TimeUtils.string2Millis(birthday, "yyyy.MM.dd")
        } else {
            result = TimeUtils.string2Calendar("", "", "yyyy.MM.dd")
        }
        return result
    }

    /**
     * The avatar image comes from the profile with a default drawable, and tapping it starts the
     * first-media picker.
     */
    fun bindAvatar(info: UserInfo) {
        mBinding.ivAvatar.load(info.avatar, R.drawable.icon_avatar_default)
        mBinding.ivAvatar.setOnClickListener { pickAvatar() }
    }

    fun pickAvatar() {
        // Slot 0 makes results from either picker go to updateFirstMedia instead of the grid.
        pendingPickIndex = 0
        mediaPicker.showPicker()
    }

    fun pickMedia(position: Int) {
        // Grid position n is stored as n + 1 so that 0 stays reserved for the first media.
        pendingPickIndex = position + 1
        val intent = Intent(mActivity, SelectVideoAndPhotoActivity::class.java)
        intent.putExtra("select_num", 1)
        intent.putExtra("show_camera", true)
        intent.putExtra("from", "USERINFO")
        // Request code 100 is the one onActivityResult matches for grid picks.
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the avatar picker first, whatever its request code, so it
        // can handle its own requests.
        mediaPicker.handleActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            val pictures = data.getStringArrayListExtra("image_list")
            if (!pictures.isNullOrEmpty() && pictures.size > 0) {
                // Pictures are applied only while a pick is pending; 0 routes the first picture to
                // the first media and saves it at once.
                if (pendingPickIndex > -1) {
                    infoChanged = true
                    if (pendingPickIndex == 0) {
                        updateFirstMedia(pictures[0], "", MediaBean.RESOURCE_TYPE_PICTURE)
                    } else {
                        // Pictures fill the empty grid items in list order. With two pictures and
                        // empty items at positions 3 and 5, the first goes to 3 and the second to
                        // 5. frame_url holds the local path, which uploadMedias uploads later
                        // because it does not start with http.
                        val emptyMedias = medias.filter { it.resource_type.isNullOrBlank() }
                        emptyMedias.forEachIndexed { index, mediaBean ->
                            if (index < pictures.size) {
                                mediaUploaded = true
                                infoChanged = true
                                mediaBean.resource_type = MediaBean.RESOURCE_TYPE_PICTURE
                                mediaBean.frame_url = pictures[index]
                                mediaBean.changed = true
                                mediaAdapter.notifyItemChanged(medias.indexOf(mediaBean))
                            }
                        }
                    }
                }
            }

            val videoUrl = data.getStringExtra("video_url")
            val videoCover = data.getStringExtra("video_cover")
            // A returned video fills the first empty grid item, or becomes the first media when
            // slot 0 was pending, and the first-media case saves at once.
            if (!TextUtils.isEmpty(videoUrl)) {
                if (pendingPickIndex != 0) {
                    val firstEmpty = medias.firstOrNull { it.resource_type.isNullOrBlank() }
                    firstEmpty?.let {
                        mediaUploaded = true
                        infoChanged = true
                        it.resource_type = MediaBean.RESOURCE_TYPE_VIDEO
                        it.frame_url = videoCover
                        it.url = videoUrl
                        it.changed = true
                        mediaAdapter.notifyItemChanged(medias.indexOf(it))
                    }
                } else {
                    updateFirstMedia(videoCover, videoUrl, MediaBean.RESOURCE_TYPE_VIDEO)
                }
            }

            // Reset after a request-100 result so that later results are not applied to a stale
            // slot.
            pendingPickIndex = -1
            userInfo?.complete_part_info_tip?.let { updateCompleteProgress(it) }
        }
    }

    /**
     * Runs only while the completion card is visible. Progress is the voice signature rate plus
     * the pictures counted, capped at need_pic_cnt, times the per-picture rate. If
     * hideWhenComplete is set and progress is exactly 100, the card is hidden.
     */
    @SuppressLint("")
    fun updateCompleteProgress(tip: UserInfo.CompletePartInfoTip, hideWhenComplete: Boolean = false) {
        if (mBinding.completeCs.visibility != View.VISIBLE) return
        val needCount = tip.need_pic_cnt
        // With rates of 40 and 10, need_pic_cnt 6 and eight tiles with content, mediaCount is
        // capped at 6 and progress is 40 + 6 * 10 = 100.
        val mediaCount = if (countMediaWithContent() <= needCount) countMediaWithContent() else needCount
        val progress = firstNonEmpty(tip.voice_sign_rate, 0) + mediaCount * firstNonEmpty(tip.pic_rate, 0)
        if (hideWhenComplete && progress == 100) {
            mBinding.completeCs.visibility = View.GONE
        } else {
            mBinding.completeProgressbar.max = 100
            // The bar shows at least 1 so something stays visible, while the label still shows the
            // real value, such as 0%.
            mBinding.completeProgressbar.progress = if (progress <= 0) 1 else progress
            mBinding.completeProgressTv.text = "$progress%"
        }
    }

    /**
     * Overwrites the first media in place, marks it changed and saves at once without closing the
     * page.
     */
    fun updateFirstMedia(path: String?, videoUrl: String?, resourceType: String?) {
        firstMedia.frame_url = path
        firstMedia.resource_type = resourceType
        firstMedia.url = videoUrl
        firstMedia.changed = true
        saveUserInfo(false, false)
    }

    /**
     * Collects the edited fields and uploads them when something changed.
     * [fromBack] is set when leaving the page; [finishAfterSave] closes the page after saving.
     */
    fun saveUserInfo(fromBack: Boolean, finishAfterSave: Boolean = true) {
        val currentUserInfo = userInfo ?: return
        // Starts from the loaded profile so unchanged fields go back as they were. complete is set
        // true, and medias starts empty and is filled only when a change is sent.
        val newUserInfo = UserInfo().apply {
            sex = currentUserInfo.sex
            signature = currentUserInfo.signature
            body_weight = currentUserInfo.body_weight
            height = currentUserInfo.height
            annual_income = currentUserInfo.annual_income
            education = currentUserInfo.education
            complete = true
            medias = ArrayList()
            emotional_state = currentUserInfo.emotional_state
            hometown = currentUserInfo.hometown
            sexy_part = currentUserInfo.sexy_part
            accept_appointment = currentUserInfo.accept_appointment
            have_house = currentUserInfo.have_house
            have_car = currentUserInfo.have_car
            cooking_level = currentUserInfo.cooking_level
            nick_name = currentUserInfo.nick_name
            signature = currentUserInfo.signature
            labels = currentUserInfo.labels
            voice_sign = currentUserInfo.voice_sign
            cur_city = currentUserInfo.cur_city
        }
        // Each string field overrides the copy only when its pending value is non-blank and
        // differs from the loaded one, so a blank pending string leaves the server value in place.
        if (emotionalState.isNotBlank() && !TextUtils.equals(emotionalState, currentUserInfo.emotional_state)) {
            infoChanged = true
            newUserInfo.emotional_state = emotionalState
        }
        if (homeTown.isNotBlank() && !TextUtils.equals(homeTown, currentUserInfo.hometown)) {
            infoChanged = true
            newUserInfo.hometown = homeTown
        }
        if (charmingParts.isNotBlank() && !TextUtils.equals(charmingParts, currentUserInfo.sexy_part)) {
            infoChanged = true
            newUserInfo.sexy_part = charmingParts
        }
        if (acceptingAppointments.isNotBlank() && !TextUtils.equals(acceptingAppointments, currentUserInfo.accept_appointment)) {
            infoChanged = true
            newUserInfo.accept_appointment = acceptingAppointments
        }
        if (houseState.isNotBlank() && !TextUtils.equals(houseState, currentUserInfo.have_house)) {
            infoChanged = true
            newUserInfo.have_house = houseState
        }
        if (carsState.isNotBlank() && !TextUtils.equals(carsState, currentUserInfo.have_car)) {
            infoChanged = true
            newUserInfo.have_car = carsState
        }
        if (cookingLevel.isNotBlank() && !TextUtils.equals(cookingLevel, currentUserInfo.cooking_level)) {
            infoChanged = true
            newUserInfo.cooking_level = cookingLevel
        }
        if (nickName.isNotBlank() && !TextUtils.equals(nickName, currentUserInfo.nick_name)) {
            infoChanged = true
            newUserInfo.nick_name = nickName
        }
        if (signature.isNotBlank() && !TextUtils.equals(signature, currentUserInfo.signature)) {
            infoChanged = true
            newUserInfo.signature = signature
        }
        // Label rules: with no server labels, any non-empty pick is sent. With server labels, an
        // empty pick clears them, and a pick is sent when its size differs or it has a title the
        // server lacks. For example, server [A, B] against pick [B, A] counts as unchanged.
        val currentLabels = userInfo?.labels?.map { it.title }
        val selectedLabels = userLabels
        if (currentLabels.isNullOrEmpty()) {
            if (!selectedLabels.isNullOrEmpty()) {
                infoChanged = true
                newUserInfo.labels = buildLabelList(selectedLabels)
            }
        } else if (selectedLabels != null) {
            if (selectedLabels.isEmpty()) {
                infoChanged = true
                newUserInfo.labels = ArrayList()
            } else if (selectedLabels.size != currentLabels.size || !selectedLabels.all { currentLabels.contains(it) }) {
                infoChanged = true
                newUserInfo.labels = buildLabelList(selectedLabels)
            }
        }
        val voiceSign = voiceSignature
        // A new signature counts only when its url differs from the server's. It is marked PENDING
        // before being sent.
        if (voiceSign != null && !voiceSign.url.isNullOrBlank() && voiceSign.url != currentUserInfo.voice_sign?.url) {
            infoChanged = true
            voiceSign.check_state = "PENDING"
            newUserInfo.voice_sign = voiceSign
        }
        if (mSelectBirth.isNotBlank()) {
            infoChanged = true
            newUserInfo.birthday = mSelectBirth
        }
        if (education.isNotBlank() && !TextUtils.equals(education, currentUserInfo.education)) {
            infoChanged = true
            newUserInfo.education = education
        }
        if (annualIncome.isNotBlank() && !TextUtils.equals(annualIncome, currentUserInfo.annual_income)) {
            infoChanged = true
            newUserInfo.annual_income = annualIncome
        }
        // Height and weight count only when above 0 and different from the server value, so the -1
        // start value is never sent.
        if (height > 0 && height != currentUserInfo.height) {
            infoChanged = true
            try {
                newUserInfo.height = height
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (weight > 0 && weight != currentUserInfo.body_weight) {
            infoChanged = true
            try {
                newUserInfo.body_weight = weight
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Back path: any change starts an upload. With no change, the reward prompt appears when
        // hasRewardToShow is true; otherwise the page closes.
        if (fromBack) {
            if (infoChanged) {
                // The list sent is firstMedia followed by the non-empty grid items; firstMedia
                // plus six tiles of which two are filled gives three entries.
                val remainingMedias = medias.filter { !it.resource_type.isNullOrBlank() }
                newUserInfo.medias.clear()
                newUserInfo.medias.add(firstMedia)
                newUserInfo.medias.addAll(remainingMedias)
                // The media list is built first, and the save is dropped if an upload is already
                // running.
                if (saving) return
                saving = true
                mBinding.loadingView.show()
                uploadMedias(newUserInfo, finishAfterSave)
            } else if (hasRewardToShow()) {
                redPacketDialog.showDialogIfNeeded()
            } else {
                // Calls the superclass handler directly, because this class's onBackPressed would
                // lead back into finishOrConfirm and this method.
                super.onBackPressed()
            }
        } else if (infoChanged) {
            val remainingMedias = medias.filter { !it.resource_type.isNullOrBlank() }
            newUserInfo.medias.clear()
            newUserInfo.medias.add(firstMedia)
            newUserInfo.medias.addAll(remainingMedias)
            if (saving) return
            saving = true
            mBinding.loadingView.show()
            uploadMedias(newUserInfo, finishAfterSave)
        } else if (finishAfterSave) {
            finish()
        }
    }

    /**
     * True when any information_complete entry has show set; whether its image is blank does not
     * matter here.
     */
    fun hasRewardToShow(): Boolean {
        return userInfo?.information_complete?.any { it.show } ?: false
    }

    // Uploads the local media files one by one before the profile itself is submitted
    fun uploadMedias(info: UserInfo, finishAfterSave: Boolean) {
        // Walks the media list from mCurrentIndex. An entry whose frame_url already starts with
        // http is skipped by moving the index on and recursing. A local entry is handed to the
        // uploader and this call returns.
        val mediaList = info.medias
        if (mediaList != null) {
            // Once the index reaches the list size the media step is over; with three entries,
            // index 3 moves on to the profile request.
            if (mediaList.size >= mCurrentIndex + 1) {
                val media = mediaList[mCurrentIndex]
                val frameUrl = media.frame_url
                if (frameUrl != null && frameUrl.startsWith("http")) {
                    mCurrentIndex++
                    uploadMedias(info, finishAfterSave)
                    return
                }
                // Videos upload their url and pictures their frame_url. The callback receives the
                // entry, this activity, the profile and the finish flag.
                UploadHelper.uploadFile(mActivity, if (media.isVideo) media.url else media.frame_url, MediaUploadCallback(media, this, info, finishAfterSave))
            } else {
                bindUserInfoUpload(info, finishAfterSave)
            }
        }
    }

    /**
     * Sets the avatar, clears the upload state and posts the profile. Success refreshes the
     * session, notifies listeners and may close the page; failure drops pending edits.
     */
    fun bindUserInfoUpload(
        newUserUploadInfo: UserInfo,
        finishAfterSave: Boolean
    ) {
        // The avatar becomes the frame_url of the first picture whose url starts with http; with
        // no such entry the avatar is left out of the copy.
        newUserUploadInfo.medias?.let { mediaList ->
            val avatarMedia = mediaList.firstOrNull {
                (it.url?.startsWith("http") ?: false) and (it.resource_type == MediaBean.RESOURCE_TYPE_PICTURE)
            }
            if (avatarMedia != null) {
                newUserUploadInfo.avatar = avatarMedia.frame_url
            }
        }
        // Both are cleared before the request goes out, so the next save starts from the first
        // media with a clean dirty flag.
        mCurrentIndex = 0
        infoChanged = false
        UserApi(mActivity, this).updateUserInfo(
            JsonUtils.get().toJson(newUserUploadInfo, UserInfo::class.java),
            object : DefaultObserver<UserInfo>() {
                override fun onNext(response: UserInfo?) {
                    // The in-flight flag and the loading view are cleared first, whatever the
                    // response holds.
                    saving = false
                    mBinding.loadingView.hide()

                    if (response != null) {
                        // Checked before updateUserInfo replaces the session copy, so
                        // InfoCompletePayload is posted only on the save that completes the
                        // profile.
                        if (!UserSession.isInfoComplete() && response.complete) {
                            EventBus.getDefault().post(InfoCompletePayload())
                        }
                        // userInfo and the session are updated before the refresh post below, so
                        // the rebind it triggers draws the new data.
                        userInfo = response
                        UserSession.updateUserInfo(response)
                    }

                    // This activity subscribes to RefreshUserInfoPayload, so this post also
                    // reaches userInfoRefresh, which rebinds the page.
                    EventBus.getDefault().post(RefreshUserInfoPayload())
                    EventBus.getDefault().post(UserInfoUpdatedPayload())

                    // A reward dialog in the response is forwarded as a RedPackagePayload tagged
                    // TYPE_USER_INFO.
                    response?.reward_dialog?.let {
                        EventBus.getDefault().post(RedPackagePayload(it, "TYPE_USER_INFO"))
                    }

                    if (voiceSignSaved) {
                        // After a voice signature save, the server's voice_sign_toast is shown
                        // when present; only then is voiceSignSaved cleared.
                        if (!response?.complete_part_info_tip?.voice_sign_toast.isNullOrEmpty()) {
                            ToastUtils.showToast(mActivity, response?.complete_part_info_tip?.voice_sign_toast)
                            voiceSignSaved = false
                        } else {
                            ToastUtils.showToast(mActivity, "")
                        }
                    } else {
                        ToastUtils.showToast(mActivity, "")
                    }

                    if (voiceSignPending) {
                        // Logs a voice signature result with the session's sex arguments plus
                        // voice "1", once per new signature.
                        val params = UserSession.getSexArgsBuilder()
                        params.put("voice", "1")
                        val voiceExtra = params.build().toString()
                        logClickEventActivity(this@EditUserInfoActivity, -2962, 6, voiceExtra)
                        voiceSignPending = false
                    }

                    if (mediaUploaded) {
                        val params = UserSession.getSexArgsBuilder()
                        // Logs the number of grid tiles with content at the time of the response.
                        params.put("upload", countMediaWithContent().toString())
                        val uploadExtra = params.build().toString()
                        logClickEventActivity(this@EditUserInfoActivity, -2963, 6, uploadExtra)
                        mediaUploaded = false
                    }

                    // A closing save shows the reward prompt when hasRewardToShow is true;
                    // otherwise it finishes.
                    if (finishAfterSave) {
                        if (hasRewardToShow()) {
                            redPacketDialog.showDialogIfNeeded()
                        } else {
                            finish()
                        }
                    }
                }

                override fun onError(error: ApiException?) {
                    saving = false
                    mBinding.loadingView.hide()
                    // All pending edits are dropped and the page is redrawn from the unchanged
                    // session, so failed changes disappear from the screen.
                    resetFields()
                    bindUserInfo()

                    // The matching voice result is logged as voice "0" and the flag is cleared.
                    if (voiceSignPending) {
                        val params = UserSession.getSexArgsBuilder()
                        params.put("voice", "0")
                        val voiceFailExtra = params.build().toString()
                        logClickEventActivity(this@EditUserInfoActivity, -2962, 6, voiceFailExtra)
                        voiceSignPending = false
                    }

                    ToastUtils.showToast(mActivity, "" + error?.message)

                    // A failure with code 501 carrying InvalidAvatarBean data opens the avatar
                    // guide, whose action starts the first-media picker again.
                    if (error != null && error.code == 501 && error.data is InvalidAvatarBean) {
                        val invalidAvatarBean = error.data as InvalidAvatarBean
                        UploadAvatarGuideDialog(mActivity).showContent(invalidAvatarBean.title, invalidAvatarBean.url) { pickAvatar() }
                    }
                }
            })
    }

    /**
     * Returns every pending field to its starting value and replaces the media containers with new
     * empty ones, which the following bindUserInfo refills.
     */
    fun resetFields() {
        birthday = ""
        height = -1
        weight = -1
        education = ""
        annualIncome = ""
        emotionalState = ""
        homeTown = ""
        charmingParts = ""
        acceptingAppointments = ""
        carsState = ""
        cookingLevel = ""
        houseState = ""
        nickName = ""
        signature = ""
        userLabels = null
        voiceSignature = UserInfo.VoiceSignature()
        infoChanged = false
        medias = ArrayList<MediaBean>()
        firstMedia = MediaBean()
    }

    /**
     * Drops empty titles and wraps the rest, so ["a", "", "b"] becomes two labels.
     */
    private fun buildLabelList(userLabels: List<String>): ArrayList<UserInfo.UserLabel> {
        return userLabels.filter { it.isNotEmpty() }
            .mapTo(ArrayList()) { UserInfo.UserLabel().apply { title = it } }
    }

    /**
     * Counts only grid items that report content through hasContent; firstMedia is not counted.
     */
    fun countMediaWithContent(): Int {
        var count = 0
        for (mediaInfo in medias) {
            if (mediaInfo.hasContent()) count++
        }
        return count
    }

    /**
     * Replaces any open signature editor with a new one limited to 30 characters. A non-blank
     * result is stored, the dialog closes and the profile saves at once. A blank result shows a
     * toast and keeps the dialog open.
     */
    fun showSignatureEditDialog(signature: String) {
        editDialog?.dismiss()
        editDialog = CommonEditDialog(mActivity, object : DialogCallbackBase() {
            override fun onDataChanged(value: Any) {
                super.onDataChanged(value)
                val string = value as? String
                if (!string.isNullOrBlank()) {
                    this@EditUserInfoActivity.signature = string
                    editDialog?.dismiss()
                    saveUserInfo(false, false)
                } else {
                    showActivityToast(this@EditUserInfoActivity, "")
                }
            }

            override fun onCancel() {}
        })
        editDialog?.setShowConfirm(true)
        editDialog?.setTitle("")
        editDialog?.setMaxLength(30)
        editDialog?.setPositiveText(getString(R.string.btn_save))
        editDialog?.setOutsideCancelable(false)
        editDialog?.setContent(signature)
        editDialog?.showDialog()
        // Asks for the soft keyboard on the editor's input view right after showing the dialog.
        KeyboardUtils.showSoftInput(editDialog?.inputView)
    }

    /**
     * Called from audioPlayListener: true shows the stop icon and false the play icon.
     */
    fun setVoicePlaying(playing: Boolean) {
        if (playing) {
            mBinding.ivVoiceSignaturePlay.setImageResource(R.drawable.icon_audio_fate_stop)
        } else {
            mBinding.ivVoiceSignaturePlay.setImageResource(R.drawable.icon_audio_fate_play)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLabelSelected(event: NameListPayload) {
        val names = event.names
        if (names != null) {
            userLabels = names
            bindLabels(names.map {
                UserInfo.UserLabel().apply {
                    title = it
                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventVoiceSignatureSave(event: VoiceSignaturePayload) {
        val voiceSign = event.signature
        if (voiceSign != null && !voiceSign.url.isNullOrEmpty()) {
            voiceSignature = event.signature
            voiceSignSaved = true
            voiceSignPending = true
            saveUserInfo(false, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userInfoRefresh(endRefreshUserInfo: RefreshUserInfoPayload) {
        bindUserInfo()
    }

    /**
     * Asks saveUserInfo to save any pending edits and then close the page.
     */
    fun finishOrConfirm() {
        saveUserInfo(true)
    }

    companion object
}
