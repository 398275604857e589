/*
 * Drops a small menu below an anchor in a chat room, with an optional notice row and one action
 * whose meaning depends on UserSession's gender. For female users the action toggles whether
 * others may greet her by calling model.setSayHelloStatus. On success it writes the new status
 * back into the same ChatRoomBean, so the next showRoomPopup shows the matching label. For other
 * users it opens a ConfirmDialog whose callback asks the model to leave the room. After the server
 * answers, it leaves the IM room, closes the menu and finishes a hosting ChatRoomActivity.
 */
package app.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.chat.filter.ChatRoomHelper
import app.chatroom.ui.ChatRoomModel
import app.dialog.ConfirmDialog
import app.dialog.MatchDialogCallback
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.router.AppRouter
import app.ui.binding.ChatRoomRightBinding
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.ChatRoomBean
import cn.lannenia.maybe.message.chatroom.ChatRoomActivity
import app.util4.showMessageToast

//打招呼/退出畅聊室
class ChatRoomRightPopup(val context: Context) : PopupWindow(context) {
    private val binding = ChatRoomRightBinding.inflate(LayoutInflater.from(context))

    init {
        setBackgroundDrawable(BitmapDrawable(null, null as Bitmap?))
        // Being focusable and outside-touchable lets a tap outside the menu close it.
        isFocusable = true
        isOutsideTouchable = true

        val WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT
        width = WRAP_CONTENT
        height = WRAP_CONTENT

        contentView = binding.root
    }

    @SuppressLint("RtlHardcoded")
    fun showRoomPopup(bean: ChatRoomBean, mChatRoomModel: ChatRoomModel, anchor: View?) {
        if (anchor == null) {
            return
        }

        // The divider and the notice row are hidden together for a null or blank notice; otherwise
        // tapping the notice opens notice_url and closes the menu.
        if (bean.notice_tip.isNullOrBlank()) {
            binding.viewLine.visibility = View.GONE
            binding.roomNoticeTxt.visibility = View.GONE
        } else {
            binding.viewLine.visibility = View.VISIBLE
            binding.roomNoticeTxt.visibility = View.VISIBLE
            binding.roomNoticeTxt.text = bean.notice_tip
            binding.roomNoticeTxt.setOnClickListener { AppRouter.openRoute(bean.notice_url); dismiss() }
        }
        // A forbidden_say_hello_status of 1 means greetings are blocked, so the label offers to
        // enable them; any other value offers to block them.
        binding.roomExitTxt.text =
                if (UserSession.isFemale()) {
                    if (bean.forbidden_say_hello_status == 1) {
                        "开启打招呼"
                    } else {
                        "屏蔽打招呼"
                    }
                } else {
                    "退出畅聊厅"
                }
        binding.roomExitTxt.setOnClickListener(HelloToggleClickListener(bean, mChatRoomModel, anchor))

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // The menu's left edge sits one anchor width left of the anchor and its top at the
        // anchor's bottom; an anchor at x 900, y 100 that is 80 wide and 60 tall puts the menu at
        // (820, 160).
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - anchor.width, location[1] + anchor.height)
    }

    private inner class HelloToggleClickListener(private val bean: ChatRoomBean, private val model: ChatRoomModel, private val anchor: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (UserSession.isFemale()) {
                //女性-设置打招呼状态
                val status = if (bean.forbidden_say_hello_status == 1) 0 else 1
                model.setSayHelloStatus(status, HelloToggleCallback(status, bean))
            } else {
                //男性-退出畅聊厅
                ConfirmDialog(context).run {
                    setMessage("确认退出？退出后将不可加入")
                    setCallback(ExitConfirmCallback(bean, model))
                    showDialog()
                }
            }
        }

        /**
         * 打招呼状态设置回调
         */
        private inner class HelloToggleCallback(private val toggleValue: Int, private val bean: ChatRoomBean) : DefaultObserver<Any>() {
            override fun onError(e: ApiException?) {
                super.onError(e)
                // Falls back to the generic server error string when the exception or its message
                // is null.
                val tip = e?.message ?: context.getString(R.string.server_error)
                showMessageToast(tip)
            }

            override fun onNext(t: Any?) {
                if (toggleValue == 1) {
                    showMessageToast("屏蔽成功，畅聊厅的男生将不可给你打招呼")
                } else {
                    showMessageToast("开启成功，畅聊厅的人男生将可以给你打招呼")
                }
                //刷新
                bean.forbidden_say_hello_status = toggleValue
                dismiss()
            }
        }

        /**
         * 确认退出房间回调
         */
        private inner class ExitConfirmCallback(private val bean: ChatRoomBean, private val model: ChatRoomModel) : MatchDialogCallback() {
            override fun onCancel() {
                // Passes 1 to exitRoom; local cleanup waits for the server response in
                // ExitRoomSubscriber.
                model.exitRoom(1, ExitRoomSubscriber(bean))
            }

            private inner class ExitRoomSubscriber(private val bean: ChatRoomBean) : DefaultObserver<Any>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    val tip = e?.message ?: context.getString(R.string.server_error)
                    showMessageToast(tip)
                }

                override fun onNext(t: Any?) {
                    // The IM room is left only after the server accepts the exit, keyed by
                    // nim_room_id as a string; the finish below applies only when the popup's
                    // context is a ChatRoomActivity.
                    ChatRoomHelper.exitChatRoom(bean.nim_room_id.toString())
                    dismiss()
                    context.let { if (it is ChatRoomActivity) it.finish() }
                }
            }
        }
    }

}
