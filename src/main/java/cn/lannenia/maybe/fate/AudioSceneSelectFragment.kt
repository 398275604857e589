/*
 * Lists audio scenes page by page and opens the recording screen for a tapped scene. The inherited
 * list fragment drives paging through loadData. loadData fetches one page and either passes its
 * content and has_next flag to setDataWithLoadMore or reports the request as failed. Each response
 * updates lastPage before the data is set, and the adapter reads that flag while binding to give a
 * bottom margin only to the final row of the last page. onViewCreated reads the arguments before
 * the first refresh, so isMyself is known before any tap.
 */
package cn.lannenia.maybe.fate

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.api.StatusView
import app.base.fragment.BaseListFragment
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.audio.AudioRepository
import app.router.AppRouter
import app.util4.dp2px
import app.anim.EmptyErrorView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.AudioSceneItem
import cn.lannenia.maybe.bean.BasePageBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AudioSceneSelectFragment : BaseListFragment<AudioSceneItem, BaseViewHolder>() {
    private var activity: AppCompatActivity? = null
    private var lastPage = false
    private var isMyself = false

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.activity = activity as AppCompatActivity
    }

    override fun createAdapter(): BaseQuickAdapter<AudioSceneItem, BaseViewHolder> {
        return ListAdapter(arrayListOf())
    }

    override fun createStatusView(): StatusView {
        return EmptyErrorView.createEmptyState(mContext, "暂无可选择的场景")
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun loadData(isRefresh: Boolean, page: Int, type: Boolean) {
        AudioRepository.fetchSceneList(mContext, page, this, object : DefaultObserver<BasePageBean<AudioSceneItem>>() {
            override fun onNext(response: BasePageBean<AudioSceneItem>?) {
                super.onNext(response)
                // A null response leaves lastPage false, because null == false is false; only an
                // explicit has_next of false marks the end. The flag is set before
                // setDataWithLoadMore so that rows bound during that call see the new value.
                lastPage = response?.has_next == false
                if (response != null) {
                    setDataWithLoadMore(response.content, isRefresh, response.has_next)
                } else {
                    onRequestFailed()
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                onRequestFailed()
            }
        }, true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val item = getRawItem(position) ?: return
        // When isMyself is set, the tap is consumed and nothing opens.
        if (isMyself) {
            return
        }
        AppRouter.openAudioFateRecord(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        refresh()
    }

    private fun readArguments() {
        arguments?.let {
            val uid = it.getLong("uid")
        }
        // Read from an is_myself boolean argument, defaulting to false when that key or the
        // arguments are absent.
        isMyself = arguments?.getBoolean("is_myself") ?: false
    }

    inner class ListAdapter(data: List<AudioSceneItem>) : BaseQuickAdapter<AudioSceneItem, BaseViewHolder>(R.layout.layout_item_audio_scene, data) {
        /**
         * Converted from dp to pixels once for each adapter instance.
         */
        private val margin = dp2px(20)
        override fun convert(helper: BaseViewHolder, item: AudioSceneItem) {
            val itemView = helper.itemView
            val lp = itemView.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                // For example, with 8 rows and the last page loaded, only position 7 gets the 20
                // dp bottom margin. The else branch clears that margin on recycled views that held
                // it before.
                if (isLastPage() && helper.adapterPosition == data.size - 1) {
                    lp.bottomMargin = margin
                } else {
                    lp.bottomMargin = 0
                }
            }
            helper.setText(R.id.tv_scene, item.name)
        }


    }

    fun setLastPage(isLast: Boolean) {
        this.lastPage = isLast
    }

    fun isLastPage(): Boolean {
        return lastPage
    }
}
