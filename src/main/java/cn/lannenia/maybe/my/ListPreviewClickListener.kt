package cn.lannenia.maybe.my

import android.view.View
import app.router.AppRouter

import java.util.ArrayList

class ListPreviewClickListener<T>(private val previewList: List<T>?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A missing list, or one that is not an ArrayList, is replaced with an empty one, so its
        // items are not passed on.
        val list = previewList as? ArrayList<*> ?: arrayListOf<Any>()
        AppRouter.openLabelSelected(list)
    }
}
