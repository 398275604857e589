/*
 * A bottom-anchored dialog that loads the available room backgrounds into a list and, when one is
 * tapped, sends it as the room's new background and then closes. The companion show() stores the
 * room id and live record id in the fragment arguments, and setupList(), run from onViewCreated,
 * reads them back. setupList() also attaches the adapter and empty view, starts the loading
 * spinner and requests the backgrounds. Results come back through DefaultObserver callbacks, which
 * stop the spinner, fill the list or dismiss the dialog.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.common.view.LoadingView
import cn.lannenia.favo.R
import cn.lannenia.maybe.R as MaybeR
import cn.lannenia.maybe.bean.LantaRenBg
import cn.lannenia.maybe.message.voiceroom.adapter.LantaRenBgImgAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import app.anim.EmptyErrorView
import app.util4.dp
import app.util4.showMessageToast
import app.lantaren.manager.LantaRenApi
import app.ads.api.StatusView
import app.util2.DensityUtils
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import com.fondesa.recyclerviewdivider.DividerDecoration

class LantaRenBgDialog : LifecycleFragment() {

    /**
     * Created lazily with an empty list, so the empty view shows until the background request
     * fills it.
     */
    private val adapter: LantaRenBgImgAdapter by lazy {
        LantaRenBgImgAdapter(mutableListOf())
    }
    private val statusView: StatusView by lazy {
        EmptyErrorView(context, "\u6682\u65e0\u53ef\u7528\u7684\u623f\u95f4\u80cc\u666f",
                R.drawable.default_img_no_people)
    }

    companion object {
        fun show(manager: FragmentManager, roomId: Long, liveRecordId: Long?) {
            val fragment = LantaRenBgDialog()
            val args = Bundle()
            args.putLong("room_id", roomId)
            // A null live record id is stored as 0, the same value setupList falls back to when no
            // arguments are present.
            args.putLong("live_record_id", liveRecordId ?: 0L)
            fragment.arguments = args
            fragment.show(manager, LantaRenBgDialog::class.java.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_bottom_anim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_voice_room_select_bg, container, false)
    }

    /**
     * The window is sized here rather than in onCreateView, because it is read through the dialog;
     * it spans the full width, is 360 dp tall and sits at the bottom.
     */
    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = DensityUtils.dpToPx(context, 360f)
        attributes?.gravity = Gravity.BOTTOM
        window?.attributes = attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
    }

    private fun setupList() {
        activity?.run {
            var roomId: Long = 0
            var liveRecordId: Long = 0
            arguments?.let {
                roomId = it.getLong("room_id")
                liveRecordId = it.getLong("live_record_id")
            }
            // The status view starts visible and is hidden only when onNext receives non-null
            // data, so an error or a null result leaves it showing.
            adapter.emptyView = statusView.getView()
            statusView.show()
            view!!.findViewById<RecyclerView>(MaybeR.id.rv_list).addItemDecoration(DividerDecoration
                    .builder(this)
                    .asSpace()
                    .size(10.dp())
                    .build())
            view!!.findViewById<RecyclerView>(MaybeR.id.rv_list).adapter = adapter
            view!!.findViewById<LoadingView>(MaybeR.id.loading_view).start()
            val api = LantaRenApi(this)
            api.getRoomBackgrounds(object : DefaultObserver<LantaRenBg>() {
                override fun onNext(data: LantaRenBg?) {
                    // The response may arrive after the view is gone, so the spinner lookup goes
                    // through a null-safe view.
                    view?.findViewById<LoadingView>(MaybeR.id.loading_view)?.stop()
                    data?.run {
                        statusView.hide()
                        adapter.setNewData(background_list)
                    }
                }

                override fun onError(e: ApiException?) {
                    view?.findViewById<LoadingView>(MaybeR.id.loading_view)?.stop()
                    showMessageToast(e?.message ?: this@LantaRenBgDialog.getString(R.string.server_error))
                }
            })
            // position indexes adapter.data, the list last set by setNewData, and the tapped
            // item's URL is sent with the ids read from the arguments above.
            adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                api.updateRoomBackground(roomId, liveRecordId, adapter.data[position].voice_room_bg_url, object : DefaultObserver<String>() {
                    // On failure the dialog stays open and shows the error text, or the generic
                    // server error string when the exception or its message is null.
                    override fun onError(e: ApiException?) {
                        showMessageToast(e?.message ?: this@LantaRenBgDialog.getString(R.string.server_error))
                    }

                    override fun onNext(data: String?) {
                        // The dialog closes only once the update call reports success.
                        dismiss()
                    }
                })
            }
        }
    }
}
