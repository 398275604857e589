package app.dialog

import android.content.Context
import android.os.Bundle
import app.router.AppRouter
import app.util2.JSONObjectBuilder
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.PickupGuideInfoBean
import kotlinx.android.synthetic.main.dialog_send_sollatix.*

class SollatixGuideDialog(
    context: Context,
    private val mPickupGuideInfoBean: PickupGuideInfoBean
) : BaseDialog2(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_send_sollatix)
        setCancelable(false)
        // Must run after setContentView, because the synthetic view properties look up views in
        // the inflated layout.
        bindContent()
        ivSollatixClose.setOnClickListener {
            dismiss()
        }
    }

    private fun bindContent() {
        ivSollatixUp.loadImage(mPickupGuideInfoBean.cover, R.drawable.img_loading_placeholder)
        tvSollatixTitle.text = mPickupGuideInfoBean.text
        tvSollatixOk.text = mPickupGuideInfoBean.desc
        tvSollatixOk.setOnClickListener {
            // The click is logged before routing, and the dialog stays open after the route opens.
            logClickEventPageId(
                this,
                -2071,
                8, JSONObjectBuilder.build().put("title", mPickupGuideInfoBean.text).create().toString()
            )
            AppRouter.openRoute(mPickupGuideInfoBean.schema)
        }
        // The view event is logged once per onCreate, carrying the same title payload as the click
        // event.
        logViewEventPage(
            this,
            -2071,
            8,
            JSONObjectBuilder.build().put("title", mPickupGuideInfoBean.text).create().toString()
        )
    }
}
