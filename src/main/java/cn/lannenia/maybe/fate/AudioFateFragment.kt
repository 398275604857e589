/*
 * Shows a paged list of recommended voice recordings for one topic and plays them in place.
 * loadData sends the current topicId with each page request. Every answer may replace the topic
 * list kept for the scene dialog and the selected topic shown in the header, and a scene chosen in
 * that dialog sets topicId and reloads. One lazily created player is shared by all rows; it is
 * stopped on each load and when the view goes away.
 */
package cn.lannenia.maybe.fate

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.AudioRepository
import app.base.fragment.BaseListFragment
import app.bundle.BundleFactory
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.team.media.PathTrackingAudioPlayer
import app.ui.binding.FragmentAudioFateBinding
import app.util4.showFragmentToast
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.AudioFateItem
import cn.lannenia.maybe.bean.AudioRecommendItemWrapper
import cn.lannenia.maybe.bean.AudioSceneItem
import cn.lannenia.maybe.dialog.SelectFateSceneDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 交友神器: the voices recommended for one scene, a page at a time. The server picks the scene
 * until the user changes it; a voice plays on tap, its owner's profile and chat open from the row.
 */
class AudioFateFragment : BaseListFragment<AudioFateItem, BaseViewHolder>() {
    private lateinit var binding: FragmentAudioFateBinding
    private lateinit var appCompatActivity: AppCompatActivity
    private var topicId = 0L
    private var topics: List<AudioSceneItem> = emptyList()

    /**
     * Built on first use, which needs onAttach to have stored the activity first.
     */
    private val audioController: PathTrackingAudioPlayer by lazy { PathTrackingAudioPlayer(appCompatActivity) }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        appCompatActivity = activity as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAudioFateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener { appCompatActivity.finish() }
        binding.tvFateHistory.setOnClickListener { AppRouter.navigateRoute("/me/audio_fate_history", null) }
        binding.llChangeScene.setOnClickListener {
            // The current topicId and the topics from the last answer seed the dialog; picking one
            // stores its id for the next loadData call.
            SelectFateSceneDialog.show(topicId, topics, childFragmentManager, { scene ->
                topicId = scene.id
                binding.tvScene.text = scene.name
                refresh()
            }, {})
        }
        refresh()
    }

    override fun createAdapter(): BaseQuickAdapter<AudioFateItem, BaseViewHolder> = ListAdapter(arrayListOf())

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(mContext)

    override fun loadData(isRefresh: Boolean, page: Int, fromCache: Boolean) {
        AudioRepository.fetchRecommendedAudios(mContext, page, topicId, this, object : DefaultObserver<AudioRecommendItemWrapper>() {
            override fun onNext(wrapper: AudioRecommendItemWrapper?) {
                if (wrapper == null) {
                    // A null answer is handled like a failed request.
                    onRequestFailed()
                    return
                }
                // Null fields leave the previous topics and topic in place; a non-null
                // default_topic overrides topicId, including one the user picked.
                wrapper.topic_items?.let { topics = it }
                wrapper.default_topic?.let {
                    topicId = it.id
                    binding.tvScene.text = it.name
                }
                // Stops any voice before the rows are replaced, so nothing keeps playing for a row
                // that is being swapped out.
                audioController.stop()
                // page > 1 tells the base list to append. A missing content list counts as an
                // empty page, and has_next decides whether more can load.
                setDataWithLoadMore(wrapper.content ?: emptyList(), page > 1, wrapper.has_next)
                // The empty view and the server's no-topic message appear only for an empty first
                // page; an empty later page keeps the rows already shown.
                if (page == 1 && wrapper.content.isNullOrEmpty()) {
                    binding.emptyView.showEmpty()
                    wrapper.no_topic_toast_msg?.let { showFragmentToast(it) }
                } else {
                    binding.emptyView.hide()
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                onRequestFailed()
                e?.message?.let { showFragmentToast(it) }
            }
        })
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // Clicks on a row without a loaded item or user_info do nothing, even on the audio part.
        val item = getRawItem(position) ?: return
        val user = item.user_info ?: return
        when (view.id) {
            R.id.iv_avatar -> AppRouter.navigateRoute("/me/info", BundleFactory.buildUidBundle(user.uid))
            R.id.iv_chat -> AppRouter.openSingleChat(user.nick_name, user.avatar, user.im_account?.accid, user.uid, "AUDIO_FATE")
            // Tapping the voice that is playing stops it; otherwise play is called with this row's
            // URL.
            R.id.ll_audio -> if (audioController.isPlaying(item.voice_url)) audioController.stop() else audioController.play(item.voice_url, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        audioController.stop()
    }

    inner class ListAdapter(data: MutableList<AudioFateItem>) : BaseQuickAdapter<AudioFateItem, BaseViewHolder>(R.layout.layout_item_audio_fate_history, data) {
        override fun convert(helper: BaseViewHolder, item: AudioFateItem?) {
            item ?: return
            item.user_info?.let {
                helper.setText(R.id.tv_nick, it.nick_name)
                helper.getView<NetImageView>(R.id.iv_avatar).loadSquare(it.avatar, R.drawable.icon_avatar_default)
            }
            // Integer division drops the remainder, so 59999 ms shows 59″.
            helper.setText(R.id.tv_duration, "${item.duration_ms / 1000}″")
            helper.addOnClickListener(R.id.ll_audio, R.id.iv_chat, R.id.iv_avatar)
        }
    }
}
