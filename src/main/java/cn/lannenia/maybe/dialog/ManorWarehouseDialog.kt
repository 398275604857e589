/*
 * Shows a bottom-sheet grid of the props owned in the manor and lets the user use one from its
 * action button. The whole list is fetched in one request, with setData told there is no next
 * page. Tapping a row's action either uses the prop at once, for direct-use props, or shows its
 * description in a tips dialog. The result of using a prop goes back to the caller through the
 * constructor callback, which gets the update bean and a tip string on success, or nulls and the
 * error message on failure.
 */
package cn.lannenia.maybe.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.api.request.ManorApi
import app.ui.binding.DialogManorCommonListBinding
import app.dialog.BaseListFragment
import app.dialog.PropsTipsDialog
import app.util4.firstNonEmpty
import app.util4.dp2px
import app.util4.logClickEventHost
import app.util4.logViewEventHost
import app.anim.EmptyErrorView
import app.ads.api.StatusView
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.my.model.bean.ManorLand
import cn.lannenia.maybe.my.model.bean.ManorProps
import cn.lannenia.maybe.my.model.bean.ManorUpdateBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration

/**
 * 牧场拥有的道具/资产列表
 */
class ManorWarehouseDialog(private val mOnUseProps: ((ManorLand?, ManorUpdateBean?, String?) -> Unit) = { _, _, _ -> }) : BaseListFragment<ManorProps, DefaultViewHolder>() {

    private val viewModel by lazy { ManorApi(mContext) }
    // Inflated lazily from the fragment's layoutInflater on first access; onCreateView returns
    // this same root.
    private val binding by lazy { DialogManorCommonListBinding.inflate(layoutInflater) }
    // Null when the fragment has no activity at first access, and in that case a non-direct-use
    // tap shows nothing.
    private val confirmDialog by lazy { activity?.let { PropsTipsDialog(it) } }

    companion object {
        /**
         * Any dialog already shown under the class-name tag is dismissed before the new one is
         * shown with the given callback.
         */
        fun show(fragmentManager: FragmentManager, onUseProps: (ManorLand?, ManorUpdateBean?, String?) -> Unit) {
            val delFragment =
                fragmentManager.findFragmentByTag(ManorWarehouseDialog::class.java.name) as? ManorWarehouseDialog
            delFragment?.dismiss()
            val dialogFragment = ManorWarehouseDialog(onUseProps)
            dialogFragment.show(fragmentManager, ManorWarehouseDialog::class.java.name)
        }
    }

    override fun createAdapter(): BaseQuickAdapter<ManorProps, DefaultViewHolder> =
        PropsListAdapter(arrayListOf())

    override fun createEmptyView(): StatusView {
        return EmptyErrorView.createEmptyView(mContext, "你的仓库暂无道具哦～")
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Two columns, so props appear in pairs with 13dp of space between cells.
        return GridLayoutManager(mContext, 2)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return DividerDecoration.builder(mContext).run {
            asSpace()
            size(13.dp2px())
            build()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.trans_dialog_bottom_anim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val manorProps = adapter.getItem(position) as? ManorProps
        manorProps?.let {
            when (view.id) {
                // Only the action button is handled, because the adapter registers only action_tv
                // as a child click target.
                R.id.action_tv -> {
                    if (it.isDirectUse()) {
                        logClickEventHost(-3014, 16)
                        useProps(manorProps, position)
                    } else {
                        // The callback given to showTips dismisses this warehouse dialog as well.
                        confirmDialog?.showTips(it.desc) {
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.let {
            val wlp = it.attributes
            wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp?.height =
                (MainApplication.getAppContext().getCachedDeviceType() * 0.6).toInt()
            wlp?.gravity = Gravity.BOTTOM
            it.attributes = wlp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleTxt.setText("仓库")
        binding.closeImg.setOnClickListener { dismiss() }
        logViewEventHost(-3013, 16)
        refresh()
    }

    // page and isSilent are not used: every load fetches the full list, and hasNext is false, so
    // only one page is requested.
    override fun loadData(isRefresh: Boolean, page: Int, isSilent: Boolean) {
        viewModel.loadProps("", false, object : DefaultObserver<List<ManorProps>?>() {
            override fun onNext(data: List<ManorProps>?) {
                if (data == null) {
                    onLoadFailed()
                } else {
                    setData(data, isRefresh, false)
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                onLoadFailed()
            }
        })
    }

    inner class PropsListAdapter(data: List<ManorProps>) :
        BaseQuickAdapter<ManorProps, DefaultViewHolder>(R.layout.item_manor_props, data) {

        override fun convert(helper: DefaultViewHolder, item: ManorProps?) {
            item?.let {
                helper.getView<NetImageView>(R.id.props_iv)
                    .loadSquare(it.icon, R.drawable.img_loading_placeholder)
                // firstNonEmpty supplies defaults for missing values: blank text fields, a count
                // of 0 shown as "剩余:0", and a button label of "详情".
                helper.setText(R.id.name_tv, it.name.firstNonEmpty(""))
                    .setText(R.id.grown_time_tv, it.effect_amount.firstNonEmpty(""))
                    .setText(R.id.validity_period_tv, it.effective_time.firstNonEmpty(""))
                    .setText(R.id.count_tv, "剩余:${it.count.firstNonEmpty(0)}")
                    .setText(R.id.action_tv, it.btn_desc.firstNonEmpty("详情"))
                helper.addOnClickListener(R.id.action_tv)
            }
        }
    }

    // position is the one captured at click time. If the list changes before the response arrives,
    // removeItem can affect a different row. Missing ids are sent as -1, and is_free counts as
    // true only when it is exactly true.
    fun useProps(manorProps: ManorProps, position: Int) {
        viewModel.stealCrop(manorProps.data_id.firstNonEmpty(-1L),
            -1L,
            manorProps.goods_id.firstNonEmpty(-1L),
            manorProps.goods_type.firstNonEmpty(""),
            manorProps.sub_type.firstNonEmpty(""),
            manorProps.is_free == true,
            object :DefaultObserver<ManorUpdateBean>(){
                override fun onNext(bean: ManorUpdateBean?) {
                    super.onNext(bean)
                    // The row is removed only when the prop's count was 1 before use. For larger
                    // counts the displayed count is not changed here; for example, 3 still shows
                    // "剩余:3".
                    if (manorProps.count == 1){
                        removeItem(position)
                    }
                    // Only energy props get a success tip; other props pass an empty string.
                    val tips = if (manorProps.isEnergy()) "补充成功" else ""
                    mOnUseProps.invoke(null,bean,tips)
                }
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    // On failure both the land and the bean are null, and the tip carries the
                    // error message, which may be null.
                    mOnUseProps.invoke(null,null,e?.message)
                }
            })
    }

}
