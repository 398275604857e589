/*
 * Gives typed access to the two text views of the popup_av_chat_warning layout. inflate builds the
 * view tree and hands it to bind; bind finds both children under the root and only then calls the
 * constructor, so a binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class AVChatWarningBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView descTxt;

    @NonNull
    public final TextView titleTxt;

    /**
     * Stores the views without checks; bind is the path that proves each is present, so code
     * calling this directly must pass non-null views itself.
     */
    public AVChatWarningBinding(@NonNull ConstraintLayout rootView, @NonNull TextView descTxt,
            @NonNull TextView titleTxt) {
        this.root = rootView;
        this.descTxt = descTxt;
        this.titleTxt = titleTxt;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AVChatWarningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AVChatWarningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view, so a true attachToParent needs a non-null parent for the
        // addView below.
        View view = inflater.inflate(R.layout.popup_av_chat_warning, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AVChatWarningBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the name of the first missing view.
        String id;
        missingId: {
            // A view of another class under tv_desc fails here with ClassCastException at the
            // assignment, before the null check runs.
            TextView tvDesc = rootView.findViewById(R.id.tv_desc);
            if (tvDesc == null) {
                id = "tvDesc";
                break missingId;
            }

            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                id = "tvTitle";
                break missingId;
            }

            // The cast throws ClassCastException when the given root is not a ConstraintLayout.
            return new AVChatWarningBinding((ConstraintLayout) rootView, tvDesc, tvTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
