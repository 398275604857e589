/*
 * Shows a guide dialog filled from a PickupGuideInfoBean: a cover image, the title text and a
 * confirm label, with a view event logged when the content is bound. Tapping the confirm label
 * logs a click event carrying the title and opens the bean's schema route.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import app.router.AppRouter
import app.util2.JSONObjectBuilder
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.PickupGuideInfoBean
import android.widget.ImageView
import android.widget.TextView
import cn.lannenia.common.image.NetImageView

class SollatixGuideDialog(
    context: Context,
    private val mPickupGuideInfoBean: PickupGuideInfoBean
) : BaseWindowDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_send_sollatix)
        // Back presses and outside touches do not close it, so here the close icon is the way to
        // dismiss it.
        setCancelable(false)
        // Must follow setContentView, since bindContent looks up its views by id.
        bindContent()
        findViewById<ImageView>(R.id.ivSollatixClose).setOnClickListener {
            dismiss()
        }
    }

    private fun bindContent() {
        findViewById<NetImageView>(R.id.ivSollatixUp).loadImage(mPickupGuideInfoBean.cover, R.drawable.img_loading_placeholder)
        findViewById<TextView>(R.id.tvSollatixTitle).text = mPickupGuideInfoBean.text
        findViewById<TextView>(R.id.tvSollatixOk).text = mPickupGuideInfoBean.desc
        // The click does not dismiss, so the dialog stays open when the route opens.
        findViewById<TextView>(R.id.tvSollatixOk).setOnClickListener {
            logClickEventPageId(
                -2071,
                8, JSONObjectBuilder.build().put("title", mPickupGuideInfoBean.text).create().toString()
            )
            AppRouter.openRoute(mPickupGuideInfoBean.schema)
        }
        logViewEventPage(
            -2071,
            8,
            JSONObjectBuilder.build().put("title", mPickupGuideInfoBean.text).create().toString()
        )
    }
}
