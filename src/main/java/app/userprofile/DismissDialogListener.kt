/*
 * Click handler that dismisses the BottomDialog it was built with, ignoring the clicked view.
 */
package app.userprofile

import android.view.View
import cn.lannenia.maybe.dialog.BottomDialog

class DismissDialogListener(private val dialog: BottomDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
