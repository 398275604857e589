/*
 * Shows a top-anchored notice for a chat-session attachment and records the user's answer. bind()
 * shows the window and fills the avatar, the title and any optional fields. It wires the cancel
 * and confirm buttons to log a click and report DENY or CONFIRM through the presenter. When
 * countdown_seconds is set, a NoticeCountdownTimer rewrites the cancel label every second and, on
 * finishing, reports TIMEOUT and closes the dialog. Cancel and timeout both remove the P2P recent
 * contact, and they add the account to the blacklist when isBlackOut() holds.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import app.ads.api.ValueCallback
import app.chat.session.MessageUtils
import app.tabs.EventReportPresenter
import app.ui.binding.ChatSessionNoticeBinding
import app.util2.JSONObjectBuilder
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import cn.lannenia.favo.R
import cn.lannenia.im.custom.command.ChatSessionNoticeAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class ChatSessionNoticeDialog(context: Context) : BaseWindowDialog(context) {
    /**
     * Presenter that sends the DENY, CONFIRM and TIMEOUT reports; it is created lazily on first
     * use with mContext.
     */
    private val contentView by lazy {
        EventReportPresenter(mContext)
    }
    private val mBinding by lazy {
        ChatSessionNoticeBinding.inflate(layoutInflater)
    }
    /**
     * Non-null only after bind() has started a countdown; dismiss() cancels it.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        setSize(MATCH_PARENT, WRAP_CONTENT)
        setGravity(Gravity.TOP)
    }

    /**
     * The timer is cancelled before closing, so onTick and onFinish cannot touch the views or send
     * a TIMEOUT report after a button has already closed the dialog.
     */
    override fun dismiss() {
        countDownTimer?.cancel()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(false)
    }

    @SuppressLint("SetTextI18n")
    fun bind(bean: ChatSessionNoticeAttachment) {
        // Showing first lets onCreate attach mBinding.root as the content view, before the fields
        // below are filled.
        super.show()
        bean.cid?.let {
            logViewEventPage(it.toInt(), 5)
        }

        mBinding.avatarImg.loadImage(bean.avatar, R.drawable.icon_avatar_default)
        mBinding.titleTxt.text = bean.nick_name

        // Each optional view is made visible only when its field has text; otherwise it keeps the
        // layout's initial visibility, and the button labels keep their layout defaults.
        if (!bean.notice_img.isNullOrBlank()) {
            mBinding.noticeImg.loadDefault(bean.notice_img)
            mBinding.noticeImg.visibility = View.VISIBLE
        }
        if (!bean.recommend_tip.isNullOrBlank()) {
            mBinding.descTxt.text = bean.recommend_tip
            mBinding.descTxt.visibility = View.VISIBLE
        }
        if (!bean.real_auth_pic.isNullOrBlank()) {
            mBinding.realAuthImg.loadDefault(bean.real_auth_pic)
            mBinding.realAuthImg.visibility = View.VISIBLE
        }
        if (!bean.refuse_desc.isNullOrBlank()) {
            mBinding.cancelButtonTxt.text = bean.refuse_desc
        }
        if (!bean.agree_desc.isNullOrBlank()) {
            mBinding.confirmButtonTxt.text = bean.agree_desc
        }

        mBinding.cancelButtonTxt.setOnClickListener {
            bean.cid?.let {
                val json = JSONObjectBuilder.build()
                json.put("button", "cancel")
                logClickEventPageId(it.toInt(), 5, json.create().toString())
            }
            // dismiss() runs only inside the callback, so the dialog stays open until the DENY
            // report answers. The contact cleanup is skipped when accid is null or blank.
            contentView.reportUserEventWithCallback(bean.uid, "DENY", object : ValueCallback<String> {
                override fun accept(t: String?) {
                    dismiss()
                    if (!bean.im_account?.accid.isNullOrBlank()) {
                        MessageUtils.deleteLocalRecentContact(bean.im_account?.accid, SessionTypeEnum.P2P)
                        if (bean.isBlackOut()) {
                            MessageUtils.addToBlackList(bean.im_account?.accid)
                        }
                    }
                }
            })
        }
        mBinding.confirmButtonTxt.setOnClickListener {
            bean.cid?.let {
                val json = JSONObjectBuilder.build()
                json.put("button", "confirm")
                logClickEventPageId(it.toInt(), 5, json.create().toString())
            }
            contentView.reportUserEventWithCallback(bean.uid, "CONFIRM", object : ValueCallback<String> {
                override fun accept(t: String) {
                    dismiss()
                }
            })
        }

        // Show the remaining seconds on the cancel button until the notice times out
        bean.countdown_seconds?.let {
            val timeOutSeconds = it.toInt()
            // The label is read after refuse_desc has been applied, so the timer appends the count
            // to the final text: "Ignore" with 10 seconds shows "Ignore(10)".
            val refuseDesc = mBinding.cancelButtonTxt.text
            mBinding.cancelButtonTxt.text = "$refuseDesc($timeOutSeconds)"
            // The total duration is seconds × 1000 ms, ticking once per 1000 ms; for example, 10
            // seconds gives 10000 ms.
            countDownTimer = NoticeCountdownTimer(refuseDesc, timeOutSeconds, (timeOutSeconds * 1000).toLong(), 1000L, this, bean)
            countDownTimer?.start()
        }
    }

    class NoticeCountdownTimer(private val sequence: CharSequence, seconds: Int, millisInFuture: Long, countDownInterval: Long, private val dialog: ChatSessionNoticeDialog, private val attachment: ChatSessionNoticeAttachment) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the value, so 9400 ms remaining shows "(9)".
            dialog.mBinding.cancelButtonTxt.text = "$sequence(${millisUntilFinished / 1000})"
        }

        override fun onFinish() {
            // Repeats the cancel path's contact cleanup. Unlike the cancel path, the dialog closes
            // at once instead of waiting for the report's callback.
            dialog.contentView.reportUserEventWithCallback(attachment.uid, "TIMEOUT", object : ValueCallback<String?> {
                override fun accept(t: String?) {
                    if (!attachment.im_account?.accid.isNullOrBlank()) {
                        MessageUtils.deleteLocalRecentContact(attachment.im_account?.accid, SessionTypeEnum.P2P)
                        if (attachment.isBlackOut()) {
                            MessageUtils.addToBlackList(attachment.im_account?.accid)
                        }
                    }
                }
            })
            dialog.dismiss()
        }
    }
}
