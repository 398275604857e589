/*
 * Shows a bottom sheet with a horizontal list of seeds and forwards a tap on a seed's price to the
 * caller's planting callback, together with the target land. showPlants stores the land and the
 * callback, shows the dialog (which runs onCreate on the first show) and fills the adapter.
 * setLand can change the target while the sheet stays open. Both fields are cleared on dismiss, so
 * each showing needs a fresh showPlants call.
 */
package app.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DialogManorCommonListBinding
import app.prefs.UserSession
import app.util2.JsonBuilder
import app.util4.appInt
import app.util4.firstNonEmpty
import app.util4.logClickEventPage
import app.util4.showDialogToast
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.adapter.PlantListAdapter
import cn.lannenia.maybe.my.model.bean.ManorLand
import cn.lannenia.maybe.my.model.bean.ManorPlant
import com.fondesa.recyclerviewdivider.DividerDecoration

class ManorPlantDialog(activity: Activity) : BaseWindowDialog(activity, R.style.trans_dialog_bottom_anim) {

    /**
     * Lazy, so the binding is inflated when onCreate first reads it.
     */
    private val binding by lazy {
        DialogManorCommonListBinding.inflate(layoutInflater)
    }

    private val adapter by lazy {
        PlantListAdapter(mutableListOf())
    }

    /**
     * The target land paired with an Int. A value of null means there is no land to plant on.
     */
    private var land: Pair<ManorLand, Int>? = null
    private var onPlanting: ((ManorPlant, Pair<ManorLand, Int>) -> Unit)? = null

    init {
        // The sheet spans the full width at a fixed 150-unit height.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, 150.appInt())
        setGravity(Gravity.BOTTOM)
    }

    override fun dismiss() {
        super.dismiss()
        // Cleared after dismissing so that a later tap cannot plant with a stale land or callback.
        land = null
        onPlanting = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleTxt.text = "种子"
        val rvList = binding.rvList
        // Seeds scroll horizontally, with 12 units of blank spacing between items.
        rvList.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        val itemDecoration = DividerDecoration.builder(mContext)
            .asSpace()
            .size(12.appInt())
            .build()
        rvList.addItemDecoration(itemDecoration)
        rvList.adapter = adapter
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? ManorPlant ?: return@setOnItemChildClickListener
            // Every child tap is logged with the seed name and a sex code: 2 when
            // UserSession.getSex() is 0, otherwise 1. Logging happens before the land check.
            logClickEventPage(-3006, 16, JsonBuilder.create().apply {
                put("seed", item.plant_name.firstNonEmpty(""))
                put("sex", if (UserSession.getSex() == 0) "2" else "1")
            }.json.toString())
            if (land == null) {
                showDialogToast(R.string.manor_no_empty_land)
                return@setOnItemChildClickListener
            }
            // Only the price view plants. Taps on other child views stop after logging.
            when (view.id) {
                R.id.plant_price_tv -> {
                    land?.let {
                        onPlanting?.invoke(item, it)
                    }
                }
            }
        }
        binding.closeImg.setOnClickListener {
            dismiss()
        }
    }

    fun showPlants(info: List<ManorPlant>, land: Pair<ManorLand, Int>?, onPlanting: (ManorPlant, Pair<ManorLand, Int>) -> Unit) {
        this.land = land
        this.onPlanting = onPlanting
        // On the first call, show runs onCreate, which attaches the adapter before its data is
        // replaced.
        show()
        adapter.setNewData(info)
    }

    fun setLand(land: Pair<ManorLand, Int>?) {
        this.land = land
    }
}
