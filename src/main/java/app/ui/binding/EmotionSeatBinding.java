/*
 * Holds the views of the popup_emotion_seat layout. inflate creates the view tree and hands it to
 * bind, which looks up the include_emotion child, passes it to EmoticonOptionView.bind and keeps
 * that result together with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.emotion.EmoticonOptionView;
import cn.lannenia.favo.R;

public final class EmotionSeatBinding
{
    public final ConstraintLayout root;

    public final EmoticonOptionView emotion;

    public EmotionSeatBinding(ConstraintLayout rootView, EmoticonOptionView emotion) {
        this.root = rootView;
        this.emotion = emotion;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static EmotionSeatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters during inflation, and attaching is done
     * separately by addView, so attachToParent true with a null parent throws
     * NullPointerException.
     */
    public static EmotionSeatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_emotion_seat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmotionSeatBinding bind(View rootView) {
        // name of the view reported when it is missing
        String name;
        missingId : {
            name = "includeEmotion";
            // If include_emotion is absent, the block is left and the exception reports
            // "includeEmotion". A root that is not a ConstraintLayout fails the cast below with
            // ClassCastException.
            View emotion = rootView.findViewById(R.id.include_emotion);
            if (emotion == null) {
                break missingId;
            }
            EmoticonOptionView binding_emotion = EmoticonOptionView.bind(emotion);
            return new EmotionSeatBinding((ConstraintLayout) rootView, binding_emotion);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
