/*
 * Shows a bottom-anchored dialog that pages through revenge entries for one target id, fetched by
 * RevengeListPresenter and bound row by row by an inner BaseQuickAdapter. onViewCreated starts
 * loading through startLoadData. loadData then fetches a page and reports back to the base list
 * dialog through onDataLoaded or onLoadFailed. Each row shows two users side by side, with a
 * placeholder when either one is missing, plus optional revenge and contact buttons whose schemes
 * are routed when tapped. The view binding is created in onCreateView and must exist before
 * onViewCreated wires the close button.
 */
package cn.lannenia.maybe.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import c.c.c.EmptyView
import c.c.d.j0.b.HttpObserver
import app.net.error.ApiException
import c.c.f.f0.RouteNavigator
import c.c.f.l.DialogRevengeListBinding
import c.c.f.l0.UiUtils
import c.c.f.m0.EmptyDataView
import c.c.f.n.BaseListDialog
import c.c.f.x.w0.RevengeListPresenter
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.BasePageBean
import cn.lannenia.maybe.bean.RevengeListBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Bottom-sheet list of revenge entries for one target; each row pairs the user and the related
 * user, with optional revenge and contact buttons.
 */
class RevengeListDialog() : BaseListDialog<RevengeListBean, DefaultViewHolder>() {

    // The target is kept in the arguments, so a dialog the system re-creates lists the same entries.
    private val targetId by lazy { requireArguments().getLong("target_id") }

    /**
     * Only this constructor writes target_id into the arguments. The no-argument constructor still
     * has to exist for re-creation, and reading targetId before arguments are set would throw in
     * requireArguments.
     */
    constructor(targetId: Long) : this() {
        arguments = Bundle().apply { putLong("target_id", targetId) }
    }

    companion object {
        fun show(targetId: Long, fragmentManager: FragmentManager) {

            // Any dialog already registered under the class-name tag has n() called on it before a
            // new one is added under that same tag.
            val fragment = fragmentManager.findFragmentByTag(RevengeListDialog::class.java.name) as? RevengeListDialog
            fragment?.n()

            RevengeListDialog(targetId).show(fragmentManager, RevengeListDialog::class.java.name)
        }
    }

    override fun createAdapter(): BaseQuickAdapter<RevengeListBean, DefaultViewHolder> {
        return ListAdapter(arrayListOf())
    }

    private val presenter: RevengeListPresenter by lazy { RevengeListPresenter(this) }

    private lateinit var mBinding: DialogRevengeListBinding

    /**
     * The page number and refresh flag come from the base list dialog and are handed straight to
     * the presenter and to onDataLoaded.
     */
    override fun loadData(refresh: Boolean, page: Int, isFirst: Boolean) {
        presenter.getRevengeList(mContext, targetId, page, object : HttpObserver<BasePageBean<RevengeListBean>>() {
            override fun onNext(bean: BasePageBean<RevengeListBean>?) {
                super.onNext(bean)
                // A null bean and an empty content list both go to onLoadFailed, the same path as
                // an API error, instead of reaching onDataLoaded with no rows.
                if (bean?.content.isNullOrEmpty()) {
                    onLoadFailed()
                } else {
                    onDataLoaded(bean?.content, refresh, false)
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                onLoadFailed()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here in onCreate, before the dialog window is built, for the
        // no-frame style and bottom animation to apply.
        setStyle(STYLE_NO_FRAME, R.style.dialog_bottom_anim)
    }

    override fun createEmptyView(): EmptyView {
        return EmptyDataView(context, "暂无可复仇的对象", R.drawable.default_img_no_message)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DialogRevengeListBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // Child clicks only arrive for the two views registered in convert, so the position
        // belongs to a bound row.
        val bean = getItem(position)
        when (view.id) {
            R.id.revenge_tv -> {
                UiUtils.trackClick(this, -2901, 5)
                // If the entry has no revenge_button, the scheme passed here is null.
                RouteNavigator.navigate(bean.revenge_button?.scheme)
            }
            R.id.contact_tv -> {
                UiUtils.trackClick(this, -2902, 5)
                RouteNavigator.navigate(bean.contact_button?.scheme)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // This sizing runs on every resume. With a screen height of 2000 pixels the window height
        // becomes 1200 (0.60 × 2000, truncated by toInt).
        dialog?.window?.run {
            // full width, 60% of the screen height, anchored to the bottom
            val params = attributes
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = (MainApplication.getAppContext().getScreenHeight() * 0.60).toInt()
            params?.gravity = Gravity.BOTTOM
            attributes = params
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mBinding is only valid here because onCreateView has already inflated it.
        mBinding.closeView.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View?) {
                n()
            }
        })
        // The exposure is tracked once per view creation, before the first page is requested.
        UiUtils.trackExposure(this, -2903, 5)
        startLoadData()
    }


    private inner class ListAdapter(data: MutableList<RevengeListBean>) :
        BaseQuickAdapter<RevengeListBean, DefaultViewHolder>(R.layout.item_revenge_list, data) {
        override fun convert(helper: DefaultViewHolder, bean: RevengeListBean?) {
            // Rows come from server data that may hold nulls, so a null bean leaves the recycled
            // row as it was.
            if (bean == null) return
            if (bean.user != null) {
                helper.setText(R.id.nick_left_tv, UiUtils.orDefault(bean.user.nick_name, ""))
                    .getView<NetImageView>(R.id.avatar_left_iv)
                    .loadImage(bean.user.avatar, R.drawable.icon_avatar_default)
            } else {
                // When a side has no user, the row shows fixed placeholder text and a local icon
                // in place of a network avatar.
                helper.setText(R.id.nick_left_tv, "未种植")
                    .getView<NetImageView>(R.id.avatar_left_iv)
                    .setImageResource(R.drawable.icon_revenge_no_plant)
            }

            if (bean.relate_user != null) {
                helper.setText(R.id.nick_right_tv, UiUtils.orDefault(bean.relate_user.nick_name, ""))
                    .getView<NetImageView>(R.id.avatar_right_iv)
                    .loadImage(bean.relate_user.avatar, R.drawable.icon_avatar_default)
            } else {
                helper.setText(R.id.nick_right_tv, "未种植")
                    .getView<NetImageView>(R.id.avatar_right_iv)
                    .setImageResource(R.drawable.icon_revenge_no_plant)
            }

            if (bean.revenge_button != null) {
                // The button exposure uses the same tracking ids as the matching click in
                // onItemChildClick. It fires each time a row that has the button is bound.
                UiUtils.trackExposure(this@RevengeListDialog, -2901, 5)
                helper.setVisible(R.id.revenge_tv, true)
                    .setText(R.id.revenge_tv, UiUtils.orDefault(bean.revenge_button.button_title, ""))
            } else {
                // Both branches must set visibility, because recycled rows would otherwise keep
                // the previous row's button state.
                helper.setGone(R.id.revenge_tv, false)
            }

            if (bean.contact_button != null) {
                UiUtils.trackExposure(this@RevengeListDialog, -2902, 5)
                helper.setVisible(R.id.contact_ll, true)
                    .setText(R.id.contact_tv, UiUtils.orDefault(bean.contact_button.button_title, ""))
            } else {
                helper.setGone(R.id.contact_ll, false)
            }
            // Without this registration, onItemChildClick would never receive taps on these two
            // views.
            helper.addOnClickListener(R.id.revenge_tv, R.id.contact_tv)
        }
    }
}
