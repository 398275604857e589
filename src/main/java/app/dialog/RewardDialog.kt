/*
 * Shows a reward popup for a chat coupon award attachment: showReward opens the dialog, logs a
 * view event with the card count, fills only the fields the attachment provides, and wires the
 * close and action buttons. The binding is inflated lazily, so onCreate (run by show) and
 * showReward use the same instance.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import app.router.AppRouter
import app.ui.binding.ChatRewardDialogBinding
import app.util2.JsonBuilder
import app.util4.logViewEventPageLong
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.custom.command.ChatCouponAwardAttachment

/**
 * 聊天页面自定义消息：购物卡奖励弹框
 */
class RewardDialog(context: Context) : BaseWindowDialog(context) {

    /**
     * Inflated on first use, which is onCreate when showReward calls show().
     */
    private val mBinding: ChatRewardDialogBinding by lazy { ChatRewardDialogBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Outside taps don't dismiss the dialog.
        setCanceledOnTouchOutside(false)
    }

    fun showReward(bean: ChatCouponAwardAttachment) {
        super.show()
        // Builds a payload such as {"card":"3"} for card_count 3, with the count sent as a string.
        val data = JsonBuilder.create()
            .put("card", bean.card_count.toString())
            .json
        logViewEventPageLong(-3005,5,data.toString())
        // Each field becomes visible only when non-blank. These branches never hide a view, so a
        // blank field keeps whatever visibility the layout gives it.
        if (!bean.title.isNullOrBlank()) {
            mBinding.rewardTitleTxt.visibility = View.VISIBLE
            mBinding.rewardTitleTxt.text = bean.title
        }
        if (!bean.content.isNullOrBlank()){
            mBinding.rewardContentTxt.visibility = View.VISIBLE
            mBinding.rewardContentTxt.text = bean.content
        }
        if (!bean.icon.isNullOrBlank()) {
            // The image's visibility follows the load result: hidden on failure, shown on success.
            // A blank icon skips loading entirely.
            mBinding.rewardImg.loadWithCallback(bean.icon, 0, object : NetImageView.LoadCallback {
                override fun onLoadFailed() {
                    mBinding.rewardImg.visibility = View.GONE
                }
                override fun onLoadSuccess() {
                    mBinding.rewardImg.visibility = View.VISIBLE
                }
            })
        }
        if (!bean.but_desc.isNullOrBlank()) {
            mBinding.rewardBtnTxt.visibility = View.VISIBLE
            mBinding.rewardBtnTxt.text = bean.but_desc
        }
        if (!bean.award_tips.isNullOrBlank()) {
            mBinding.rewardTipTxt.visibility = View.VISIBLE
            mBinding.rewardTipTxt.text = bean.award_tips
        }
        mBinding.rewardCloseImg.setOnClickListener {
            this.dismiss()
        }
        // Opens bean.scheme through AppRouter, then closes the dialog.
        mBinding.rewardBtnTxt.setOnClickListener {
            AppRouter.openRoute(bean.scheme)
            this.dismiss()
        }
    }
}
