/*
 * Shows a full-screen combine result with a title, an icon and a tip. It logs a view event when
 * shown and a click event when the action is tapped, both under the same ids with the given type
 * as JSON. When the context is an Activity, it styles the status bar with dark text.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.ui.binding.DialogPackageSucceedShowBinding
import app.util2.JsonBuilder
import app.tracking.EventTracker
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.CombineResultBean
import com.gyf.immersionbar.ImmersionBar

class PackageSucceedDialog(context: Context) : BaseWindowDialog(context) {
    init {
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setGravity(Gravity.CENTER)
    }

    private val binding: DialogPackageSucceedShowBinding =
        DialogPackageSucceedShowBinding.inflate(layoutInflater)

    fun showResult(bean: CombineResultBean?, type: String?) {
        // A null result shows nothing and logs nothing.
        bean ?: return
        show()
        binding.tvTitle.text = bean.combine_result_title
        binding.ivImage.loadImage(
            bean.combine_product_icon,
            R.drawable.img_package_default
        )
        binding.tvDesc.text = bean.combine_result_tip
        binding.tvAction.setOnClickListener {
            // Built again at tap time from the same type, so the click event carries the same JSON
            // as the view event.
            val json = JsonBuilder.create()
                .apply { put("type", type) }
                .json

            EventTracker.logClick(mContext, -20012, 6, "$json")
            dismiss()
        }
        val json = JsonBuilder.create()
            .apply { put("type", type) }
            .json
        EventTracker.logView(mContext, -20012, 6, "$json")

    }

    /**
     * Non-Activity contexts skip the status bar styling entirely.
     */
    fun setupSwipeBack() {
        (mContext as? Activity)?.let {
            val immersionBar = ImmersionBar.with(it, this)
            immersionBar.statusBarDarkFont(true, 0F)
            immersionBar.init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        // Runs in onCreate after setContentView, once the dialog window exists.
        setupSwipeBack()
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

}
