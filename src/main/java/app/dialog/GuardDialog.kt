/*
 * Shows a centered, non-cancelable card for a user's guards: an optional avatar row with a head
 * count that opens the guard list, an optional tip, the guard's avatar and dress images, and one
 * action button. The binding is inflated at construction, so showGuard can fill views before its
 * final show(), which runs onCreate to attach the root view. Each call replaces the click
 * listeners, and every click path ends in dismiss().
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.router.AppRouter
import app.router.SchemeRouter
import app.ui.binding.GuardDialogBinding
import app.util4.logClickEventPage
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import app.util4.logViewEventPageLong
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.Guard

class GuardDialog(context: Context) :BaseWindowDialog(context) {

    private val mBinding: GuardDialogBinding = GuardDialogBinding.inflate(layoutInflater)

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER)
    }

    @SuppressLint("SetTextI18n")
    fun showGuard(guard: Guard, userId: Long) {
        // The avatar row appears only when avatar_list has entries; a null or empty list hides it
        // and logs a different view event.
        if (guard.avatar_list != null && guard.avatar_list!!.isNotEmpty()) {
            logViewEventPage(-2551, 6)
            logViewEventPage(-2552, 6)
            mBinding.guardCountTxt.text = "共${guard.count}人"
            mBinding.csGuardList.visibility = View.VISIBLE
            mBinding.csGuardList.setOnClickListener {
                logClickEventPageId(-2552, 6)
                AppRouter.openGuardList(userId)
                dismiss()
            }
            // Index 0 goes to the last child: with 3 children, avatars 0, 1 and 2 land in children
            // 2, 1 and 0. Extra avatars map to negative indices, where getChildAt returns null, so
            // they are skipped.
            guard.avatar_list!!.forEachIndexed { index, s ->
                // avatars fill the row starting from the last child
                val avatarContainer = mBinding.csAvatar
                (avatarContainer.getChildAt(avatarContainer.childCount - index - 1) as? NetImageView)?.apply {
                    loadSquare(s, R.drawable.icon_avatar_default)
                    visibility = View.VISIBLE
                }
            }
        } else {
            logViewEventPage(-2554, 6)
            mBinding.csGuardList.visibility = View.GONE
        }
        // 消息提示
        if (!guard.text.isNullOrBlank()) {
            mBinding.tipTxt.text = guard.text
            mBinding.tipTxt.visibility = View.VISIBLE
        } else {
            mBinding.tipTxt.visibility = View.GONE
        }

        mBinding.guardAvatarImg.loadSquare(guard.avatar, R.drawable.icon_avatar_default)
        mBinding.guardDressImg.loadDefault(guard.avatar_dress)
        // 设置按钮点击
        mBinding.okTxt.text = guard.btn_text?:"知道了"
        // A btn_cid of 0 means no event id, so the button logs neither a view nor a click.
        if (guard.btn_cid != 0L) {
            logViewEventPageLong(guard.btn_cid, 6)
        }
        mBinding.okTxt.setOnClickListener {
            // With a blank btn_url the button only closes; a routing exception is printed and the
            // dialog still dismisses.
            if (!guard.btn_url.isNullOrBlank()) {
                if (guard.btn_cid != 0L) {
                    logClickEventPage(guard.btn_cid, 6)
                }
                try {
                    SchemeRouter.handleUri(guard.btn_url, null)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
            dismiss()
        }
        show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setCancelable(false)
        mBinding.closeImg.setOnClickListener { dismiss() }
    }
}
