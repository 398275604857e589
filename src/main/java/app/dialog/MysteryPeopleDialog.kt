/*
 * Shows a tip text and icon from a MysteryPeopleEntranceBean; the confirm button closes it. Open
 * it with showEntrance, since plain show() fills in nothing.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import app.ui.binding.MysteryPeopleBinding
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.MysteryPeopleEntranceBean

class MysteryPeopleDialog(context: Context) : BaseWindowDialog(context) {
    private lateinit var binding: MysteryPeopleBinding


    fun showEntrance(bean: MysteryPeopleEntranceBean?) {
        // Shown first so that onCreate has inflated binding before the fields below are set.
        super.show()
        binding.messageTxt.text = bean?.tip_desc
        // The loading placeholder resource is passed along with the icon, which may be null.
        binding.imageImg.loadWithCallback(bean?.tip_icon, R.drawable.img_loading_placeholder, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MysteryPeopleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.confirmTxt.setOnClickListener {
            dismiss()
        }
    }
}
