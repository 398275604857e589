/*
 * Acts as a Flutter embedding splash screen that is itself the splash view: a drawable stretched
 * to fill its bounds, handed back as is and dismissed with no animation.
 */
package cn.lannenia.favo.flutter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import io.flutter.embedding.android.SplashScreen

class SplashScreenView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatImageView(context, attrs, defStyleAttr), SplashScreen {
    init {
        scaleType = ImageView.ScaleType.FIT_XY
        setImageDrawable(ContextCompat.getDrawable(context, 2131231176))
    }

    /**
     * Running the callback at once ends the splash immediately, with no transition.
     */
    override fun transitionToFlutter(onTransitionComplete: Runnable) {
        onTransitionComplete.run()
    }

    /**
     * Returns this same instance, so the context and saved state passed in are unused.
     */
    override fun createSplashView(context: Context, savedInstanceState: Bundle?): View {
        return this
    }

    @SuppressLint("NewApi")
    override fun doesSplashViewRememberItsTransition(): Boolean {
        return super<SplashScreen>.doesSplashViewRememberItsTransition()
    }

    @SuppressLint("NewApi")
    override fun saveSplashScreenState(): Bundle? {
        return super<SplashScreen>.saveSplashScreenState()
    }
}
