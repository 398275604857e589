/*
 * Shows the user's Sollatix message templates in a list loaded through the presenter, which
 * reports back through showInfo, showError, showFailure and onDeleteSuccess. Each item's edit icon
 * opens a bottom sheet for editing the template or deleting it after confirmation, and a
 * successful delete reloads the list. The list loads on create and again on every resume that
 * follows a pause, so changes made on the create or edit screens appear on return.
 * templateMsgCount, taken from the latest non-empty result, gates the create button.
 */
package cn.lannenia.maybe.my.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.net.error.ApiException
import app.sollatix.bean.SollatixMessageListBean
import app.chat.presenter.SollatixMessagePresenter
import app.manor.view.ManorInfoView
import app.ui.binding.ActivitySollatixMessageListBinding
import app.dialog.ActionCallback
import app.dialog.ConfirmDialog
import app.dialog.DialogEvent
import app.router.AppRouter
import app.util.toast.ToastUtils as ToastUtil
import cn.lannenia.base.mvp.ui.activity.BaseAppActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.dialog.BottomDialog
import cn.lannenia.maybe.my.adapter.SollatixMessageListAdapter
import cn.lannenia.maybe.my.bean.TemplateMsgInfos
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar

@Route(path = "/me/sollatix_message_list")
class SollatixMessageListActivity : BaseAppActivity<SollatixMessagePresenter, ManorInfoView>(),
        ManorInfoView {

    /**
     * Holds the size of the last non-empty list shown; empty or failed loads leave it unchanged.
     */
    private var templateMsgCount = 0
    /**
     * Set by onPause so that the next onResume reloads. It stays false through the first resume
     * after onCreate, which avoids a second load at startup.
     */
    private var isNeedReloadData = false

    private lateinit var mBinding: ActivitySollatixMessageListBinding

    override fun getPresenterClass(): Class<SollatixMessagePresenter> {
        return SollatixMessagePresenter::class.java
    }

    override fun getViewClass(): Class<ManorInfoView> {
        return ManorInfoView::class.java
    }

    /**
     * An error swaps the list for the empty view, while showFailure below only shows a toast and
     * leaves whatever is already displayed.
     */
    override fun showError(e: ApiException?) {
        mBinding.llEmptyView.visibility = View.VISIBLE
        mBinding.rvSollatixMessageList.visibility = View.GONE
        showToastMessage(e?.message ?: getString(R.string.server_error))
    }

    override fun showFailure(e: ApiException?) {
        showToastMessage(e?.message ?: getString(R.string.server_error))
    }

    override fun showInfo(sollatixMessageListBean: SollatixMessageListBean?) {
        if (sollatixMessageListBean == null) {
            mBinding.llEmptyView.visibility = View.VISIBLE
            mBinding.rvSollatixMessageList.visibility = View.GONE
            return
        }
        val reTemplateMsgInfos: ArrayList<TemplateMsgInfos>? = sollatixMessageListBean.template_msg_infos
        // Null and empty template lists both fall through to the empty view in the else branch.
        if (reTemplateMsgInfos != null && reTemplateMsgInfos.size > 0) {
            templateMsgCount = reTemplateMsgInfos.size
            mBinding.llEmptyView.visibility = View.GONE
            mBinding.rvSollatixMessageList.visibility = View.VISIBLE
            // A new adapter and layout manager are built on every load, replacing the previous
            // ones rather than updating them.
            val sollatixMessageListAdapter = SollatixMessageListAdapter(reTemplateMsgInfos)
            mBinding.rvSollatixMessageList.adapter = sollatixMessageListAdapter
            mBinding.rvSollatixMessageList.layoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            sollatixMessageListAdapter.setOnItemChildClickListener { adapter, view, position ->
                val templateMsgInfos = reTemplateMsgInfos[position]
                if (view.id == R.id.iv_sollatix_message_edit) {
                    val bottomDialog = BottomDialog(this@SollatixMessageListActivity)
                    bottomDialog.addItem(getString(R.string.edit_content), null, View.OnClickListener {
                        openEditPage(templateMsgInfos)
                    })
                    bottomDialog.addItem(getString(R.string.delete_template),
                            resources.getColor(R.color.color_ff3543), View.OnClickListener {
                        // When template_id is null the delete item does nothing; otherwise its Int
                        // value goes to the confirm dialog.
                        templateMsgInfos.template_id?.toInt()
                                ?.let { it1 -> showDeleteDialog(it1) }

                    })
                    bottomDialog.show()
                }
            }
        } else {
            mBinding.llEmptyView.visibility = View.VISIBLE
            mBinding.rvSollatixMessageList.visibility = View.GONE
        }
    }

    /**
     * Reloads instead of removing the item locally, so both the list and templateMsgCount come
     * back from the presenter.
     */
    override fun onDeleteSuccess(msg: String?) {
        //获取模板列表
        loadSollatixMessages()
        showToast(R.string.delete_success)
    }

    private fun loadSollatixMessages() {
        presenter.getSollatixMessageList()
    }

    private fun openEditPage(templateMsgInfos: TemplateMsgInfos) {
        AppRouter.openSollatixTemplate(templateMsgInfos)
    }

    private fun showDeleteDialog(id: Int) {
        val dialog = ConfirmDialog(this)
        dialog.setTitle(getString(R.string.affirm_delete_text))
        dialog.setCancelText(getString(R.string.think_again))
        dialog.setConfirmText(getString(R.string.confirm_delete_text))
        // The delete request is sent from onDataChanged and the dialog is dismissed from
        // onEnabledChanged; which dialog action triggers each is up to ConfirmDialog.
        dialog.setCallback(object : ActionCallback {
            override fun onDataChanged(data: Any?) {
                presenter.deleteSollatixMessageItem(id)
            }

            override fun onEnabledChanged(enabled: Boolean) {
                dialog.dismiss()
            }

            override fun onSelected(event: DialogEvent?) {
            }

        })
        dialog.showDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setupListeners or any presenter callback touches
        // mBinding, since it is lateinit.
        mBinding = ActivitySollatixMessageListBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        ImmersionBar.with(mActivity).apply {
            statusBarColor(R.color.color_f6f6f6)
            init()
        }
        setupListeners()
        loadSollatixMessages()
    }

    override fun onPause() {
        super.onPause()
        isNeedReloadData = true
    }

    override fun onResume() {
        super.onResume()
        if (isNeedReloadData) {
            loadSollatixMessages()
            isNeedReloadData = false
        }
    }

    private fun setupListeners() {
        mBinding.titleBar.btnBack.setOnClickListener { finish() }
        mBinding.titleBar.tvTitle.text = getString(R.string.sollatix_text)
        mBinding.ivCreateSollatixMessage.setOnClickListener {
            // At exactly 20 templates, creation is refused with a toast; any other count, such as
            // 19, opens the create screen.
            if (templateMsgCount == 20) {
                ToastUtil.showActivityToast(this, getString(R.string.max_definition_twenty_sollatix_msg))
            } else {
                AppRouter.navigateRoute("/me/create_sollatix_message", null)
            }

        }
    }
}
