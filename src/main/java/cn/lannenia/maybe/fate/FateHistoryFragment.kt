/*
 * Shows a paged list of audio fate items, each with the user's avatar, nickname, clip duration and
 * an animated playing indicator, and plays a row's clip when it is tapped. loadData fetches pages
 * from AudioRepository and passes them to the base list through setDataWithLoadMore; ListAdapter
 * binds whole rows in convert and only the duration and indicator in convertPayloads. Playback
 * runs through a lazily built PathTrackingAudioPlayer. Its listener finds the row for a voice URL
 * in playingPositions and calls updatePlayingState, which sets the item's is_playing flag and
 * posts a payload refresh. appCompatActivity must be set in onAttach before the player is first
 * used, and playback stops when the fragment goes invisible, when its view is destroyed and
 * whenever a new page arrives.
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
import app.team.media.AudioItem
import app.team.media.AudioPlayer
import app.team.media.PathTrackingAudioPlayer
import app.bundle.BundleFactory
import app.util4.dp2px
import com.fondesa.recyclerviewdivider.DividerDecoration
import pl.droidsonroids.gif.GifDrawable
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.AudioFateItem
import cn.lannenia.maybe.bean.BasePageBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import pl.droidsonroids.gif.GifImageView

class FateHistoryFragment : BaseListFragment<AudioFateItem, BaseViewHolder>() {

    /**
     * Set in onAttach. Because it is lateinit, touching audioController before attach throws
     * UninitializedPropertyAccessException when the lazy player is built.
     */
    private lateinit var appCompatActivity: AppCompatActivity

    // voice url -> adapter position of the item playing it
    private val playingPositions = mutableMapOf<String, Int>()

    /**
     * Maps player callbacks back to rows by the audio's path. An unknown path becomes position -1,
     * and updatePlayingState returns when getRawItem gives no item for it.
     */
    private val playListener: AudioPlayer.AudioPlayListener = object : AudioPlayer.AudioPlayListener {
        override fun onEndPlay(audio: AudioItem?) {
            if (audio != null) {
                // The row is marked as not playing first, and then the URL entry is dropped, so a
                // later callback for the same path no longer points at this row.
                updatePlayingState(false, -1, playingPositions[audio.path] ?: -1)
                playingPositions.remove(audio.path)
            }
        }

        override fun updatePlayingProgress(audio: AudioItem?, progress: Long) {
            if (audio != null) {
                // Each progress tick marks the row as playing again and triggers a payload refresh
                // of its indicator.
                updatePlayingState(true, progress, playingPositions[audio.path] ?: -1)
            }
        }

        override fun onAudioControllerReady(audio: AudioItem?) {

        }
    }

    /**
     * Built on first access with the attached activity and registers playListener. onInvisible and
     * onDestroyView both call stop, so the first of them creates the player if nothing has been
     * played yet.
     */
    private val audioController: PathTrackingAudioPlayer by lazy {
        PathTrackingAudioPlayer(this.appCompatActivity).apply {
            this.setPlayListener(playListener)
        }
    }

    override fun createAdapter(): BaseQuickAdapter<AudioFateItem, BaseViewHolder> {
        return ListAdapter(arrayListOf())
    }

    override fun createStatusView(): StatusView {
        return EmptyErrorView.createEmptyFateView(mContext, "暂无缘分记录")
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

    /**
     * Stops the clip when the fragment is hidden, so audio does not keep playing off screen.
     */
    override fun onInvisible() {
        super.onInvisible()
        audioController.stop()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.appCompatActivity = activity as AppCompatActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
        audioController.stop()
    }

    /**
     * An avatar tap opens the "/me/info" route with a uid bundle. A chat tap opens a single chat
     * with the nickname, IM accid, uid and a source tag. An audio tap toggles playback. Rows whose
     * user_info is null ignore avatar and chat taps.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val item = this.getRawItem(position) ?: return
        when (view.id) {
            R.id.iv_avatar -> {
                item.user_info?.run {
                    val arg = BundleFactory.buildUidBundle(this.uid)
                    AppRouter.navigateRoute("/me/info", arg)
                }
            }
            R.id.iv_chat -> {
                item.user_info?.run {
                    AppRouter.openSingleChat(this.nick_name, "", this.im_account.accid, this.uid, "FATE_HISTORY_LIST")
                }
            }
            R.id.ll_audio -> {
                //检查播放的是否是相同音频
                if (!item.voice_url.isNullOrBlank() && this@FateHistoryFragment.audioController.isPlaying(item.voice_url)) {
                    this@FateHistoryFragment.audioController.stop()
                } else {
                    item.voice_url?.run { playingPositions[this] = position }

                    this@FateHistoryFragment.audioController.play(item.voice_url, playListener)
                }
            }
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
     * A successful page stops playback before the list is replaced or extended, because the
     * positions stored in playingPositions are adapter indices tied to the old rows. A null bean
     * is handled like an error, through onRequestFailed.
     */
    override fun loadData(isRefresh: Boolean, pageIndex: Int, fromCache: Boolean) {
        AudioRepository.fetchFateAudios(mContext, pageIndex, this, object : DefaultObserver<BasePageBean<AudioFateItem>>() {
            override fun onNext(bean: BasePageBean<AudioFateItem>?) {
                super.onNext(bean)
                if (bean != null) {
                    this@FateHistoryFragment.audioController.stop()
                    this@FateHistoryFragment.setDataWithLoadMore(bean.content, isRefresh, bean.has_next)
                } else {
                    this@FateHistoryFragment.onRequestFailed()
                }
            }

            override fun onError(exception: ApiException?) {
                super.onError(exception)
                this@FateHistoryFragment.onRequestFailed()
            }
        })
    }


    /**
     * Returns early when no item exists at the position, which covers the -1 fallback. The flag
     * change and the notify are posted to the RecyclerView, so they run on the UI thread's queue
     * and not inside the player callback.
     */
    private fun updatePlayingState(isPlaying: Boolean, progress: Long, position: Int) {
        val item = this.getRawItem(position) ?: return
        this.recyclerView.post {
            item.is_playing = isPlaying
            // A non-empty payload makes the adapter call convertPayloads, which redraws only the
            // duration and the indicator instead of rebinding the whole row.
            this.notifyItemChangedWithPayload(position, 0x101)
        }
    }

    inner class ListAdapter(data: kotlin.collections.MutableList<AudioFateItem>) : BaseQuickAdapter<AudioFateItem, BaseViewHolder>(R.layout.layout_item_audio_fate_history, data) {
        /**
         * Reacts only to the 0x101 token sent by updatePlayingState, repeating the duration and
         * indicator part of convert.
         */
        override fun convertPayloads(helper: BaseViewHolder, item: AudioFateItem?, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)
            payloads.forEach {
                if (it == 0x101) {
                    item?.run {
                        // Uses current_duration when it is positive and otherwise duration_ms,
                        // divided by 1000. For example, duration_ms 15000 with current_duration 0
                        // shows "15″".
                        helper.setText(R.id.tv_duration, "${((if (this.current_duration > 0) this.current_duration else this.duration_ms) / 1000)}″")
                        val ivPlaying = helper.getView<GifImageView>(R.id.iv_playing)

                        val drawable = ivPlaying.drawable
                        if (drawable is GifDrawable) {
                            if (this.is_playing) {
                                drawable.start()
                            } else {
                                // When the clip is not playing, the GIF is moved to its last frame
                                // and then stopped, so the indicator shows as a still image.
                                drawable.seekToFrame(drawable.numberOfFrames - 1)
                                drawable.stop()
                            }
                        }
                    }
                }
            }
        }

        override fun convert(helper: BaseViewHolder, item: AudioFateItem?) {
            if (item != null) {
                item.user_info?.run {
                    helper.setText(R.id.tv_nick, this.nick_name)
                    helper.getView<NetImageView>(R.id.iv_avatar).loadSquare(this.avatar, R.drawable.icon_avatar_default)
                }
                helper.setText(R.id.tv_duration, "${((if (item.current_duration > 0) item.current_duration else item.duration_ms) / 1000)}″")
                val ivPlaying = helper.getView<GifImageView>(R.id.iv_playing)

                val drawable = ivPlaying.drawable
                if (drawable is GifDrawable) {
                    if (item.is_playing) {
                        drawable.start()
                    } else {
                        drawable.seekToFrame(drawable.numberOfFrames - 1)
                        drawable.stop()
                    }
                }
                // Registers these three child views so that their taps reach onItemChildClick in
                // the fragment.
                helper.addOnClickListener(R.id.ll_audio, R.id.iv_chat, R.id.iv_avatar)
            }
        }
    }

}
