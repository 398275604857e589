/*
 * Shows the user's recorded voice clips as a paged list, one row per topic, where each row can
 * play or stop its clip and offers a re-record button. Pages come from
 * AudioRepository.fetchRecordList and go into the base list's adapter. Row taps drive one shared
 * PathTrackingAudioPlayer, whose listener maps the playing path back to a row through
 * voiceUrlPositions and repaints only that row with payload 257. An AudioFateReplySavedPayload
 * event reloads the list, and playback stops when the view is destroyed, when the fragment becomes
 * invisible, or when page 1 is reloaded.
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
import app.ads.api.StatusView
import app.base.fragment.BaseListFragment
import app.ui.binding.FragmentMyAudioFateBinding
import app.events.AudioFateReplySavedPayload
import app.audio.AudioRepository
import app.router.AppRouter
import app.util4.getAppColor
import app.util4.dp2px
import app.util4.logClickEventFrameId
import app.util4.logViewEventFrame
import app.util4.showFragmentToast
import app.anim.EmptyErrorView
import app.team.media.AudioItem
import app.team.media.AudioPlayer
import app.team.media.PathTrackingAudioPlayer
import app.util2.DensityUtils
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.AudioRecordListWrapper
import cn.lannenia.maybe.bean.AudioSceneFateItem
import cn.lannenia.maybe.bean.AudioSceneItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import pl.droidsonroids.gif.GifDrawable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pl.droidsonroids.gif.GifImageView

class MyAudioFateFragment : BaseListFragment<AudioSceneFateItem, BaseViewHolder>() {

    /**
     * Set in onAttach. Both the lazy audioPlayer and the close button depend on it, so neither may
     * be used before the fragment is attached.
     */
    lateinit var appCompatActivity: AppCompatActivity
    lateinit var mBinding: FragmentMyAudioFateBinding
    /**
     * Becomes true once a response reports has_next false, and false again on a null response. It
     * is set before the data reaches the adapter, so convert already sees the new value when
     * padding the last row.
     */
    private var isLastPage = false
    /**
     * Holds the latest response's message and becomes null when the response is null. While it is
     * non-blank, the record button shows it as a toast instead of opening scene selection.
     */
    private var noTopicToastMsg: String? = ""
    /**
     * Maps a voice URL to the adapter position where its playback started. An entry is added
     * before each play call and removed when that clip ends. Two rows with the same URL share one
     * entry, so the later tap wins.
     */
    private val voiceUrlPositions = mutableMapOf<String, Int>()

    override fun getLayoutId(): Int = 0

    override fun createStatusView(): StatusView =
        EmptyErrorView.createEmptyView(mContext, "你还没有录制声音\n先去录制好听的声音吧~")

    override fun createAdapter(): BaseQuickAdapter<AudioSceneFateItem, BaseViewHolder> =
        ListAdapter(mutableListOf())

    override fun createLayoutManager(): RecyclerView.LayoutManager =
        LinearLayoutManager(mContext)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        appCompatActivity = activity as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentMyAudioFateBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Leave room for the status bar above the content
        mBinding.root.setPadding(0, DensityUtils.getStatusBarHeight(mContext), 0, 0)
        // Registered here and unregistered in onDestroyView, so reload events only arrive while
        // the view exists.
        EventBus.getDefault().register(this)
        bindListeners()
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping here keeps player callbacks from repainting rows after the view is gone.
        audioPlayer.stop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshListEvent(event: AudioFateReplySavedPayload) {
        onRefresh()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // A position with no item is ignored.
        val audioItem = getRawItem(position) ?: return
        when (view.id) {
            R.id.tv_record -> {
                // Rows under review have no re-record action, so a tap on them does nothing.
                if (!audioItem.isVerifying()) {
                    logClickEventFrameId(-201, 12)
                    AppRouter.openAudioFateRecord(
                        AudioSceneItem(
                            audioItem.topic_id,
                            audioItem.topic_name
                        )
                    )
                }
            }
            R.id.ll_audio -> {
                val audioPath = audioItem.voice_url
                // Tapping the row that is playing stops it. Any other tap, including one on a
                // blank URL, goes to play, which also switches playback away from a row that was
                // already playing.
                if (!audioPath.isNullOrBlank() && audioPlayer.isCurrentPath(audioPath))
                    audioPlayer.stop()
                else {
                    // The position is stored before play so that the first progress callback can
                    // already find its row.
                    audioItem.voice_url?.let { voiceUrlPositions[it] = position }
                    audioPlayer.play(audioItem.voice_url, playListener)
                }
            }
        }

    }

    /**
     * Lazy because appCompatActivity only exists after onAttach. playListener is declared later
     * but is already initialized when the first access runs this block.
     */
    private val audioPlayer: PathTrackingAudioPlayer by lazy {
        PathTrackingAudioPlayer(appCompatActivity).apply {
            setPlayListener(playListener)
        }
    }

    private val playListener = object : AudioPlayer.AudioPlayListener {

        override fun onAudioControllerReady(audioItem: AudioItem?) {

        }

        override fun updatePlayingProgress(audioItem: AudioItem?, progress: Long) {
            audioItem ?: return
            // A path with no stored position falls back to -1, which updatePlayState drops because
            // there is no item at -1.
            updatePlayState(true, progress, voiceUrlPositions[audioItem.path] ?: -1)
        }

        override fun onEndPlay(audioItem: AudioItem?) {
            audioItem ?: return
            // The entry is removed only after the final repaint, so the row still gets its stopped
            // state.
            updatePlayState(false, -1, voiceUrlPositions[audioItem.path] ?: -1)
            voiceUrlPositions.remove(audioItem.path)
        }
    }

    /**
     * The flag change and notification are posted to the RecyclerView, so they run on the UI
     * thread in a later message, whichever thread delivered the callback.
     */
    private fun updatePlayState(isPlaying: Boolean, progress: Long, position: Int) {
        val audioItem = getRawItem(position) ?: return
        recyclerView.post {
            audioItem.is_playing = isPlaying
            // convertPayloads matches 257 and refreshes only the duration text and GIF, not the
            // whole row.
            notifyItemChangedWithPayload(position, 257)

        }
    }

    override fun onInvisible() {
        super.onInvisible()
        audioPlayer.stop()
    }

    private fun bindListeners() {
        val uid = arguments?.getLong("uid")
        val isMyself = arguments?.getBoolean("is_myself")
        mBinding.tvAudioFate.setOnClickListener {
            logClickEventFrameId(-203, 12)
            AppRouter.navigateRoute("/me/audio_fate", null)
        }
        // View events for the three header buttons are logged once each time the listeners are
        // bound.
        logViewEventFrame(-202, 12)
        logViewEventFrame(-203, 12)
        logViewEventFrame(-204, 12)
        mBinding.tvRecord.setOnClickListener {
            logClickEventFrameId(-202, 12)
            if (!noTopicToastMsg.isNullOrBlank()) {
                showFragmentToast(noTopicToastMsg!!)
            } else AppRouter.navigateRoute("/me/select_audio_fate_scene", null)
        }
        mBinding.ivBack.setOnClickListener {
            logClickEventFrameId(-204, 12)
            AppRouter.navigateRoute("/me/liked_audio_history", null)
        }
        // Closes the hosting activity.
        mBinding.llAction.setOnClickListener {
            appCompatActivity.finish()
        }
    }

    override fun loadData(isRefresh: Boolean, page: Int, showLoading: Boolean) {
        AudioRepository.fetchRecordList(
            mContext,
            page,
            this,
            object : DefaultObserver<AudioRecordListWrapper>() {
                override fun onNext(t: AudioRecordListWrapper?) {
                    super.onNext(t)
                    this@MyAudioFateFragment.isLastPage = t != null && !t.has_next
                    noTopicToastMsg = t?.no_topic_toast_msg
                    if (t != null) {
                        // Reloading page 1 replaces the rows, so playback stops and stored
                        // positions no longer point at rows that changed.
                        if (page == 1) audioPlayer.stop()
                        // has_next decides whether the base list keeps offering load-more.
                        setDataWithLoadMore(t.content, isRefresh, t.has_next)
                    } else onRequestFailed()
                }

                override fun onError(error: ApiException?) {
                    super.onError(error)
                    onRequestFailed()
                }
            })
    }

    /**
     * 列表条目
     */
    inner class ListAdapter(data: MutableList<AudioSceneFateItem>) :
        BaseQuickAdapter<AudioSceneFateItem, BaseViewHolder>(
            R.layout.layout_item_my_audio_fate,
            data
        ) {
        /**
         * Computed once per adapter. It adds empty space under the final row once no further page
         * exists.
         */
        private val bottomPaddingPx = dp2px(90)
        override fun convert(helper: BaseViewHolder, item: AudioSceneFateItem?) {
            if (item == null) return
            helper.setText(R.id.tv_scene, item.topic_name + "：")
                .setText(
                    R.id.tv_duration,
                    "${(if (item.current_duration > 0) item.current_duration else item.duration_ms) / 1000}″"
                )
            // The else branch resets padding, because recycled holders may still carry the last
            // row's padding.
            if (isLastPage && helper.adapterPosition == data.size - 1) {
                helper.itemView.setPadding(0, 0, 0, bottomPaddingPx)
            } else {
                helper.itemView.setPadding(0, 0, 0, 0)
            }
            val maybeImageView = helper.getView<GifImageView>(R.id.iv_playing)
            val gifDrawable = maybeImageView.drawable as? GifDrawable
            if (gifDrawable != null) {
                if (item.is_playing) gifDrawable.start()
                else {
                    // Seeking to the last frame before stopping leaves the idle icon on that frame
                    // instead of wherever the animation paused.
                    gifDrawable.seekToFrame(gifDrawable.numberOfFrames - 1)
                    gifDrawable.stop()
                }
            }
            // Rows under review get a grey label. All other rows log view event -201 on every bind
            // and show the re-record style.
            if (item.isVerifying()) {
                helper.setText(R.id.tv_record, "审核中")
                helper.setTextColor(R.id.tv_record, getAppColor(R.color.white))
                helper.setBackgroundRes(R.id.tv_record, R.drawable.shape_86819a_r30)
            } else {
                logViewEventFrame(-201, 12)
                helper.setText(R.id.tv_record, "重新录制")
                helper.setTextColor(R.id.tv_record, getAppColor(R.color.color_ff4a5e))
                helper.setBackgroundRes(R.id.tv_record, R.drawable.shape_f4f4f4_r30)
            }
            // Registers both children so their taps reach onItemChildClick.
            helper.addOnClickListener(R.id.tv_record, R.id.ll_audio)
        }

        override fun convertPayloads(
            helper: BaseViewHolder,
            item: AudioSceneFateItem?,
            payloads: MutableList<Any>
        ) {
            // Each payload equal to 257 repeats the duration and GIF steps of convert, and other
            // payloads get nothing more here. Duplicate 257 payloads simply redo the same update.
            super.convertPayloads(helper, item, payloads)
            payloads.forEach { payload ->
                if (payload == 257) {
                    if (item != null) {
                        helper.setText(
                            R.id.tv_duration,
                            "${(if (item.current_duration > 0) item.current_duration else item.duration_ms) / 1000}″"
                        )
                        val maybeImageView = helper.getView<GifImageView>(R.id.iv_playing)
                        val gifDrawable = maybeImageView.drawable as? GifDrawable
                        if (gifDrawable != null) {
                            if (item.is_playing) gifDrawable.start()
                            else {
                                gifDrawable.seekToFrame(gifDrawable.numberOfFrames - 1)
                                gifDrawable.stop()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object
}
