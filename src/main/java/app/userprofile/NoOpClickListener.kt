/*
 * Click listener that ignores every click.
 */
package app.userprofile

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
