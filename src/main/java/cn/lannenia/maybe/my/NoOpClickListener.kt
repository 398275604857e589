/*
 * A single shared click listener that does nothing when clicked.
 */
package cn.lannenia.maybe.my

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
