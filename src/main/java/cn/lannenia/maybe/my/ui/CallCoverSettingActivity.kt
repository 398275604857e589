/*
 * Shows the user's video-call cover slots in a two-column grid and lets them preview, add,
 * re-upload or delete a cover. The presenter loads the list and hands it back through
 * showCallCoverWrapper, which fills the adapter and wires the item clicks. Picking a video runs
 * from startMediaPicker through onActivityResult into presenter.uploadVideo, and the uploaded
 * cover comes back in showCallCover. selectedPosition is the state that ties a tapped slot to that
 * later result and is reset to -1 afterwards. Deleting goes from a confirm dialog to
 * presenter.deleteCover, and showCallCoverId then removes the row and tops up blank add slots.
 */
package cn.lannenia.maybe.my.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.presenter.CallCoverPresenter
import app.dialog.ActionCallback
import app.dialog.ConfirmDialog
import app.dialog.DialogEvent
import app.manor.view.CallCoverView
import app.bundle.BundleFactory
import app.router.AppRouter
import app.ui.binding.CallCoverSettingBinding
import app.util4.showActivityToast
import cn.lannenia.base.mvp.ui.activity.BaseAppActivity
import cn.lannenia.common.bean.MediaItemBean
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.CallCover
import cn.lannenia.maybe.bean.ChatCallCoverWrapper
import cn.lannenia.maybe.dialog.BaseDialog
import cn.lannenia.maybe.dialog.BottomDialog
import cn.lannenia.maybe.trend.SelectVideoAndPhotoActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import kotlin.collections.arrayListOf

/**
 * 视频聊天封面设置
 */
@Route(path = "/me/call_cover_setting")
class CallCoverSettingActivity : BaseAppActivity<CallCoverPresenter, CallCoverView>(),
    CallCoverView {
    private lateinit var binding: CallCoverSettingBinding

    /**
     * Created empty; its rows arrive only through setNewData in showCallCoverWrapper.
     */
    private val coverAdapter = CoverListAdapter(ArrayList())

    /**
     * Adapter index of the slot being added or re-uploaded, with -1 meaning none. It is set when
     * the picker opens, read in onActivityResult and showCallCover, and reset to -1 there.
     */
    private var selectedPosition = -1

    override fun getPresenterClass(): Class<CallCoverPresenter> {
        return CallCoverPresenter::class.java
    }

    override fun getViewClass(): Class<CallCoverView> {
        return CallCoverView::class.java
    }

    /**
     * Asks for a single item with the camera allowed. Request code 100 is the value
     * onActivityResult matches to pick up the chosen video.
     */
    private fun startMediaPicker() {
        val intent = Intent(mActivity, SelectVideoAndPhotoActivity::class.java)
        intent.putExtra("select_num", 1)
        intent.putExtra("show_camera", true)
        intent.putExtra("show_select_video_tab", true)
        intent.putExtra("show_photo_tab", false)
        intent.putExtra("show_video_tab", false)
        intent.putExtra("show_select_tab", 2)
        startActivityForResult(intent, 100)
    }


    /**
     * Switches the loading view to its loaded background; onLoadData switches it back to the
     * loading background.
     */
    override fun onViewReady() {
        super.onViewReady()
        binding.loadingView.showLoadedBg()
    }


    /**
     * Acts only on request 100 with RESULT_OK, a non-null intent and a non-empty video_url. The
     * target cover is looked up by selectedPosition, and getItem is null-checked, so when no item
     * is found nothing is uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            val videoUrl = data.getStringExtra("video_url")
            val videoCover = data.getStringExtra("video_cover")
            if (!TextUtils.isEmpty(videoUrl)) {
                coverAdapter.getItem(selectedPosition)?.let { showingCoverItem ->
                    presenter.uploadVideo(showingCoverItem, videoUrl, videoCover)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before anything else because binding is lateinit and every other method reads
        // it.
        binding = CallCoverSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(mActivity).statusBarColor(R.color.color_f4f4f4).init()
        binding.btnBack.setOnClickListener {
            closeActivity()
        }
        // The answer arrives asynchronously in showCallCoverWrapper, which sets up the grid.
        presenter.getCoverList()
    }


    override fun onLoadData() {
        super.onLoadData()
        binding.loadingView.showLoadingBg()
    }

    /**
     * Opens the media viewer on a one-item list built from the cover's frame_url and url as a
     * video resource, starting at index 0.
     */
    fun previewCover(callCover: CallCover) {
        val bundle = BundleFactory.buildMediaBundle(
            arrayListOf(
                MediaItemBean(
                    callCover.frame_url,
                    callCover.url,
                    MediaItemBean.RESOURCE_TYPE_VIDEO
                )
            ), 0
        )
        AppRouter.navigateRoute(
            "/setting/media_viewer",
            bundle
        )
    }

    /**
     * Sets the adapter, the grid layout and the click listener again on every call, replacing
     * those from any earlier call. A null tip shows as empty text.
     */
    override fun showCallCoverWrapper(coverWrapper: ChatCallCoverWrapper) {
        binding.tipsTv.text = coverWrapper.tip ?: ""
        coverAdapter.setNewData(coverWrapper.cover_list)
        binding.recyclerView.adapter = coverAdapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        // While presenter.isUploading is true, every tap only shows a toast. Otherwise pending
        // covers can only be previewed, add slots open the picker directly, and any other cover
        // opens a bottom sheet with preview, re-upload and delete.
        coverAdapter.setOnItemClickListener { _, _, position ->
            coverAdapter.getItem(position)?.let { coverItem ->
                if (presenter.isUploading) {
                    showActivityToast(this@CallCoverSettingActivity, getString(R.string.is_uploading))
                } else {
                    if (coverItem.isPending()) {//审核中
                        previewCover(coverItem)
                    } else if (coverItem.isNeedAdd()) {//添加
                        startMediaPicker()
                        // Set after the picker is launched, which is fine because its result only
                        // arrives in a later onActivityResult call.
                        selectedPosition = position
                    } else {
                        val dialog = BottomDialog(mActivity)
                        dialog.addItem("预览", View.OnClickListener { previewCover(coverItem) })
                        dialog.addItem("重新上传", View.OnClickListener {
                            startMediaPicker()
                            selectedPosition = position
                        })
                        dialog.addItem(getString(R.string.delete),
                            View.OnClickListener {
                                showDeleteDialog(coverItem, position)
                            }
                        )
                        dialog.show()
                    }
                }
            }
        }

    }

    /**
     * Handles a finished delete. The row at position is removed only if it still carries the
     * deleted coverId, so a row whose id differs is left alone.
     */
    override fun showCallCoverId(position: Int, coverId: Long) {
        coverAdapter.getItem(position)?.cover_id?.let {
            if (it == coverId) {
                coverAdapter.remove(position)
                val wrapper = presenter.coverWrapper
                if (wrapper != null) {
                    val coverList = wrapper.cover_list
                    // Tops up with blank covers (empty frame_url, shown as add slots) up to the
                    // upload limit. Example: limit 4 and 1 cover, the loop adds 3 blanks
                    // (indices 1..3).
                    var coverIndex = coverList?.size?:0
                    // A null upload_max_num counts as 0, so in that case no blanks are added.
                    val pendingCount = wrapper.upload_max_num?:0
                    if (pendingCount > coverIndex) {
                        while (coverIndex < pendingCount) {
                            coverAdapter.addData(CallCover("", "", "", "", 0L, ""))
                            coverIndex++
                        }
                    }
                }
            }
        }

    }

    /**
     * Places the uploaded cover in the earliest add slot that lies before selectedPosition, and
     * otherwise at selectedPosition itself. Example: with data [A, add, add, B] and
     * selectedPosition 2, index 1 is an add slot before 2, so the cover goes to index 1. With
     * selectedPosition -1 the loop breaks at i = 0 and nothing is written.
     */
    override fun showCallCover(callCover: CallCover) {
        var positionIndex = selectedPosition
        for ((i, singleCover) in coverAdapter.data.withIndex()) {
            if (i >= selectedPosition) {
                break
            } else {
                if (singleCover.isNeedAdd()) {
                    positionIndex = i
                    break
                }
            }
        }
        if (positionIndex >= 0) {
            coverAdapter.setData(positionIndex, callCover)
        }
        selectedPosition = -1
    }

    /**
     * The confirm button's result reaches onDataChanged, and the row position passed on there is
     * what showCallCoverId later checks against.
     */
    private fun showDeleteDialog(callCover: CallCover, position: Int) {
        val deleteDialog: BaseDialog = ConfirmDialog(this)
        deleteDialog.setContentText("确定删除此封面视频吗?")
        deleteDialog.setCancelText("再想想")
        deleteDialog.setConfirmText("删除")
        deleteDialog.setActionCallback(object : ActionCallback {
            override fun onSelected( event: DialogEvent?) {
            }

            override fun onDataChanged( data: Any?) {
                val coverId = callCover.cover_id
                // Only a non-null, non-zero cover_id goes to presenter.deleteCover; otherwise the
                // net_error toast is shown.
                if (coverId != null && coverId != 0L) {
                    presenter.deleteCover(coverId, position)
                } else {
                    showToast(R.string.net_error)
                }
            }

            override fun onEnabledChanged(isEnabled: Boolean) {
            }
        })
        deleteDialog.showDialog()
    }

    /**
     * Binds each CallCover to layout_chat_cover_item. A null or empty frame_url marks an add slot,
     * which shows the add icon and label instead of the image.
     */
    inner class CoverListAdapter(data: MutableList<CallCover>) :
        BaseQuickAdapter<CallCover, BaseViewHolder>(R.layout.layout_chat_cover_item, data) {
        override fun convert( helper: BaseViewHolder, item: CallCover?) {
            item?.let { cover ->
                if (cover.frame_url.isNullOrEmpty()) {
                    helper.setGone(R.id.status_tv, false)
                        .setVisible(R.id.cover_iv, false)
                        .setVisible(R.id.add_iv, true)
                        .setVisible(R.id.add_tv, true)
                } else {
                    if (!TextUtils.isEmpty(cover.verify_status_desc)) {
                        helper.setText(R.id.status_tv, cover.verify_status_desc).setVisible(R.id.status_tv, true)
                    } else {
                        helper.setVisible(R.id.status_tv, false)
                    }
                    helper.setVisible(R.id.status_tv, true).setGone(R.id.add_iv, false).setGone(R.id.add_tv, false)
                        .setVisible(R.id.cover_iv, true)
                    val naiImageView = helper.getView<NetImageView>(R.id.cover_iv)
                    // The image load is posted to the view's message queue rather than run during
                    // the bind.
                    naiImageView.post {
                        naiImageView.loadImage(cover.frame_url, R.drawable.img_loading_placeholder)
                    }
                }
            }
        }
    }
}
