/*
 * Shows a bottom sheet where the user pages horizontally, one card at a time, through users near
 * the room and can video-call, greet, go back or skip the user on the current card. showUsers
 * opens the dialog with the first page, and the scroll listener appends later pages as the user
 * nears the end. The position field is shared state: the snap listener sets it when scrolling
 * stops, and every button reads it to choose the user or the next card. The loading, hasNext and
 * page fields keep to one page request at a time.
 */
package app.dialog

import androidx.recyclerview.widget.PagerSnapHelper
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chatroom.ui.ChatRoomModel
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.ui.binding.LocalRoomHelloBinding
import app.tracking.EventTracker
import app.util4.showMessageToast
import app.avchat.AvChatManager
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.BasePageBean
import cn.lannenia.maybe.bean.MeetingUserData
import cn.lannenia.maybe.bean.WalletBean
import cn.lannenia.maybe.message.chatroom.adapter.LocalOnlineUserAdapter

class LocalRoomHelloDialog constructor(
    context: Context, val roomId: Long
) : BaseDialog2(context, R.style.dialog_bottom_anim) {
    /**
     * Built on first use, so mContext is already set when the lazy block runs.
     */
    private val presenter by lazy { ChatRoomModel(mContext) }
    /**
     * Number of the last page appended. A request asks for page + 1, and the field only advances
     * after a non-empty result.
     */
    private var page: Int = 1
    private var hasNext: Boolean = false
    /**
     * Set while a next-page request is in flight so that repeated idle scroll events do not start
     * the same request twice.
     */
    private var loading: Boolean = false
    private val adapter by lazy { LocalOnlineUserAdapter(ArrayList()) }
    /**
     * Index of the card that is currently snapped. It stays NO_POSITION (-1) until data arrives or
     * a scroll settles, and the click handlers return early while it is negative.
     */
    private var position: Int = RecyclerView.NO_POSITION
    private val helper: AvChatManager by lazy {
        AvChatManager(mContext)
    }
    private lateinit var mBinding: LocalRoomHelloBinding
    init {
        setSize(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = LocalRoomHelloBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // The back key and outside taps cannot dismiss the dialog. Only closeImg closes it.
        setCancelable(false)

        var recommendOnScrollListener: RecyclerView.OnScrollListener
        // Snapping makes one card settle in view, so findSnapView below can name the current card.
        var snapHelper = PagerSnapHelper().also {
            mBinding.recommendListRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            it.attachToRecyclerView(mBinding.recommendListRv)
        }

        mBinding.recommendListRv.adapter = adapter
        recommendOnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.layoutManager == null) {
                        return
                    }
                    // 获取到RecyclerView显示的view
                    val view: View? = snapHelper.findSnapView(recyclerView.layoutManager!!)
                    view?.let {
                        position = recyclerView.layoutManager!!.getPosition(view)
                        // 接近末尾时加载下一页
                        if (!loading && hasNext && position > 0 && position >= adapter.data.size -2) {
                            loading = true
                            presenter.loadLocalOnlineUsers(page + 1,roomId, object :  DefaultObserver<BasePageBean<MeetingUserData>>(){
                                override fun onNext(t: BasePageBean<MeetingUserData>?) {
                                    loading = false
                                    // The elvis binds tighter than the comparison, so a null body
                                    // and an empty page both go through onError. This stops paging
                                    // by clearing hasNext.
                                    if (t?.content?.size ?: 0 <= 0)  {
                                        this.onError(null)
                                        return
                                    }
                                    t?.let {
                                        hasNext = it.has_next
                                        page += 1
                                        adapter.addData(it.content)
                                    }
                                }

                                override fun onError(t: ApiException?) {
                                    super.onError(t)
                                    loading = false
                                    hasNext = false
                                }
                            })
                        }
                    }
                }
            }
        }
        mBinding.recommendListRv.addOnScrollListener(recommendOnScrollListener)
        mBinding.recommendVideoTxt.setOnClickListener {
            if (position < 0) return@setOnClickListener
            EventTracker.trackClick(mContext, -225, 5)
            helper.startVideoCall(mContext as AppCompatActivity, adapter.data[position].uid, "CHAT_PAGE", true)
        }
        mBinding.recommendHelloTxt.setOnClickListener {
            if (position < 0) return@setOnClickListener
            EventTracker.trackClick(mContext, -226, 5)
            // The position read in onNext is the one at reply time, so scrolling while the request
            // runs changes which card is advanced from.
            presenter.sayHello(adapter.data[position].uid, object : DefaultObserver<WalletBean>() {
                override fun onNext(t: WalletBean?) {
                    // On the last card the dialog only confirms the greeting. Otherwise it
                    // confirms and moves on to the next card.
                    if (position >= adapter.data.size - 1) {
                        showMessageToast("打招呼成功，没有更多同城在线的女生了")
                    } else {
                        showMessageToast("打招呼成功，可在消息tab查看")
                        mBinding.recommendListRv.smoothScrollToPosition(position + 1)
                    }
                }

                override fun onError(t: ApiException?) {
                    super.onError(t)
                    showMessageToast(t?.message ?: mContext.getString(R.string.server_error))
                }
            })
        }
        mBinding.recommendBackImg.setOnClickListener {
            if (position <= 0) {
                showMessageToast("已是第一个女生")
                return@setOnClickListener
            }
            mBinding.recommendListRv.smoothScrollToPosition(position - 1)
        }
        mBinding.recommendCloseImg.setOnClickListener {
            if (position < 0) return@setOnClickListener
            if (position >= adapter.data.size - 1) {
                showMessageToast("当前没有更多同城在线的女生")
                return@setOnClickListener
            }
            mBinding.recommendListRv.smoothScrollToPosition(position + 1)
        }
        mBinding.closeImg.setOnClickListener {
            dismiss()
        }

    }
    /**
     * Resets paging to page 1 and replaces any earlier list. show() comes first, so onCreate has
     * already attached the adapter. Position is set to 0 only for a non-empty list, so an empty
     * list leaves the buttons inert on a first call.
     */
    fun showUsers(list : List<MeetingUserData>,hasNext:Boolean) {
        show()
        this.hasNext = hasNext
        this.page = 1
        if (list.isNotEmpty()) {
            position = 0
        }
        adapter.setNewData(list)
        EventTracker.trackView(mContext, -228, 5)
    }
}
