/*
 * Runs the waiting screen for a quick voice or video match. onCreate inflates the binding, then
 * loadMatchInfo reads an AVMatchBean from the intent and hands it to bindMatchInfo. bindMatchInfo
 * fills the texts, sets the matching sound scene, sends tracking events and may show a one-button
 * tips dialog. isVideoMatch is set there and later decides which event codes getTrackProperties
 * and onClick report. Clicks forward cancel, minimize and camera toggles to QuickMatchManager.
 * onDestroy releases the sound player.
 */
package cn.lannenia.maybe.match

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.avchat.AvChatEngine
import app.util2.DensityUtils
import app.util2.JsonBuilder
import app.util2.KvStore
import app.log.Logger
import app.util2.UiUtils
import app.tracking.EventTracker
import app.util4.dp2px
import app.prefs.AppPrefs
import app.ui.binding.ActivityFastMatchBinding
import app.ui.binding.LayoutDialogTipsBinding
import app.sound.CallSoundPlayer
import app.call.action.QuickMatchManager
import app.dialog.ConfirmDialog
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.AVMatchBean
import cn.lannenia.maybe.dialog.BaseDialog
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

/**
 * 快速匹配页面
 */

@Route(path = "/chat/fast_match")
class FastMatchActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before loadMatchInfo runs; reading it any earlier throws because it is
     * lateinit.
     */
    private lateinit var mBinding: ActivityFastMatchBinding

    /**
     * Kept so the matchFrom checks at the end of bindMatchInfo can read the bean.
     */
    private var matchInfo: AVMatchBean? = null
    /**
     * Stays false until bindMatchInfo runs, so anything that reads it earlier takes the voice
     * branch.
     */
    private var isVideoMatch = false

    private fun loadMatchInfo() {
        val matchInfo = intent.getParcelableExtra<AVMatchBean>("fast_match_info")
        // Without the extra the screen finishes at once, and no click listeners are ever attached.
        if (matchInfo == null) {
            Logger.log(className, "数据异常")
            finish()
        } else {
            bindMatchInfo(matchInfo)
        }
    }

    private fun bindMatchInfo(bean: AVMatchBean) {
        this.matchInfo = bean
        mBinding.tvCancelMatch.setOnClickListener(this)
        mBinding.tvMinimize.setOnClickListener(this)

        // TextUtils.equals is case-sensitive and returns false for a null matchType, so such beans
        // are treated as voice matches.
        isVideoMatch = TextUtils.equals(bean.matchType, "VIDEO")

        bean.match_title?.let {
            mBinding.tvMatching.text = UiUtils.highlightBean(this, it, R.color.white)
        }
        // The elvis turns a null video_info or media_version_type into an empty string, so the tag
        // shows only when the value equals the AGORA label.
        if (AvChatEngine.ServiceProvider.AGORA.label == bean.video_info?.media_version_type
            ?: "") {
            mBinding.ivAppTag.visibility = View.VISIBLE
        } else {
            mBinding.ivAppTag.visibility = View.GONE
        }
        CallSoundPlayer.getInstance().setScene(CallSoundPlayer.SoundScene.MATCHING)
        // Order of precedence: a non-empty charge_tip wins, then a non-null sub_title, otherwise
        // the notice is hidden. In the charge case only the tip text itself is highlighted inside
        // the formatted sentence.
        if (!TextUtils.isEmpty(bean.charge_tip)) {
            mBinding.tvCostNotice.visibility = View.VISIBLE
            val text = getString(
                R.string.call_av_chat_charge,
                if (TextUtils.equals(bean.matchType, "VIDEO")) "视频" else "语音",
                bean.charge_tip
            )
            val highlights = ArrayList<String>()
            highlights.add(bean.charge_tip)
            mBinding.tvCostNotice.text = UiUtils.highlightText(
                this, text, highlights, R.color.color_feb800
            )
        } else if (bean.sub_title != null) {
            mBinding.tvCostNotice.visibility = View.VISIBLE
            val subTitle = bean.sub_title
            mBinding.tvCostNotice.text = UiUtils.highlightBean(this, subTitle, R.color.white)
        } else {
            mBinding.tvCostNotice.visibility = View.GONE
        }
        val rewardTip = bean.reward_tip
        // Hidden both when the reward object is null and when its text is empty.
        if (rewardTip != null && !TextUtils.isEmpty(rewardTip.text)) {
            mBinding.tvReward.visibility = View.VISIBLE
            mBinding.tvReward.text =
                UiUtils.highlightBean(this, rewardTip, R.color.white)
        } else {
            mBinding.tvReward.visibility = View.GONE
        }

        // fitsSystemWindows returns false, so content draws under the status bar. The cancel
        // button is therefore placed the status bar height plus 16dp from the top. This runs
        // during onCreate, before the first layout pass.
        val params = mBinding.tvCancelMatch.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = DensityUtils.getStatusBarHeight(this) + dp2px(16)

        //视频匹配
        if (isVideoMatch) {
            // These codes are the same ones that onClick sends for minimize and cancel in video
            // mode.
            EventTracker.trackEvent(this, -291, 10)
            EventTracker.trackEvent(this, -292, 10)

            mBinding.tvMatchMask.setOnClickListener(this)
            // The mask button appears only when the bean allows closing the camera. Its initial
            // label follows enableLocalVideo.
            mBinding.tvMatchMask.visibility = if (bean.isSupportCloseCamera) {
                View.VISIBLE
            } else {
                View.GONE
            }

            mBinding.tvMatchMask.text =
                if (bean.enableLocalVideo) getString(R.string.video_chat_mask_face) else getString(
                    R.string.video_chat_with_face
                )
        } else {
            //语音匹配
            EventTracker.trackEvent(this, -294, 10)
            EventTracker.trackEvent(this, -295, 10)
            mBinding.tvMatchMask.visibility = View.GONE
        }

        // The chatting-origin dialog shows every time this screen opens from that source. The
        // delay-origin dialog is gated by AppPrefs, and its flag is written to KvStore before the
        // dialog is shown.
        if ("MATCH_FROM_AV_CHATTING" == matchInfo?.matchFrom) {
            val confirmDialog: BaseDialog = ConfirmDialog(this)
            val tipsLayout: LayoutDialogTipsBinding = LayoutDialogTipsBinding.inflate(layoutInflater)
            tipsLayout.tipsTv.text = "点击右上角可随时停止匹配"
            confirmDialog.setTitleText("温馨提示")
            confirmDialog.setContentText("对方暂时没看到，已为你自动匹配其他有缘人")
            confirmDialog.setConfirmText("好的")
            confirmDialog.setShowCancel(false)
            confirmDialog.setSingleButton(true)
            confirmDialog.setCustomView(tipsLayout.root)
            confirmDialog.showDialog()
        } else if ("MATCH_FROM_DELAY" == matchInfo?.matchFrom) {
            if (!AppPrefs.hasShownDelayMatchTips()) {
                KvStore.putBool("HAS_SHOW_DELAY_MATCH_TIPS_DIALOG", true)
                val confirmDialog: BaseDialog = ConfirmDialog(this)
                val tipsLayout: LayoutDialogTipsBinding = LayoutDialogTipsBinding.inflate(layoutInflater)
                tipsLayout.tipsTv.text = "点击右上角可随时停止匹配"
                confirmDialog.setTitleText("温馨提示")
                confirmDialog.setContentText("对方暂时忙，已为你自动匹配其他有缘人")
                confirmDialog.setConfirmText("好的")
                confirmDialog.setShowCancel(false)
                confirmDialog.setSingleButton(true)
                confirmDialog.setCustomView(tipsLayout.root)
                confirmDialog.showDialog()
            }
        }
    }

    /**
     * Chooses between two page codes based on isVideoMatch, so its result depends on whether
     * bindMatchInfo has already run.
     */
    public override fun getTrackProperties(): JSONObject {
        return if (isVideoMatch) {
            EventTracker.buildJSONObject(-290, 10)
        } else {
            EventTracker.buildJSONObject(-293, 10)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Cancel closes the screen and then calls dismissMatch(1).
            R.id.tv_cancel_match -> {
                if (isVideoMatch){
                    EventTracker.trackEvent(this, -292, 10)
                }else{
                    EventTracker.trackEvent(this, -295, 10)
                }
                closeActivity()
                QuickMatchManager.getInstance().dismissMatch(1)
            }
            // Minimize also closes the screen, but it calls notifyMatchStateChanged instead of
            // dismissMatch.
            R.id.tv_minimize -> {
                if (isVideoMatch){
                    EventTracker.trackEvent(this, -291, 10)
                }else{
                    EventTracker.trackEvent(this, -294, 10)
                }
                closeActivity()
                QuickMatchManager.getInstance().notifyMatchStateChanged()
            }
            R.id.tv_match_mask -> {
                // toggleLocalVideo returns the new state; true selects the mask-face label,
                // matching the initial choice made from enableLocalVideo.
                val close = QuickMatchManager.getInstance().toggleLocalVideo()
                mBinding.tvMatchMask.text =
                    if (close)getString(R.string.video_chat_mask_face) else getString(R.string.video_chat_with_face)
                //埋点 视频匹配界面
                EventTracker.onEvent(
                    this,
                    -2955,
                    10,
                    JsonBuilder.create().apply {
                        put("status", if (!close) getString(R.string.video_chat_mask_face) else getString(R.string.video_chat_with_face))
                    }.build().toString()
                )
            }
        }
    }

    /**
     * The binding must be set as content before loadMatchInfo, because bindMatchInfo reads
     * mBinding straight away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding =
            ActivityFastMatchBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        loadMatchInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the MATCHING scene set in bindMatchInfo.
        CallSoundPlayer.getInstance().release()
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }
}
