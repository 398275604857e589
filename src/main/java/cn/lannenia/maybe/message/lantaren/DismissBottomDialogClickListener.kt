/*
 * Click listener that dismisses the given bottom dialog, whichever view was clicked.
 */
package cn.lannenia.maybe.message.lantaren

import android.view.View

import cn.lannenia.maybe.dialog.BottomDialog

public class DismissBottomDialogClickListener(
  private val dialog: BottomDialog,
) : View.OnClickListener {
  public override fun onClick(v: View) {
    dialog.dismiss()
  }
}
