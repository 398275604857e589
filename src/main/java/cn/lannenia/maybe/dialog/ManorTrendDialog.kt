/*
 * Shows a bottom-sheet dialog that lists one manor's recent trends page by page and opens a
 * trend's link when it is tapped. The manor id is stored in the fragment arguments, so a
 * re-created dialog queries the same manor. The base list fragment drives loading through
 * loadData, which passes the cursor from the previous response to the next request. The rows come
 * from the inner adapter, and a tap routes the row's scheme_url and closes the dialog only if the
 * router accepts it.
 */
package cn.lannenia.maybe.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.tracking.EventTracker
import app.core.time.DateUtils
import app.api.request.ManorApi
import app.ui.binding.DialogManorCommonListBinding
import app.dialog.BaseListFragment
import app.router.SchemeRouter
import app.util4.dp2px
import app.anim.EmptyErrorView
import app.ads.api.StatusView
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.BasePageBean
import cn.lannenia.maybe.my.model.bean.ManorTrend
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration

/**
 * 牧场动态弹窗
 */
class ManorTrendDialog() : BaseListFragment<ManorTrend, DefaultViewHolder>() {

    // The manor id is kept in the arguments, so a dialog the system re-creates lists the same
    // manor's trends.
    private val manorId by lazy { requireArguments().getLong("manor_id") }

    /**
     * The secondary constructor writes the id into a fresh arguments Bundle, so the no-arg
     * constructor stays usable when the system re-creates the fragment.
     */
    constructor(manorId: Long) : this() {
        arguments = Bundle().apply { putLong("manor_id", manorId) }
    }

    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it, so onViewCreated can use
     * it without a check.
     */
    private lateinit var binding: DialogManorCommonListBinding
    private val viewModel by lazy { ManorApi(mContext) }
    /**
     * Opaque paging token returned by the server. It is empty for the first page and replaced
     * after each successful response.
     */
    private var pageCursor = ""

    companion object {
        /**
         * Any instance already shown under the class-name tag is dismissed first, so at most one
         * trends dialog is open from this call.
         */
        fun show(manorId: Long, fragmentManager: FragmentManager) {
            val delFragment =
                fragmentManager.findFragmentByTag(ManorTrendDialog::class.java.name) as? ManorTrendDialog
            delFragment?.dismiss()
            val dialogFragment = ManorTrendDialog(manorId)
            dialogFragment.show(fragmentManager, ManorTrendDialog::class.java.name)
        }
    }

    override fun createAdapter(): BaseQuickAdapter<ManorTrend, DefaultViewHolder> =
        ManorTrendAdapter(arrayListOf())

    override fun createEmptyView(): StatusView {
        return EmptyErrorView.createEmptyView(mContext, getString(R.string.not_dynamic_condition))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bottom animation style supplies the slide-in look and transparent background.
        setStyle(STYLE_NO_FRAME, R.style.trans_dialog_bottom_anim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogManorCommonListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The window size is reapplied on every resume. The width fills the screen, and the height is
     * 0.6 times getCachedDeviceType() truncated to an int; for example, 1999 gives 1199.4, which
     * becomes 1199.
     */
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
        binding.titleTxt.setText(getString(R.string.trend))
        binding.closeImg.setOnClickListener { dismiss() }
        binding.rvList.addItemDecoration(
            DividerDecoration.builder(mContext).run {
                asSpace()
                size(15.dp2px())
                build()
            }
        )
        binding.rvList.adapter = mAdapter
        // The row is type-checked before use, so a non-ManorTrend item is ignored. The dialog
        // stays open when handleUri returns false, for example for a null or unrecognised
        // scheme_url.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item is ManorTrend) {
                val isHandled = SchemeRouter.handleUri(item.scheme_url, null)
                if (isHandled) {
                    dismiss()
                }
            }
        }

        // The first load starts only after the adapter and decoration are attached to the list.
        refresh()
        // 牧场-动态
        EventTracker.logEvent(mContext, -3016, 16)
    }

    override fun loadData(isRefresh: Boolean, page: Int, isSilent: Boolean) {
        // A request for page 1 or lower clears the cursor, so a refresh never continues from the
        // last page's token.
        if (page <= 1) {
            pageCursor = ""
        }
        viewModel.loadManorTrends(manorId, page, pageCursor, object : DefaultObserver<BasePageBean<ManorTrend>?>() {
            override fun onNext(data: BasePageBean<ManorTrend>?) {
                // A null body is treated like an error, so the list shows its failure state
                // instead of staying in loading.
                if (data == null) {
                    onLoadFailed()
                } else {
                    // The cursor is saved before setData so that a load triggered while binding
                    // the new rows already uses it; has_next tells the list whether more pages may
                    // be requested.
                    pageCursor = data.page_cursor
                    setData(
                        data.content,
                        isRefresh,
                        data.has_next
                    )
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                onLoadFailed()
            }
        })
    }

    inner class ManorTrendAdapter(data: List<ManorTrend>) :
        BaseQuickAdapter<ManorTrend, DefaultViewHolder>(R.layout.item_manor_trend, data) {

        /**
         * Optional fields collapse their views: a null or blank header_tip or desc_tip hides that
         * text with GONE, and a create_time of 0 or less hides the time.
         */
        override fun convert(holder: DefaultViewHolder, item: ManorTrend?) {
            item?.let {
                val timeView = holder.getView<TextView>(R.id.time_txt)
                val avatarView = holder.getView<NetImageView>(R.id.avatar_img)
                avatarView.loadImage(
                    it.icon_url,
                    R.drawable.icon_avatar_default
                )
                val headTxt = holder.getView<TextView>(R.id.header_txt)
                if (it.header_tip.isNullOrBlank()) {
                    headTxt.visibility = View.GONE
                } else {
                    headTxt.visibility = View.VISIBLE
                    headTxt.text = it.header_tip
                }
                val nickTxt = holder.getView<TextView>(R.id.nick_txt)
                nickTxt.text = it.title_tip
                val titleTxt = holder.getView<TextView>(R.id.desc_txt)
                if (it.desc_tip.isNullOrBlank()) {
                    titleTxt.visibility = View.GONE
                } else {
                    titleTxt.visibility = View.VISIBLE
                    titleTxt.text = it.desc_tip
                }
                if (it.create_time > 0) {
                    timeView.visibility = View.VISIBLE
                    timeView.text = DateUtils.getSimpleRelativeTime(it.create_time)
                } else {
                    timeView.visibility = View.GONE
                }
                // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without a
                // link keep the same width. The arrow shows only for a non-null, non-blank
                // scheme_url.
                holder.getView<ImageView>(R.id.arrow_img).visibility =
                    if (it.scheme_url?.isNotBlank() == true) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
