/*
 * Once the GL surface is created, loads the stored URL and passes itself to FilterApplyCallback,
 * which later reads its view and finished flag.
 */
package app.userprofile

import android.net.Uri
import cn.lannenia.maybe.view.ExoPlayerGLSurfaceView

class PlayerSourceCallback(
    val view: ExoPlayerGLSurfaceView,
    private val url: String,
    val finished: Boolean
) : ExoPlayerGLSurfaceView.OnCreateCallback {
    override fun onCreated() {
        view.setSource(Uri.parse(url), FilterApplyCallback(this), null)
    }
}
