package cn.lannenia.maybe.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.prefs.AppPrefs
import cn.lannenia.favo.R

/**
 * The notice your own manor opens with the first time: the first newbie picture (the guide's later
 * steps show the others), closed by a tap. AppPrefs' manor newbie flag keeps it to once.
 */
class ManorNoticeDialog : DialogFragment() {

    companion object {
        fun show(fragmentManager: FragmentManager) {
            if (AppPrefs.hasShownManorNewbieGuide()) {
                return
            }
            AppPrefs.setManorNewbieGuideShown(true)
            ManorNoticeDialog().show(fragmentManager, ManorNoticeDialog::class.java.name)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(inflater.context)
        image.setImageResource(R.drawable.img_manor_newbie_guide_1)
        image.setOnClickListener { dismiss() }
        return image
    }
}
