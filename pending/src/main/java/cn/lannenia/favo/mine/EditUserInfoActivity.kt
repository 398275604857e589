/*
 * Shows and edits the signed-in user's profile: a six-slot photo grid whose first slot is drawn
 * 2x2, a fixed list of info rows, a note, tags and a completion bar. Profile data comes from
 * UserSession into userInfo, and refreshUserInfo rebuilds every section from it; the session
 * observer repeats that whenever the stored user info changes. Text edits travel from the dialogs
 * through the shared UserInfoUpdateViewModel to ChangedInfoObserver and then to AvatarPresenter,
 * while photo edits go through submitChange to InfoPresenter as a numeric change type. Picking and
 * uploading images is left to UploadHelper, which needs activity results forwarded to it.
 */
package cn.lannenia.favo.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.BaseBean
import cn.lannenia.favo.bean.ChangedInfo
import cn.lannenia.favo.bean.ImproveInfo
import cn.lannenia.favo.bean.PhotoBean
import cn.lannenia.favo.bean.UserInfo
import cn.lannenia.favo.bean.UserInfoBean
import cn.lannenia.favo.bean.UserTag
import cn.lannenia.favo.dialog.BaseDialog
import cn.lannenia.favo.dialog.BottomDialog
import cn.lannenia.favo.mine.adapter.EditInfoAdapter
import cn.lannenia.favo.mine.adapter.UserPhotoAdapter
import cn.lannenia.favo.ui.main.SpannedGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemDragListener
import core.app.util.DisplayUtils
import core.app.util.Logger
import core.app.main.account.UserSession
import core.app.main.dialog.BirthdayDialog
import app.dialog.ConfirmDialog
import core.app.main.dialog.DialogClickListener
import core.app.main.dialog.EditNoteDialog
import core.app.main.dialog.HeightEditDialog
import core.app.main.dialog.LoseAuthDialog
import core.app.main.dialog.NoteLauncher
import core.app.main.dialog.TextEditDialog
import core.app.main.dialog.model.UserInfoUpdateViewModel
import core.app.main.mine.presenter.AvatarPresenter
import core.app.main.mine.presenter.InfoPresenter
import core.app.main.mine.view.AvatarView
import core.app.main.mine.view.InfoView
import core.app.main.editor.drag.PhotoDragCallback
import core.app.main.editor.entity.EditInfoEntity
import core.app.main.editor.entity.PhotoItem
import core.app.main.widget.decoration.SpaceItemDecoration
import core.app.main.upload.UploadHelper
import core.app.route.nav.ChatArgsBuilder
import core.app.route.nav.Router
import core.toast.util.ToastUtil

@Route(path = "/me/info/edit")
class EditUserInfoActivity : BaseActivity(), AvatarView, InfoView, UploadHelper.Listener {
    /**
     * Each view property is a getter that calls findViewById on every access, so none of them can
     * be used before setContentView in onCreate.
     */
    private val btn_back: cn.lannenia.base.view.IconButtonTextView get() = findViewById(R.id.btn_back)
    private val cs_note: View get() = findViewById(R.id.cs_note)
    private val cs_tag: View get() = findViewById(R.id.cs_tag)
    private val iv_improve_notice: android.widget.ImageView get() = findViewById(R.id.iv_improve_notice)
    private val iv_reward_100: android.widget.ImageView get() = findViewById(R.id.iv_reward_100)
    private val iv_reward_90: android.widget.ImageView get() = findViewById(R.id.iv_reward_90)
    private val rv_photo: RecyclerView get() = findViewById(R.id.rv_photo)
    private val rv_tag: RecyclerView get() = findViewById(R.id.rv_tag)
    private val rv_user_info: RecyclerView get() = findViewById(R.id.rv_user_info)
    private val sb_improve: android.widget.SeekBar get() = findViewById(R.id.sb_improve)
    private val tv_degree: android.widget.TextView get() = findViewById(R.id.tv_degree)
    private val tv_empty_note: android.widget.TextView get() = findViewById(R.id.tv_empty_note)
    private val tv_empty_tips: android.widget.TextView get() = findViewById(R.id.tv_empty_tips)
    private val tv_note: android.widget.TextView get() = findViewById(R.id.tv_note)

    /**
     * Created in onCreate with this activity as both context and view callback; it stays null
     * until then, so calls through it are skipped.
     */
    private var avatarPresenter: AvatarPresenter? = null

    private var infoPresenter: InfoPresenter? = null

    /**
     * 头像上传
     */
    private var uploadHelper: UploadHelper? =null

    /**
     * 当前选择的照片
     */
    private var selectedPhoto: PhotoBean? = null

    /**
     * 当前用户资料
     */
    private var userInfo: BaseBean? = null

    /**
     * 照片
     */
    private val photoAdapter: UserPhotoAdapter = UserPhotoAdapter(R.layout.item_photo, null)

    /**
     * 资料
     */
    private val infoAdapter: EditInfoAdapter = EditInfoAdapter(R.layout.item_edit_info, null)

    /**
     * After buildPhotoList this list always holds exactly six items, one per grid slot, and empty
     * slots hold a PhotoItem wrapping null.
     */
    private val photoItems: ArrayList<PhotoItem> = ArrayList()

    /**
     * 修改资料数据列表
     */
    private var editInfoItems: ArrayList<EditInfoEntity> = ArrayList()

    /**
     * The order matters: the layout must be set before any view getter runs, and loadUserInfo must
     * fill userInfo and create uploadHelper before the views are wired and first filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user_info)
        avatarPresenter = AvatarPresenter(this, this)
        infoPresenter = InfoPresenter(this, this)
        val changedInfoViewModel = ViewModelProvider(this).get(UserInfoUpdateViewModel::class.java)
        changedInfoViewModel.changedInfo.observe(this, ChangedInfoObserver())
        loadUserInfo()
        initViews()
        refreshUserInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UploadHelper opens the image picker, so it only gets the chosen image if the result is
        // passed on here.
        uploadHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 生成照片数据源
     */
    private fun buildPhotoList() {
        photoItems.clear()
        // Fills slots from the album in order, for example an album of 2 photos gives slots 0 and
        // 1 with photos and slots 2 to 5 empty; photos past the sixth are not shown.
        for (i in 0..5) {
            val photoBean: PhotoBean? = if (i < (userInfo?.photo_album?.size ?: 0)) {
                userInfo!!.photo_album.get(i)
            } else {
                null
            }
            photoItems.add(PhotoItem(photoBean))
        }
    }

    /**
     * 加载用户资料
     */
    private fun loadUserInfo() {
        // Takes a snapshot first so the first refresh has data, then re-reads the session bean and
        // redraws on every change.
        userInfo = UserSession.getBaseBean()
        UserSession.observeUserInfo(this, object : Observer<UserInfo?> {
            override fun onChanged(userInfo: UserInfo?) {
                this@EditUserInfoActivity.userInfo = UserSession.getBaseBean()
                refreshUserInfo()
            }
        })
        uploadHelper = UploadHelper(this)
        uploadHelper?.setListener(this)
    }

    /**
     * In the three-column grid, slot 0 takes a 2x2 block and the rest take 1x1, so the 4 cells of
     * the big slot plus 5 small slots fill a 3x3 area exactly.
     */
    object PhotoSpanSizeLookup : SpannedGridLayoutManager.SpanSizeLookup {
        override fun getSpanSize(position: Int): SpannedGridLayoutManager.SpanSize {
            return if (position == 0) SpannedGridLayoutManager.SpanSize(2, 2) else SpannedGridLayoutManager.SpanSize(1, 1)
        }
    }

    /**
     * 进行控件初始化
     */
    private fun initViews() {
        // The seek bar only displays the completion degree and must not respond to touch.
        sb_improve.isClickable = false
        sb_improve.isEnabled = false
        sb_improve.isFocusable = false
        btn_back.setOnClickListener { closeActivity() }

        // The grid gets a fixed height and vertical scrolling is turned off below, so all six
        // slots are shown at once inside the page.
        rv_photo.layoutParams.height = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 24f))
        var itemSpacing = DisplayUtils.dpToPx(activity, 3f)
        rv_photo.addItemDecoration(SpaceItemDecoration(itemSpacing, itemSpacing, itemSpacing, itemSpacing))
        rv_photo.layoutManager = object : SpannedGridLayoutManager(PhotoSpanSizeLookup, 3, 1f) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val photoCallback = object : PhotoDragCallback(photoAdapter) {
            // Automatic long-press drag is off so that dragging only starts from the long-click
            // listener below, which can refuse empty slots.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }
        }
        val itemTouchHelper = ItemTouchHelper(photoCallback)
        val longPressItemListener = BaseQuickAdapter.OnItemLongClickListener { _, view, position ->
            // 有照片的情况下才会拖动
            if (photoAdapter.getItem(position)?.photo != null) {
                itemTouchHelper.startDrag(rv_photo.getChildViewHolder(view))
            }
            false
        }
        photoAdapter.onItemLongClickListener = longPressItemListener
        val itemDragListener = object : OnItemDragListener {
            override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
                Logger.log("onItemDragMoving" + source.adapterPosition + "," + from + "," + target.adapterPosition + "," + to)

            }

            // When the drop position differs from the start and slot 0 is involved at either end,
            // the move needs confirmation; otherwise it is sent as change type 3 with the photo
            // now at the drop slot, for example a drag from 4 to 2 sends the id of the photo now
            // in slot 2 with position 2.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                Logger.log("onItemDragEnd" + photoAdapter.getItem(pos) + viewHolder.adapterPosition + "," + pos)
                if (dragFromPosition != pos) {
                    if (pos == 0 || dragFromPosition == 0) {
                        showChangeAvatarDialog(pos)
                    } else {
                        val photo = photoAdapter.getItem(pos)?.photo
                        submitChange(3, photoId1 = photo?.id, position = pos)
                        dragFromPosition = -1;
                    }
                }
            }

            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                Logger.log("onItemDragStart" + viewHolder.adapterPosition + "," + pos)
                // Recorded so onItemDragEnd can tell whether the photo actually moved and whether
                // it left slot 0.
                dragFromPosition = pos
            }
        }
        photoAdapter.setOnItemDragListener(itemDragListener)
        photoAdapter.enableDragItem(itemTouchHelper)
        itemTouchHelper.attachToRecyclerView(rv_photo)
        rv_photo.adapter = photoAdapter

        rv_user_info.layoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rv_user_info.adapter = infoAdapter

        itemSpacing = DisplayUtils.dpToPx(activity, 4f)
        rv_tag.addItemDecoration(SpaceItemDecoration(itemSpacing, itemSpacing, itemSpacing, itemSpacing))
        photoAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                onPhotoItemClick(position)
            }
        }
        infoAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Only rows 0, 2 and 3 open an editor; taps on any other row do nothing, and the
                // height editor starts at "175" when no height is set.
                when (position) {
                    0 -> TextEditDialog.show(supportFragmentManager, ChangedInfo.TYPE_NICK, userInfo?.nick_name)
                    2 -> BirthdayDialog.show(supportFragmentManager, userInfo?.birthday)
                    3 -> HeightEditDialog.show(supportFragmentManager, userInfo?.height ?: "175")
                }
            }
        }
        cs_note.setOnClickListener {
            NoteLauncher.show(this@EditUserInfoActivity, supportFragmentManager, EditNoteDialog::class.java.name, NoteLauncher.buildArgs(ChangedInfo.TYPE_NOTE, userInfo?.note, 100))
        }
        cs_tag.setOnClickListener(ImproveTagClickListener)
    }

    /**
     * Holds the slot a drag started from, with -1 meaning no pending drag; it is reset after a
     * submitted move but not when the avatar dialog is cancelled.
     */
    private var dragFromPosition = -1;

    /**
     * Shared by the tag section and, below, by every tag item; both open the same tag screen.
     */
    object ImproveTagClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            Router.navigate("/login/improve_tag", ChatArgsBuilder.build(false))
        }
    }

    object ImproveTagItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            Router.navigate("/login/improve_tag", ChatArgsBuilder.build(false))
        }
    }

    /**
     * 照片被点击
     */
    private fun onPhotoItemClick(position: Int) {
        // An empty slot opens the picker to add a photo; a photo with avatar equal to 1 offers the
        // change option, which leads to onPhotoSelected, and any other photo offers deletion.
        val photo = photoAdapter.getItem(position)?.photo
        if (photo == null) {
            uploadHelper?.openPicker()
        } else {
            if (photo.avatar == 1) {
                val dialog = BottomDialog(activity)
                dialog.addItem(getString(R.string.dialog_change_auth), View.OnClickListener { onPhotoSelected(photo) })
                dialog.show()
            } else {
                val dialog = BottomDialog(activity)
                dialog.addItem(getString(R.string.dialog_delete_photo), View.OnClickListener { deletePhoto(photo) })
                dialog.show()
            }
        }
    }

    private fun updateDegreeView() {
        //完善度更新
        val improveDegree = UserSession.getImproveDegree();
        tv_degree.text = "" + improveDegree + "%"
        sb_improve.progress = if (improveDegree < 100) improveDegree - 15 else improveDegree

        var layoutParams = tv_degree.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.z =
                if (improveDegree < 100) (improveDegree - 15).toFloat() / 100f else improveDegree.toFloat() / 100f

        // Three tiers: under 90 both reward icons show; from 90 to 99 only the 100 reward shows,
        // and the notice image is re-anchored to end at its start with a 4dp margin; at 100 all
        // three images are hidden.
        if (improveDegree < 90) {
            iv_reward_90.visibility = View.VISIBLE
            iv_reward_100.visibility = View.VISIBLE
            iv_reward_90.setImageResource(R.drawable.ic_reward)
            iv_reward_100.setImageResource(R.drawable.ic_fenghuang)
            iv_improve_notice.setImageResource(R.drawable.ic_xlj12sc_55_01)
        } else if (improveDegree < 100) {
            iv_reward_90.visibility = View.GONE
            iv_reward_100.visibility = View.VISIBLE
            iv_reward_100.setImageResource(R.drawable.ic_reward)
            iv_improve_notice.setImageResource(R.drawable.ic_xlj12sc_3_01)
            layoutParams = iv_improve_notice.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.endToStart = R.id.iv_reward_100
            layoutParams.setMarginEnd(DisplayUtils.dpToPx(activity, 4f))
        } else {
            iv_reward_90.visibility = View.GONE
            iv_reward_100.visibility = View.GONE
            iv_improve_notice.visibility = View.GONE
        }
    }

    /**
     * 同步用户资料
     */
    private fun refreshUserInfo() {
        // Rebuilds both data lists from userInfo and passes them to the adapters only when their
        // contents differ, since ArrayList equality compares element by element.
        buildPhotoList()
        editInfoItems = EditInfoEntity.createEditInfoList(userInfo)
        if (photoItems != photoAdapter.data) {
            photoAdapter.setNewData(photoItems)
        }
        // Setting the adapter again makes the grid rebind all slots, which also puts photos back
        // in stored order after a cancelled drag.
        rv_photo.adapter = photoAdapter
        if (editInfoItems != infoAdapter.data) {
            infoAdapter.setNewData(editInfoItems)
        }
        infoAdapter.notifyDataSetChanged()
        if (TextUtils.isEmpty(userInfo?.note)) {
            tv_note.visibility = View.GONE
            tv_empty_note.visibility = View.VISIBLE
        } else {
            tv_note.visibility = View.VISIBLE
            tv_empty_note.visibility = View.GONE
            tv_note.text = userInfo?.note
        }
        // The tag list gets a new non-scrolling three-column layout manager and a new adapter on
        // each refresh; every tag is drawn in the selected style and any tap opens the tag screen.
        if (userInfo?.tags == null || userInfo?.tags.isNullOrEmpty()) {
            tv_empty_tips.visibility = View.VISIBLE
            rv_tag.visibility = View.GONE
        } else {
            tv_empty_tips.visibility = View.GONE
            rv_tag.visibility = View.VISIBLE
            rv_tag.layoutManager = object : GridLayoutManager(activity, 3) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            val adapter = object : BaseQuickAdapter<UserTag, BaseViewHolder>(R.layout.item_interest_tag,
                    userInfo?.tags) {
                override fun convert(helper: BaseViewHolder, userTag: UserTag?) {
                    helper.setText(R.id.tv_name, userTag?.name)
                    helper.setBackgroundRes(R.id.tv_name, R.drawable.bg_tag_selected)
                    helper.setTextColor(R.id.tv_name, resources.getColor(R.color.color_grey_777983))
                }
            }
            rv_tag.adapter = adapter
            adapter.onItemClickListener = ImproveTagItemClickListener
        }
        updateDegreeView()
    }

    /**
     * Receives edits posted by the edit dialogs; empty content and values equal to the current
     * ones are dropped, and otherwise an ImproveInfo with only the changed field set is sent.
     * Types other than the four handled here are ignored.
     */
    inner class ChangedInfoObserver : Observer<ChangedInfo?> {
        override fun onChanged(it: ChangedInfo?) {
            val content = it?.content
            if (TextUtils.isEmpty(content)) {
                return
            }
            when (it?.type) {
                ChangedInfo.TYPE_NICK -> {
                    if (TextUtils.equals(userInfo?.nick_name, content)) {
                        return
                    }
                    submitImproveInfo(ImproveInfo().apply {
                        nick_name = content
                    })
                }
                ChangedInfo.TYPE_BIRTHDAY -> {
                    if (TextUtils.equals(userInfo?.birthday, content)) {
                        return
                    }
                    submitImproveInfo(ImproveInfo().apply {
                        birthday = content
                    })
                }
                ChangedInfo.TYPE_HEIGHT -> {
                    if (TextUtils.equals(userInfo?.height, content)) {
                        return
                    }
                    submitImproveInfo(ImproveInfo().apply {
                        height = content
                    })
                }
                ChangedInfo.TYPE_NOTE -> {
                    if (TextUtils.equals(userInfo?.note, content)) {
                        return
                    }
                    submitImproveInfo(ImproveInfo().apply {
                        note = content
                    })
                }
            }
        }

        // 提交用户资料修改
        private fun submitImproveInfo(improveInfo: ImproveInfo) {
            // Uses the activity's avatarPresenter; if it is still null the edit is silently
            // dropped.
            avatarPresenter?.saveImproveInfo(activity, improveInfo)
        }
    }

    /**
     * Shown when a drag moves a photo into or out of slot 0. Cancelling redraws from userInfo,
     * which puts the photos back in their stored order; confirming sends change type 4 for the
     * photo now at that position.
     */
    private fun showChangeAvatarDialog(position: Int) {
        val dialog: BaseDialog = ConfirmDialog(activity)
        dialog.setTitleText("\u6e29\u99a8\u63d0\u793a")
        dialog.setMessageText("\u66f4\u6362\u5934\u50cf\u540e\u8981\u91cd\u65b0\u5ba1\u6838\uff0c\n\u786e\u8ba4\u8981\u66f4\u6362\u5417\uff1f")
        dialog.setMessageCentered(true)
        dialog.setCancelText("\u53d6\u6d88")
        dialog.setConfirmText("\u786e\u5b9a")
        dialog.setCallback(object : DialogClickListener() {
            override fun onCancel() {
                super.onCancel()
                refreshUserInfo()
            }

            override fun onConfirm() {
                super.onConfirm()
                val photo = photoAdapter.getItem(position)?.photo
                submitChange(4, photoId1 = photo?.id, position = position)
                dragFromPosition = -1;
            }
        })
        dialog.build()
    }

    override fun onReset() {

    }

    override fun onPhotosLoaded(photos: MutableList<String>?) {

    }

    /**
     * Without a selected photo the upload is a new photo from an empty slot and goes as type 0;
     * with one it replaces that photo and goes as type 2 carrying its id.
     */
    override fun onAvatarUploaded(photoId: String?) {
        if (!TextUtils.isEmpty(photoId)) {
            submitChange(if (selectedPhoto == null)
                0
            else 2, photoId = photoId, photoId1 = selectedPhoto?.id)
        }
    }

    override fun onDeleted(id: String?) {

    }

    /**
     * selectedPhoto is set here but submitChange clears it again right after the delete request is
     * made.
     */
    private fun deletePhoto(photo: PhotoBean?) {
        selectedPhoto = photo
        submitChange(changeType = 1, photoId1 = photo?.id)
    }

    /**
     * 当设置新头像
     */
    private fun onPhotoSelected(photo: PhotoBean?) {
        selectedPhoto = photo
        // Photos with avatar equal to 1 are replaced by picking a new image, keeping selectedPhoto
        // until onAvatarUploaded; any other photo is sent at once as type 2.
        if (photo != null && photo.avatar == 1) {
            uploadHelper?.openPicker()
        } else {
            submitChange(changeType = 2, photoId1 = photo?.id)
        }
    }

    /**
     * 提交照片变更
     */
    private fun submitChange(changeType: Int, photoId: String? = null, photoId1: Long? = null, position: Int = 0) {
        // Maps the change type to a presenter call: 0 sends only the new upload id, 1 deletes
        // photoId1, 2 sends the new upload id with the replaced photo's id, and any other type (3
        // and 4 from drags) sends the slot position with the moved photo's id. Each call passes 0
        // as its last argument; onShowChangeDialog repeats the same calls with 1.
        when (changeType) {
            0 -> {
                infoPresenter?.updateText(photoId, 0)
            }
            1 -> {
                infoPresenter?.deletePhoto(photoId1)
            }
            2 -> {
                infoPresenter?.updateTextWithPhoto(photoId, photoId1, 0)
            }
            else -> {
                infoPresenter?.updateValueWithPhoto(position, photoId1, 0)
            }
        }
        // Cleared after every request so a later upload from an empty slot is not taken as a
        // replacement.
        selectedPhoto = null
    }

    /**
     * Puts the returned profile into the session's user info and saves it before ending the
     * loading state.
     */
    override fun onInfoSaved(userInfo: UserInfoBean?) {
        val source = UserSession.getUserInfo()
        source?.user_info = userInfo
        UserSession.saveUserInfo(source)
        onViewReady()
    }

    override fun onError(error: String?) {
        onViewReady()
        ToastUtil.show(activity, error)
    }

    /**
     * Only a successful upload redraws the page; the path string is shown as a toast in both
     * cases.
     */
    override fun onUploadResult(path: String?, isSuccess: Boolean) {
        if (isSuccess) {
            refreshUserInfo()
        }
        ToastUtil.show(activity, path ?: "")
    }

    override fun onFailed(error: String?) {

    }

    /**
     * Cancelling sends the same request again with 1 as the last argument in place of 0, and only
     * for change types 0, 2 and 3; confirming opens the picker again so a different image can be
     * chosen.
     */
    override fun onShowChangeDialog(changeType: Int, photoId: String?, photoId1: Long?, position: Int?) {
        val dialog = LoseAuthDialog()
        dialog.setCancelListener(View.OnClickListener {
            when (changeType) {
                0 -> {
                    infoPresenter?.updateText(photoId, 1)
                }
                2 -> {
                    infoPresenter?.updateTextWithPhoto(photoId, photoId1, 1)
                }
                3 -> {
                    infoPresenter?.updateValueWithPhoto(position, photoId1, 1)
                }
            }
        })
        dialog.setConfirmListener(View.OnClickListener {
            uploadHelper?.openPicker()
        })
        dialog.show(supportFragmentManager, "lose_auth")
    }
}
