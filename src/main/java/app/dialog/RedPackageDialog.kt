/*
 * Shows a full-width, centered, cancelable dialog with a reward result. Each of the four text
 * fields is hidden when null or blank and shown otherwise. Depending on the source key, a
 * page-view event is also logged, with bury_args attached only for the chat source.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.ui.binding.RedPackageResultBinding
import app.util2.JSONObjectBuilder
import app.util4.logViewEventPage
import cn.lannenia.im.bean.keep.NewRedPackageRewardBean

class RedPackageDialog(context: Context) : BaseWindowDialog(context) {
    /**
     * Inflated on first access, which is normally setContentView in onCreate.
     */
    private val mBinding by lazy { RedPackageResultBinding.inflate(layoutInflater) }

    companion object Keys {
        /**
         * These keys are compared against the from argument of showReward.
         */
        var fromRegister = "FROM_REGISTER"
        var fromChat = "FROM_CHAT"
    }

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER)
    }

    fun showReward(redPackage: NewRedPackageRewardBean, from: String) {
        // Called before any view is touched, so that onCreate has attached the lazily inflated
        // layout.
        show()
        if (redPackage.reward_title.isNullOrBlank()) {
            mBinding.titleTv.visibility = View.GONE
        } else {
            mBinding.titleTv.visibility = View.VISIBLE
            mBinding.titleTv.text = redPackage.reward_title
        }
        if (redPackage.reward_desc.isNullOrBlank()) {
            mBinding.descTv.visibility = View.GONE
        } else {
            mBinding.descTv.visibility = View.VISIBLE
            mBinding.descTv.text = redPackage.reward_desc
        }

        if (redPackage.reward_amount.isNullOrBlank()) {
            mBinding.tvReward.visibility = View.GONE
        } else {
            mBinding.tvReward.visibility = View.VISIBLE
            mBinding.tvReward.text = redPackage.reward_amount
        }
        if (redPackage.reward_unit.isNullOrBlank()) {
            mBinding.tvRewardUnit.visibility = View.GONE
        } else {
            mBinding.tvRewardUnit.visibility = View.VISIBLE
            mBinding.tvRewardUnit.text = redPackage.reward_unit
        }

        mBinding.ivClose.setOnClickListener { dismiss() }

        // Any from value that matches neither key logs nothing.
        if (from == fromRegister) {
            logViewEventPage(-2958, 10)
        } else if (from == fromChat) {
            // bury_args is added under "number" only when it is non-empty; otherwise the event is
            // logged without extra data.
            if (redPackage.bury_args.isNullOrEmpty()) {
                logViewEventPage(-2956, 10)
            } else {
                logViewEventPage(-2956, 10, JSONObjectBuilder.build().apply {
                    put("number", redPackage.bury_args)
                }.json.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setCancelable(true)
    }
}
