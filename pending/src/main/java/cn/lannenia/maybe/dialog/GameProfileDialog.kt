/*
 * Shows a user's profile popup with a media preview and contact buttons. loadProfile fetches the
 * profile and, only when data arrives, shows the dialog and then binds it. bindProfile fills the
 * large avatar either from a horizontal strip of media thumbnails, when there are two or more, or
 * from the single avatar URL, and wires the video, voice and message buttons. The strip's click
 * handler writes selectedPosition, which the avatar click later reads to open the media viewer at
 * that item. Call and message buttons each return early when the call state is busy, otherwise
 * track an event, act and dismiss.
 */
package cn.lannenia.maybe.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import c.c.d.j0.b.HttpObserver
import app.net.error.ApiException
import c.c.f.f0.RouteNavigator
import app.prefs.UserSession as AccountManager
import c.c.f.l.DialogGameProfileBinding
import app.util4.dp
import app.util4.orDefault
import c.c.f.l0.showToast
import c.c.f.l0.toast
import c.c.f.l0.trackEvent
import cn.lannenia.maybe.dialog.BaseDialog
import c.c.f.w.AvChatHelper
import app.dravino.CallState as AVChatProfile
import c.c.f.y.p0.UserProfileRequest
import cn.lannenia.common.bean.MediaItemBean
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.UserProfileBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.work.bean.keep.MediaBean
import d.i.a.e.MediaViewerArgs
import com.fondesa.recyclerviewdivider.DividerDecoration

class GameProfileDialog(context: Context) : BaseDialog(context) {
    /**
     * Inflated when the dialog is constructed, so bindProfile can reach every view; onCreate only
     * attaches its root as content.
     */
    private val mBinding = DialogGameProfileBinding.inflate(layoutInflater)
    private val callHelper by lazy { AvChatHelper(mContext) }
    /**
     * Starts with an empty list; real items come from setNewData inside the posted layout block.
     */
    private val mUserMediaAdapter by lazy { UserMediaAdapter(ArrayList()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
    }

    /**
     * On success with data the dialog is shown and bound. Null data gives a net_error toast and
     * the dialog stays hidden. A failed request toasts the exception message or the same fallback
     * text.
     */
    fun loadProfile(context: Context, uid:Long) {
        UserProfileRequest(context).fetchProfile(uid, object : HttpObserver<UserProfileBean?>() {
            override fun onNext(data: UserProfileBean?) {
                if (data != null) {
                    // show runs first so onCreate sets the content view before bindProfile
                    // attaches listeners and images.
                    show()
                    bindProfile(data)
                } else {
                    this@GameProfileDialog.showToast(R.string.net_error)
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                val msg = e?.message ?: context.getString(R.string.net_error)
                toast(msg)
            }
        })
    }

    /**
     * Index of the last tapped strip item, used as the media viewer's start index; taps on the
     * avatar read it at click time, not at bind time.
     */
    private var selectedPosition = 0
    /**
     * Thumbnail edge length read by the adapter; it stays 0 until the posted block below computes
     * it.
     */
    private var itemSize = 0

    @SuppressLint("StringFormatMatches")
    private fun bindProfile(profile: UserProfileBean) {
        trackEvent(this@GameProfileDialog, -9008, 95)
        mBinding.apply {
            closeIv.setOnClickListener { dismiss() }

            val medias = profile.user_info?.medias
            // A single media item is handled like none: the strip is hidden and the plain avatar
            // URL is used instead.
            if (medias != null && medias.size > 1) {
                recyclerView.visibility = View.VISIBLE
                // Posted so the RecyclerView has been laid out and has a real width; before layout
                // the width would be 0.
                recyclerView.post {
                    val margin = 21.dp()
                    val number = 4
                    val space = 13
                    // Integer division happens before the multiply, so the result is truncated.
                    // Example: if width minus margin is 1017, then 1017 / 13 = 78, and 78 * 4 =
                    // 312.
                    itemSize = (recyclerView.width - margin) / space * number
                    // Set up once: without this check a second bind would add another divider
                    // decoration and stack the spacing.
                    if (recyclerView.adapter == null) {
                        recyclerView.layoutManager =
                            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                        val builder = DividerDecoration.builder(mContext)
                        builder.asSpace()
                        builder.size(8.dp())
                        recyclerView.addItemDecoration(builder.build())
                        recyclerView.adapter = mUserMediaAdapter
                    }
                    val list = ArrayList<MediaItemBean>()
                    // Marks the first thumbnail as selected, matching the big avatar, which shows
                    // list[0] below.
                    medias[0].selected = true
                    for (item in medias) {
                        val urlPhoto = item.getPhotoUrl()
                        // Non-video items get an empty video URL, so MediaItemBean carries only
                        // the photo for them.
                        val urlVideo = if (item.isVideo()) item.getVideoUrl() else ""
                        val type = item.resource_type
                        list.add(MediaItemBean(urlPhoto, urlVideo, type))
                    }
                    // The adapter holds the original MediaBean objects, so their selected flags
                    // are what convert reads, not the copies in list.
                    mUserMediaAdapter.setNewData(medias)
                    val itemData = list[0]
                    avatarIv.setImage(itemData.imageUrl, false)
                    avatarIv.setVideoTag(itemData.isVideo())
                    // The viewer gets every media item and opens at whichever thumbnail was last
                    // tapped.
                    avatarIv.setOnClickListener {
                        RouteNavigator.navigate(
                            "/setting/media_viewer",
                            MediaViewerArgs.create(list, profile.user_info?.uid.orDefault(0L), false, selectedPosition)
                        )
                    }
                    // A tap swaps the big image, moves the selection and redraws every row so old
                    // and new cells resize.
                    mUserMediaAdapter.setOnItemClickListener { _, _, position ->
                        selectedPosition = position
                        val media = medias[position]
                        if (media != null) {
                            val imgUrl = media.getPhotoUrl()
                            mBinding.avatarIv.setImage(imgUrl, false)
                            mBinding.avatarIv.setVideoTag(media.isVideo())
                        }
                        // Leaves exactly one bean with selected set, the one at the tapped
                        // position.
                        mUserMediaAdapter.data.forEachIndexed { index, bean ->
                            bean.selected = index == position
                        }
                        mUserMediaAdapter.notifyDataSetChanged()
                    }
                }
            } else {
                recyclerView.visibility = View.GONE
                // With no avatar the image gets an empty string; its click still opens the viewer
                // with that one picture item.
                mBinding.avatarIv.setImage(profile.user_info?.avatar.orDefault(""), false)
                mBinding.avatarIv.setVideoTag(false)
                mBinding.avatarIv.setOnClickListener {
                    val list = arrayListOf(
                        MediaItemBean(
                            profile.user_info?.avatar.orDefault(""),
                            "",
                            MediaItemBean.RESOURCE_TYPE_PICTURE
                        )
                    )
                    RouteNavigator.navigate(
                        "/setting/media_viewer",
                        MediaViewerArgs.create(list, profile.user_info?.uid.orDefault(0L), false, 0)
                    )
                }
            }

            // Counts visible call buttons to decide whether the message button needs extra side
            // margins.
            var chatBtnCount = 0

            if (profile.canVideoChat()) {
                chatBtnCount++
                videoIv.visibility = View.VISIBLE
                videoIv.setOnClickListener {
                    val chatProfile = AVChatProfile.getInstance()
                    if (chatProfile.isBusy) {//账号处于忙线状态时直接返回，不进行任何操作
                        return@setOnClickListener
                    }
                    val sexArgs = AccountManager.getSexArgs()
                    // The event id differs per button: -9010 video, -9009 voice, -9011 message.
                    trackEvent(this@GameProfileDialog, -9010, 95, sexArgs)
                    val getId = profile.user_info?.uid.orDefault(0L)
                    // true selects video; the voice button passes false.
                    startCall(getId, true)
                    dismiss()
                }
            } else {
                videoIv.visibility = View.GONE
            }

            if (profile.canAudioChat()) {
                chatBtnCount++
                voiceIv.visibility = View.VISIBLE
                voiceIv.setOnClickListener {
                    val chatProfile = AVChatProfile.getInstance()
                    if (chatProfile.isBusy) {//账号处于忙线，直接返回
                        return@setOnClickListener
                    }
                    val sexArgs = AccountManager.getSexArgs()
                    trackEvent(this@GameProfileDialog, -9009, 95, sexArgs)
                    val getId = profile.user_info?.uid.orDefault(0L)
                    startCall(getId, false)
                    dismiss()
                }
            } else {
                voiceIv.visibility = View.GONE
            }

            // With neither call button visible, the message button gets a margin of 30 on each
            // side instead of its layout default.
            if (chatBtnCount == 0) {
                val layoutParams = chatIv.layoutParams as LinearLayout.LayoutParams

                layoutParams.marginStart = 30.dp()
                layoutParams.marginEnd = 30.dp()
                chatIv.layoutParams = layoutParams
            }

            //消息
            chatIv.setOnClickListener {
                val chatProfile = AVChatProfile.getInstance()
                if (chatProfile.isBusy) {//账号处于忙线，直接返回
                    return@setOnClickListener
                }
                val sexArgs = AccountManager.getSexArgs()

                trackEvent(this@GameProfileDialog, -9011, 95, sexArgs)
                // The user card opens only when user_info exists; the dialog is dismissed either
                // way.
                profile.user_info?.apply {
                    RouteNavigator.openUserCard(this.nick_name, this.avatar,
                            this.im_account.accid, this.uid, "", "GAME_PHOTO_CARD", "1")
                }
                dismiss()
            }
        }
    }

    /**
     * Calls start only when the dialog's context is an AppCompatActivity; any other context
     * silently does nothing. The source tag records whether the call is video or audio.
     */
    private fun startCall(uid: Long, isVideo: Boolean) {
        val activity = mContext as? AppCompatActivity
        if (activity != null) {
            callHelper.startCall(
                    activity, uid, if (isVideo) "GAME_AVATAR_VIDEO" else "GAME_AVATAR_AUDIO", isVideo
            )
        }
    }

    /**
     * Declared inner so convert can read the dialog's itemSize.
     */
    inner class UserMediaAdapter(data: List<MediaBean>) :
            BaseQuickAdapter<MediaBean, BaseViewHolder>(R.layout.layout_user_profile_game_img, data) {
        override fun convert(helper: BaseViewHolder, item: MediaBean) {
            val imgView = helper.getView<NetImageView>(R.id.image_iv)
            imgView.setImageUrl(item.getPhotoUrl())
            val tagIv = helper.getView<ImageView>(R.id.tag_iv)
            val visible = if (item.isVideo()) View.VISIBLE else View.GONE
            tagIv.visibility = visible

            // The selected cell is 4 larger than itemSize on each side and gets a different
            // background drawable. For example, with itemSize 312 it becomes 312 + 4.dp() square.
            if (item.selected) {
                val param = helper.getView<View>(R.id.root_cs).layoutParams
                val width = itemSize + 4.dp()
                param.width = width
                param.height = width
                helper.getView<View>(R.id.bg_view).setBackgroundResource(R.drawable.shape_b07045_r5)
            } else {
                val param = helper.getView<View>(R.id.root_cs).layoutParams
                param.width = itemSize
                param.height = itemSize
                helper.getView<View>(R.id.bg_view).setBackgroundResource(R.drawable.shape_dcae90_r5)
            }
        }
    }
}
