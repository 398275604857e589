/*
 * Asks for a room password and opens the room once the server accepts it. showOrJoin is the entry
 * point: it either reopens a room the mini entry already holds, or shows the dialog and wires the
 * enter button. That button passes the md5 of the entered code to joinRoom, which checks it
 * through LantaRenApi. On success the dialog closes and AppRouter opens the room guarded by a
 * JoinRoomCallback; on failure a toast shows the error.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.ui.binding.LantaRenPasswordBinding
import app.util4.firstNonEmpty
import app.util4.md5
import app.util4.showMessageToast
import app.lantaren.manager.LantaRenApi
import app.lantaren.manager.LantaRenMiniEntryManager
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.LantaRenCombineInfo

class InputRoomPasswordDialog(context: Context) : BaseWindowDialog(context) {
    private lateinit var binding: LantaRenPasswordBinding
    /**
     * Lazy, so the API object is built on the first password check, not when the dialog is
     * created.
     */
    private val roomRepository by lazy { LantaRenApi(mContext) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LantaRenPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back and outside taps cannot close the dialog; only closeIv or a successful join dismiss
        // it.
        setCancelable(false)
        binding.closeIv.setOnClickListener {
            dismiss()
        }
    }

    fun showOrJoin(roomId: Long) {
        // Already inside this room through the mini entry: reopen it instead of asking for the password
        if ((LantaRenMiniEntryManager.getInstance()?.isEntryAdded()).firstNonEmpty(false) && (LantaRenMiniEntryManager.getInstance()?.isCurrentRoom(roomId)).firstNonEmpty(false)) {
            LantaRenMiniEntryManager.getInstance()?.openRoom()
            return
        }
        // show() must come before any binding access, because the first show runs onCreate, which
        // assigns binding.
        show()
        // The listener is set again on each call, so it always joins the roomId from the latest
        // call.
        binding.enterTv.setOnClickListener {
            val securityCode: String? = binding.securityCodeView.getEditContent()
            if (securityCode == null || securityCode.isBlank()) {
                showMessageToast("请将房间密码填写完整")
                return@setOnClickListener
            }
            // Only the md5 of the code is sent, never the typed text.
            joinRoom(roomId, securityCode.md5())
        }
    }

    fun joinRoom(roomId: Long, passwordMd5: String) {
        roomRepository.checkRoomPassword(roomId, passwordMd5, object : DefaultObserver<LantaRenCombineInfo?>() {
            override fun onNext(lantaRenCombineInfo: LantaRenCombineInfo?) {
                super.onNext(lantaRenCombineInfo)
                dismiss()
                AppRouter.openLantaRen(lantaRenCombineInfo, 0L, JoinRoomCallback(lantaRenCombineInfo))
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                // Falls back to the net_error string when the exception or its message is null.
                showMessageToast(e?.message ?: mContext.getString(R.string.net_error))
            }
        })
    }
}
