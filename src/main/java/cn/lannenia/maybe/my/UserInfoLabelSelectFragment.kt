/*
 * Shows every label returned by the server as a wrapping flow of tags. Labels whose titles match
 * the list passed in the arguments start out marked, and the user can toggle labels up to a limit
 * the server sends. onViewCreated reads the arguments before it starts refresh, so loadData can
 * mark the matching labels and set the count and the limit that onItemClick checks later. Each
 * accepted change in count goes to the callback set through setOnSelectedListener.
 * getSelectedTitles reads the final choice back from the list.
 */
package cn.lannenia.maybe.my

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.api.StatusView
import app.base.fragment.BaseListFragment
import app.lifecycle.LifecycleBinder
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.util4.dp
import app.util4.getFragmentColor
import app.util4.showFragmentToast
import app.anim.EmptyErrorView
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.UserInfo
import cn.lannenia.maybe.bean.UserInfoLabelWrapper
import cn.lannenia.maybe.view.HeaderSupportFlexboxLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap

/**
 * 用户标签选择器
 * 带数据刷新
 * 带输入参数，已选中的标签
 * 带数据回传，已选中的数量与最大可选数量
 */
class UserInfoLabelSelectFragment : BaseListFragment<UserInfo.UserLabel, BaseViewHolder>() {

    /**
     * Called with the current count and the limit, once after the labels load and again after each
     * accepted tap.
     */
    private var onSelected: ((selected: Int, max: Int) -> Unit)? = null
    /**
     * Starts as the number of labels passed in, not the number that matched the server list, and
     * changes by one on each accepted tap.
     */
    private var selectedCount = 0
    /**
     * Stays 0 until the response arrives, so a tap that would select a label before then is
     * rejected.
     */
    private var maxSelected = 0
    //传入的已选中标签
    private var labels: List<UserInfo.UserLabel> = arrayListOf()

    override fun createAdapter(): BaseQuickAdapter<UserInfo.UserLabel, BaseViewHolder> {
        return LabelAdapter(ArrayList())
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Row direction with wrapping makes the labels flow left to right and break onto new lines
        // like tags.
        return HeaderSupportFlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP)
    }

    override fun isPullRefreshEnabled(): Boolean {
        return false
    }

    override fun createStatusView(): StatusView {
        return EmptyErrorView.createEmptyAboutMessage(mContext)
    }

    /**
     * Reads the selected flags as they are now, so it reflects every accepted tap, not just the
     * initial marks.
     */
    fun getSelectedTitles(): List<String> {
        return dataList.filter { it.selected }.map { it.title }
    }

    private fun initViews() {
        // A missing argument leaves an empty list, so no server label starts out selected.
        labels = arguments?.getParcelableArrayList<UserInfo.UserLabel>("user_label_list") ?: arrayListOf()
        refreshLayout?.setBackgroundColor(getFragmentColor(R.color.color_f4f4f4))
        refreshLayout?.setPadding(10.dp(), 0, 10.dp(), 0)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        //如果点击后超过标签上限则提示并不处理
        getRawItem(position)?.apply {
            val temp: Int
            if (selected) {
                temp = selectedCount - 1
            } else {
                temp = selectedCount + 1
            }
            if (temp > maxSelected) {
                showFragmentToast("最多可选择${maxSelected}个标签")
                return
            }
            selectedCount = temp
            selected = !selected
            // The payload makes convertPayloads update only the selected state instead of
            // rebinding the whole item.
            notifyItemChangedWithPayload(position, REFRESH_SELECTED)
            onSelected?.invoke(selectedCount, maxSelected)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must come before refresh, because loadData compares server titles with the
        // labels read here.
        initViews()
        refresh()
    }

    //通过接口获取全部的标签，和最大能选择的数量
    override fun loadData(isRefresh: Boolean, offset: Int, isReload: Boolean) {
        LifecycleBinder.subscribeWithProvider(this,
            ApiClient.getInstance()
                .request(ApiEndpoints.allLabelsUrl,
                    CommonParams.Builder().build(mContext),
                    ResponseTypeToken(UserInfoLabelWrapper::class.java)),
            object : DefaultObserver<UserInfoLabelWrapper>() {
                override fun onNext(wrapper: UserInfoLabelWrapper?) {
                    super.onNext(wrapper)
                    // An empty or missing label list is handled like a failed request.
                    if (wrapper?.labels.isNullOrEmpty()) {
                        onRequestFailed()
                    } else {
                        // Matching is by title, so a label passed in counts as selected only if a
                        // server label has the same title.
                        val selectedTitles = labels.map { it.title }
                        //把选择的总数放在里面
                        selectedCount = selectedTitles.size
                        maxSelected = wrapper?.max_selected_cnt ?: 0
                        // Reports the starting count and limit before the list is filled, so the
                        // host can show them right away.
                        onSelected?.invoke(selectedCount, maxSelected)
                        wrapper?.labels?.forEach {
                            it.selected = selectedTitles.contains(it.title)
                        }
                        // The final false is passed straight to the base list along with
                        // isRefresh.
                        setDataWithLoadMore(wrapper?.labels, isRefresh, false)
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    onRequestFailed()
                }
            })
    }

    fun setOnSelectedListener(onSelected: (selected: Int, max: Int) -> Unit) {
        this.onSelected = onSelected
    }

    inner class LabelAdapter(data: List<UserInfo.UserLabel>) :
        BaseQuickAdapter<UserInfo.UserLabel, BaseViewHolder>(R.layout.layout_user_label_item, data) {

        /**
         * On a partial update, only the selected state of tv_label changes; the title text set in
         * convert is left as it is.
         */
        override fun convertPayloads(helper: BaseViewHolder, item: UserInfo.UserLabel?, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)
            for (payload in payloads) {
                when (payload) {
                    REFRESH_SELECTED -> {
                        item?.run {
                            val labelView = helper.getView<TextView>(R.id.tv_label)
                            labelView.isSelected = item.selected
                        }
                    }
                }
            }
        }

        override fun convert(helper: BaseViewHolder, item: UserInfo.UserLabel) {
            helper.setText(R.id.tv_label, item.title)
            val labelView = helper.getView<TextView>(R.id.tv_label)
            labelView.isSelected = item.selected
        }
    }

    companion object {
        private const val REFRESH_SELECTED = "REFRESH_SELECTED"
    }
}
