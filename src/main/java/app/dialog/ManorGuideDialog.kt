/*
 * Shows a full-width guide popup whose content depends on a remote image. The binding is inflated
 * lazily on its first use in onCreate. The dialog records a view event, marks the guide as shown
 * in AppPrefs and wires its action button only after onShown sees the image load. A failed load
 * dismisses the dialog, and a null guide or icon leaves only the close image active.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.prefs.AppPrefs
import app.prefs.UserSession
import app.router.SchemeRouter
import app.ui.binding.ManorGuideDialogBinding
import app.tracking.EventTracker
import cn.lannenia.common.image.NetImageView
import cn.lannenia.maybe.message.group.bean.ManorGuide

class ManorGuideDialog(context: Context,private val guide: ManorGuide?) : BaseWindowDialog(context) {
    val binding by lazy {
        ManorGuideDialogBinding.inflate(layoutInflater)
    }

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        binding.closeImg.setOnClickListener {
            dismiss()
        }
    }

    override fun onShown() {
        super.onShown()
        // Nothing is loaded when guide or its icon is null, so the shown flag in AppPrefs stays
        // unset.
        guide?.icon?.let {
            binding.guideImg.loadWithCallback(it,0,object : NetImageView.LoadCallback{
                override fun onLoadFailed() {
                    dismiss()
                }

                override fun onLoadSuccess() {
                    EventTracker.logView(mContext,-3001,16,UserSession.buildSexParamsString())
                    AppPrefs.setManorGuideShown(true)
                    // A blank button_text hides the action text entirely instead of showing an
                    // empty button.
                    if (guide.button_text.isNullOrBlank()){
                        binding.guideTxt.visibility = View.GONE
                    }else{
                        binding.guideTxt.visibility = View.VISIBLE
                        binding.guideTxt.text = guide.button_text
                    }
                    binding.guideTxt.setOnClickListener {
                        EventTracker.logClick(mContext,-3001,16,UserSession.buildSexParamsString())
                        SchemeRouter.handleScheme(guide.scheme_url)
                        dismiss()
                    }
                }

            })
        }
    }
}
