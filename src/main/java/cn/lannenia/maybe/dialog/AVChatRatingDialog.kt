/*
 * Shows a bottom-anchored rating prompt after an audio or video call and reports the option the
 * user taps through AvChatManager. showRatingDialog fills the grid, starts a countdown and
 * registers the dismiss listener. Tapping an item highlights it, logs a click event and hands off
 * to sendRating, which dismisses the dialog first and then reports the rating. Every close path
 * (close icon, countdown finish or rating tap) goes through the overridden dismiss and then the
 * listener, which runs the caller's callback and cancels the timer.
 */
package cn.lannenia.maybe.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.ui.binding.DialogAvChatRatingBinding
import app.util.toast.ToastUtils
import app.util2.AppUtils
import app.util2.JSONObjectBuilder
import app.util4.logClickEventPage
import app.util4.logViewEventPage
import app.util4.showMessageToast
import app.dialog.BaseWindowDialog
import app.avchat.AvChatManager
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.AVCHatRatingItemBean
import cn.lannenia.maybe.bean.AVChatRatingWrapperBean
import com.chad.library.adapter.base.BaseQuickAdapter

class AVChatRatingDialog(context: Context) : BaseWindowDialog(context, R.style.dialog_bottom_anim) {
    /**
     * Inflated in init so showRatingDialog can fill views even before onCreate sets the root as
     * content.
     */
    private lateinit var binding: DialogAvChatRatingBinding

    var adapter: RatingListAdapter? = null
    var countDownTimer: CountDownTimer? = null

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)

        binding = DialogAvChatRatingBinding.inflate(layoutInflater)
    }

    /**
     * Created on first use, which is the first sendRating call, and built on the application
     * context rather than the dialog's context.
     */
    private val ratingManager by lazy {
        AvChatManager(MainApplication.getAppContext())
    }

    /**
     * The call is ignored when AppUtils.isContextAlive returns false for mContext; the countdown,
     * close icon and rating tap all route through here.
     */
    override fun dismiss() {
        if (!AppUtils.isContextAlive(mContext)) return
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        // Back presses and outside touches do not close the dialog; only the close icon, the
        // countdown or a rating tap do.
        setCancelable(false)
    }

    fun showRatingDialog(
        bean: AVChatRatingWrapperBean?,
        videoFlag: String,
        isVideoCall: Boolean,
        callUid: Long,
        onDismiss: () -> Unit
    ) {
        // A null bean shows nothing and never registers onDismiss, so the caller's callback is not
        // invoked in that case.
        bean?.let {
            show()

            // Built once and shared by the view log and every item click log below.
            val eventJson = JSONObjectBuilder.build().apply {
                put("type", if (isVideoCall) "video" else "audio")
                put("uid", callUid)
            }.create().toString()

            logViewEventPage(-2130, 10, eventJson)
            binding.recyclerView.layoutManager = GridLayoutManager(mContext, 3)
            // A null list becomes an empty grid.
            val adapter = RatingListAdapter((it.list ?: ArrayList()).toMutableList())
            this.adapter = adapter
            adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
                this@AVChatRatingDialog.adapter?.notifyItemChanged(i, "NOTIFY_SELECT")
                val clickBean = baseQuickAdapter.getItem(i) as AVCHatRatingItemBean
                // A cid of 0 or null skips the click log, but the rating is still sent.
                clickBean.cid?.toInt()?.let { id ->
                    if (id != 0) {
                        this@AVChatRatingDialog.logClickEventPage(
                            id.toLong(),
                            10,
                            eventJson
                        )
                    }
                }
                sendRating(clickBean, videoFlag, it.rating_result_tips)
            }
            binding.recyclerView.adapter = adapter
            binding.titleTv.text = it.title
            binding.tipsTv.text = it.reward_tips
            binding.closeIv.setOnClickListener {
                dismiss()
            }
            // Closes the dialog by itself when the countdown runs out
            countDownTimer = object :
                CountDownTimer(1000L * (it.count_down_time ?: 10), 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    // Shows whole seconds by integer division, so 4600 ms remaining shows 4.
                    binding.countDownTv.text =
                        "（${millisUntilFinished / 1000}s后自动关闭）"
                }

                override fun onFinish() {
                    dismiss()
                }
            }
            countDownTimer?.start()
            // Registered after show(); whatever closed the dialog, it runs the caller's callback
            // and then stops the timer.
            setOnDismissListener {
                onDismiss.invoke()
                countDownTimer?.cancel()
            }
        }

    }

    /**
     * Dismisses before the request, so the report runs after the dialog is gone; the toasts use
     * the application context rather than the dialog's.
     */
    fun sendRating(bean: AVCHatRatingItemBean, videoFlag: String, ratingResultTips: String?) {
        dismiss()
        ratingManager.reportCallTag(MainApplication.getAppContext(),
            bean.tag,
            videoFlag,
            object : DefaultObserver<String>() {
                override fun onError(apiException: ApiException?) {
                    super.onError(apiException)
                    // Falls back to the net_error string when either the exception or its message
                    // is null.
                    val msg = apiException?.message
                        ?: MainApplication.getAppContext().getString(R.string.net_error)
                    showMessageToast(msg)
                }

                override fun onNext(value: String) {
                    super.onNext(value)
                    // No toast is shown when ratingResultTips is null.
                    ratingResultTips?.let {
                        ToastUtils.showToast(
                            MainApplication.getAppContext(),
                            ratingResultTips,
                            Gravity.CENTER
                        )
                    }
                }
            })
    }

    inner class RatingListAdapter(data: MutableList<AVCHatRatingItemBean>) :
        BaseQuickAdapter<AVCHatRatingItemBean, DefaultViewHolder>(R.layout.item_av_chat_rating, data) {

        override fun convertPayloads(
            helper: DefaultViewHolder,
            bean: AVCHatRatingItemBean?,
            payloads: MutableList<Any>
        ) {
            super.convertPayloads(helper, bean, payloads)
            // Acts only when the first payload equals "NOTIFY_SELECT"; any other payload leaves
            // the row as super.convertPayloads left it.
            if (payloads.size > 0 && payloads[0] is String && "NOTIFY_SELECT" == payloads[0] as String) {
                if (bean != null) {
                    helper.setBackgroundRes(R.id.root_view, R.drawable.shape_border_ff3543_r8)
                }
            }
        }

        /**
         * Full bind: loads icon_url and sets desc. A null bean leaves the recycled views as they
         * were.
         */
        override fun convert(helper: DefaultViewHolder, bean: AVCHatRatingItemBean?) {
            if (bean != null) {
                val icon: NetImageView = helper.getView(R.id.icon_iv)
                icon.loadDefault(bean.icon_url)
                helper.setText(R.id.desc_tv, bean.desc)
            }

        }
    }
}
