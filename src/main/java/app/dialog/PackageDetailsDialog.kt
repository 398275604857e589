/*
 * Shows a full-screen detail view for one package item, filling the inflated layout from a
 * PackageBean and running a caller-supplied action when its button is tapped. The binding is
 * inflated when the dialog is built, so bindPackage can write to the views before onCreate sets
 * them as content. Show is called first; onCreate then attaches the layout, sets up the status bar
 * for an Activity context and wires the close button.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.ui.binding.PackageDetailsDialogBinding
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.PackageBean
import com.gyf.immersionbar.ImmersionBar

class PackageDetailsDialog constructor(context: Context): BaseWindowDialog(context) {

    /**
     * Inflated at construction instead of in onCreate so that bindPackage can fill views on the
     * first show.
     */
    private val mBinding = PackageDetailsDialogBinding.inflate(layoutInflater)

    init {
        setSize(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT)
        setGravity(Gravity.CENTER)
    }

    fun bindPackage(bean: PackageBean,listener : (PackageBean) -> Unit) {
        super.show()
        // Trend background decorations show thumb_url and all other items show icon_url, each with
        // the same default drawable as a fallback.
        if (bean.isTrendBgDecoration()) {
            mBinding.ivImage.loadImage(bean.thumb_url, R.drawable.img_package_default)
        } else {
            mBinding.ivImage.loadImage(bean.icon_url, R.drawable.img_package_default)
        }
        mBinding.tvAction.text = bean.operate_btn_tip
        mBinding.tvCount.text = bean.amount_tip
        // The description row is hidden when desc_tip or its text is null or empty. Its text is
        // still set, to an empty string in that case.
        if (TextUtils.isEmpty(bean.desc_tip?.text)) {
            mBinding.tvDesc.visibility = View.GONE
        } else {
            mBinding.tvDesc.visibility = View.VISIBLE
        }
        mBinding.tvDesc.text = bean.desc_tip?.text ?: ""
        mBinding.tvExpiryDate.text = bean.expire_tip
        mBinding.tvName.text = bean.name
        if (bean.price_tip.isNullOrEmpty()) {
            mBinding.priceTv.visibility = View.GONE
        } else {
            mBinding.priceTv.visibility = View.VISIBLE
            mBinding.priceTv.text = bean.price_tip
        }
        // The dialog is dismissed before the listener runs, so the callback can open another
        // screen without this one staying on top.
        mBinding.tvAction.setOnClickListener {
            dismiss()
            listener.invoke(bean)
        }
    }

    fun setupImmersionBar() {
        // Status-bar styling needs an Activity. With any other context the bar is left unchanged.
        if (mContext is Activity) {
            ImmersionBar.with(mContext as Activity, this).apply {
                statusBarDarkFont(true, 0.0f)
                init()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Only ivClose or the action button can close the dialog. The back key cannot.
        setCancelable(false)
        setupImmersionBar()
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }
}
