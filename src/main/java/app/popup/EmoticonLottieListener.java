package app.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the emoticon popup when its Lottie animation ends or is cancelled.
 */
public class EmoticonLottieListener extends AnimatorListenerAdapter {

    private final EmoticonPopup popup;

    public EmoticonLottieListener(EmoticonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        popup.dismiss();
    }
}
