/*
 * Shows a five-star rating dialog filled from an attachment's title and content, and submits the
 * chosen score. Tapping a star selects it and every star before it, sets a score from 1 to 5 and
 * shows the matching label. The submit button sends the score through
 * EventReportPresenter.fetchCommonNotice and closes the dialog only on success. showEvaluation
 * calls show() first because the binding is created in onCreate, which Android runs during the
 * first show().
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.tabs.EventReportPresenter
import app.ui.binding.DialogAppEvaluationBinding
import app.util2.JSONObjectBuilder
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import app.util4.showMessageToast
import cn.lannenia.favo.R
import cn.lannenia.im.custom.command.AppEvaluationAttachment
import cn.lannenia.maybe.bean.CommonNoticeDialogBean

/**
 * App评价弹窗
 */
class EvaluationDialog @JvmOverloads constructor(context: Context) : BaseWindowDialog(context) {
    /**
     * This is assigned in onCreate, so starViews and labels, which read it lazily, must not be
     * touched before the dialog is first shown.
     */
    private lateinit var mBinding: DialogAppEvaluationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogAppEvaluationBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Taps outside the dialog do not close it; the close image and a successful submit both
        // dismiss it.
        setCanceledOnTouchOutside(false)
    }

    /**
     * Index i here matches score i + 1 and labels[i].
     */
    private val starViews by lazy {
        arrayListOf(
            mBinding.evaluateStarImg1, mBinding.evaluateStarImg2, mBinding.evaluateStarImg3, mBinding.evaluateStarImg4, mBinding.evaluateStarImg5
        )
    }
    private val labels by lazy {
        arrayListOf("差", "一般", "还不错", "很满意", "强烈推荐")
    }

    fun showEvaluation(attachment: AppEvaluationAttachment) {
        show()
        // The score is local to each call and captured by the listeners below, so every
        // showEvaluation call starts from 0 and replaces the previous listeners.
        var score = 0
        mBinding.evaluateTitleTxt.text = attachment.title
        mBinding.evaluateDescTxt.text = attachment.content
        starViews.forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                // For example, tapping the third star (index 2) selects indexes 0 to 2, sets the
                // score to 3 and shows labels[2].
                starViews.forEachIndexed { i, view -> view.isSelected = i <= index }
                score = index + 1
                mBinding.evaluateResultTxt.text = labels[index]
            }
        }
        logViewEventPage(-2997, 10)
        mBinding.evaluateCloseImg.setOnClickListener { dismiss() }
        mBinding.evaluateBtnTxt.setOnClickListener {
            // A score of 0 means no star has been tapped yet, so nothing is logged or sent.
            if (score <= 0) {
                showMessageToast("请先选择评价分数")
                return@setOnClickListener
            }
            logClickEventPageId(-2997, 10, JSONObjectBuilder.build().put("comments", score.toString()).create().toString())
            EventReportPresenter(mContext).fetchCommonNotice(score, object : DefaultObserver<CommonNoticeDialogBean>() {
                override fun onNext(t: CommonNoticeDialogBean?) {
                    showMessageToast("评价成功")
                    // A null response or scheme is passed on to openRoute as null.
                    AppRouter.openRoute(t?.scheme)
                    dismiss()
                }

                override fun onError(error: ApiException?) {
                    // On error the dialog stays open, so the user can submit again.
                    super.onError(error)
                    showMessageToast(error?.message ?: mContext.getString(R.string.server_error))
                }
            })
        }
    }
}
