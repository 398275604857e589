/*
 * Shows a full-width, top-anchored burst prompt from a MeetBurstAttachment. On tap it asks
 * BurstMutualPresenter to burst for the attachment's user_one. A successful reply routes to the
 * meet room it names. 300 ms later it builds a MeetBurstMutualAttachment from that reply, posts it
 * locally or sends it to that user, and dismisses. Errors show a toast and close the dialog only
 * for two specific codes, so other failures leave it open for a retry.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.chat.session.MessageUtils
import app.meet.api.BurstMutualPresenter
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.router.SchemeRouter
import app.ui.binding.MeetBurstDialogBinding
import app.tracking.EventTracker
import app.util4.showMessageToast
import cn.lannenia.favo.R
import cn.lannenia.im.custom.command.MeetBurstAttachment
import cn.lannenia.im.custom.command.MeetBurstMutualAttachment
import cn.lannenia.maybe.message.meet.bean.MeetBurstBean
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import im.model.CommandPayload
import org.greenrobot.eventbus.EventBus

class MeetBurstDialog(context: Context) : BaseWindowDialog(context) {

    init {
        setGravity(Gravity.TOP)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * This is lazy, so inflation waits until the first onCreate uses binding.root as the content
     * view.
     */
    private val binding by lazy { MeetBurstDialogBinding.inflate(layoutInflater) }
    private val viewModel by lazy { BurstMutualPresenter(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.closeImg.setOnClickListener {
            dismiss()
        }
    }

    fun showBurst(burstAttachment: MeetBurstAttachment?) {
        super.show()

        burstAttachment ?: return
        val burstInfo = burstAttachment.burst_info ?: return
        EventTracker.trackView(mContext, -2980, 5, UserSession.buildSexParamsString())
        binding.burstDescTxt.text = burstInfo.tip
        burstInfo.user_one?.apply {
            binding.burstAvatarImg.loadImage(avatar, R.drawable.img_loading_placeholder)
            binding.burstNameTxt.text = nick_name
            // Any value of sex other than 1 selects the second label.
            binding.burstTxt.text = if (sex == 1) "为他爆灯" else "为她爆灯"
            binding.burstTxt.setOnClickListener {
                EventTracker.trackClick(mContext, -2980, 5, UserSession.buildSexParamsString())

                viewModel.loadBurst(uid, object : DefaultObserver<MeetBurstBean>() {
                    override fun onNext(bean: MeetBurstBean?) {
                        if (null != bean) {
                            ////爆灯房间跳转
                            SchemeRouter.handleUri("wlmaybe://meet/room?room_id=${bean.meet_room_id}&hide_toast=1", null)


                            // This runs 300 ms after the room navigation is requested. Dismissal
                            // is deferred into this runnable, so the dialog stays up until the
                            // mutual notice has been dispatched.
                            binding.root.postDelayed(Runnable {
                                val mutual = MeetBurstMutualAttachment()
                                mutual.meet_room_id = bean.meet_room_id
                                mutual.burst_pair_id = bean.burst_pair_id
                                mutual.burst_info = bean.two_sided_burst
                                // isLocalShow decides how the notice is delivered. It either goes
                                // to this device's EventBus subscribers as a CommandPayload or is
                                // sent over IM as a P2P custom notification to user_one's accid.
                                if (bean.isLocalShow()) {
                                    EventBus.getDefault().post(CommandPayload(MessageUtils.wrapAttachment(mutual)))
                                } else {
                                    MessageUtils.sendCustomNotification(im_account?.accid, SessionTypeEnum.P2P, mutual)
                                }
                                dismiss()
                            }, 300)

                        } else {
                            dismiss()
                        }
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        showMessageToast(e?.message ?: mContext.getString(R.string.server_error))

                        // Only codes 6002 and 6003 close the dialog. Any other error, or a null
                        // exception, keeps it open so the user can tap again.
                        if (e?.code == 6002 || e?.code == 6003) {
                            dismiss()
                        }

                    }
                })

            }

        }


    }
}
