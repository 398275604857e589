/*
 * A guide dialog listener whose dismiss and open callbacks do nothing.
 */
package cn.lannenia.maybe.my

import lib.guide.widget.GuideDialog

internal class EmptyDismissListener : GuideDialog.OnDismissListener {
    override fun onDismiss() {}
    override fun onOpen() {}
}
