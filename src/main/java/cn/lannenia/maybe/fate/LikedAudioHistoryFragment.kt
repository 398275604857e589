/*
 * Shows a paged list of entries from people who liked the user's audio, each with the user's
 * avatar, nickname, a reminder tip and a time tip. Tapping a row opens that user's profile.
 * onViewCreated starts the first refresh, and loadData requests each page from
 * AudioRepository.fetchLikedAudios and hands it to setDataWithLoadMore. No audio is played in this
 * list.
 */
package cn.lannenia.maybe.fate

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.EmptyErrorView
import app.audio.AudioRepository
import app.ads.api.StatusView
import app.base.fragment.BaseListFragment
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.bundle.BundleFactory
import app.util4.dp2px
import com.fondesa.recyclerviewdivider.DividerDecoration
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.AudioLikedItem
import cn.lannenia.maybe.bean.BasePageBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LikedAudioHistoryFragment : BaseListFragment<AudioLikedItem, BaseViewHolder>() {
    private var activity: AppCompatActivity? = null

    override fun createAdapter(): BaseQuickAdapter<AudioLikedItem, BaseViewHolder> {
        return ListAdapter(arrayListOf())
    }

    override fun createStatusView(): StatusView {
        return EmptyErrorView.createEmptyFateView(mContext,"暂无缘分记录\n快去录制更多好听的声音吧~")
    }


    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val builder = DividerDecoration.builder(mContext)
        builder.asSpace()
        builder.size(dp2px(30))
        return builder.build()
    }


    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.activity = activity as AppCompatActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A tap anywhere on a row opens the "/me/info" route with a uid bundle for that row's user.
     * Rows whose user_info is null do nothing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val item = this.getRawItem(position) ?: return
               item.user_info?.run {
                    val arg = BundleFactory.buildUidBundle(this.uid)
                    AppRouter.navigateRoute("/me/info", arg)
                }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.readArguments()
        this.refresh()
    }

    private fun readArguments() {
        val uid = this.arguments?.getLong("uid")
        val isMySelf = this.arguments?.getBoolean("is_myself")

    }


    /**
     * pageIndex comes from the base list's paging. A null bean and an API error both go to
     * onRequestFailed.
     */
    override fun loadData(isRefresh: Boolean, pageIndex: Int, fromCache: Boolean) {
        AudioRepository.fetchLikedAudios(mContext, pageIndex, this, object : DefaultObserver<BasePageBean<AudioLikedItem>>() {
            override fun onNext(bean: BasePageBean<AudioLikedItem>?) {
                super.onNext(bean)

                if (bean != null) {
                    // has_next tells the base list whether another page can be loaded when the
                    // user scrolls further.
                    this@LikedAudioHistoryFragment.setDataWithLoadMore(bean.content, isRefresh, bean.has_next)
                } else {
                    this@LikedAudioHistoryFragment.onRequestFailed()
                }
            }

            override fun onError(exception: ApiException?) {
                super.onError(exception)
                this@LikedAudioHistoryFragment.onRequestFailed()
            }
        })
    }

    /**
     * Binds each liked entry. A null item binds nothing, and a null user_info skips the nickname
     * and avatar. The avatar is loaded square, with icon_avatar_default as the default drawable.
     */
    inner class ListAdapter(data: kotlin.collections.MutableList<AudioLikedItem>) : BaseQuickAdapter<AudioLikedItem, BaseViewHolder>(R.layout.layout_item_liked_audio_history, data) {
        override fun convert(helper: BaseViewHolder, item: AudioLikedItem?) {
            if (item != null) {
                item.user_info?.run {
                    helper.setText(R.id.tv_nick, this.nick_name)
                    helper.getView<NetImageView>(R.id.iv_avatar).loadSquare(this.avatar, R.drawable.icon_avatar_default)
                }

                // setText returns the holder, which lets the time tip be set in the same chain.
                helper.setText(R.id.tv_desc,item.love_remind_tip)
                        .setText(R.id.tv_time,item.time_tip)
            }
        }
    }

}
