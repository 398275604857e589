/*
 * Wraps the mystery-people dialog layout, holding a title text, a message text, a confirm text and
 * an image. Either inflate method builds the layout and passes the root to bind. bind looks up the
 * four children in order and builds the binding only when all are present; otherwise it throws,
 * naming the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class MysteryPeopleBinding {
    /**
     * The dialog root, cast to ConstraintLayout inside bind and returned by getRoot.
     */
    public final ConstraintLayout root;

    @NonNull
    public final TextView confirmTxt;

    /**
     * Typed as NetImageView, so the view with image_img must be that class or a subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final NetImageView imageImg;

    @NonNull
    public final TextView messageTxt;

    @NonNull
    public final TextView titleTxt;

    /**
     * Stores the views without checks; bind is the path that ensures none is null.
     */
    public MysteryPeopleBinding(ConstraintLayout root, @NonNull TextView confirmTxt,
            @NonNull NetImageView imageImg, @NonNull TextView messageTxt,
            @NonNull TextView titleTxt) {
        this.root = root;
        this.confirmTxt = confirmTxt;
        this.imageImg = imageImg;
        this.messageTxt = messageTxt;
        this.titleTxt = titleTxt;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MysteryPeopleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MysteryPeopleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. With attachToParent true the root is added by hand, and
        // that needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_mystery_people, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MysteryPeopleBinding bind(@NonNull View rootView) {
        // Holds the name of the first required view that is missing.
        String missingId;
        // Each name is set just before its lookup, so a break keeps the name of the view that
        // failed.
        missingId: {
            missingId = "confirmTxt";
            TextView confirmTxt = rootView.findViewById(R.id.confirm_txt);
            if (confirmTxt == null) {
                break missingId;
            }

            missingId = "imageImg";
            NetImageView imageImg = rootView.findViewById(R.id.image_img);
            if (imageImg == null) {
                break missingId;
            }

            missingId = "messageTxt";
            TextView messageTxt = rootView.findViewById(R.id.message_txt);
            if (messageTxt == null) {
                break missingId;
            }

            missingId = "titleTxt";
            TextView titleTxt = rootView.findViewById(R.id.title_txt);
            if (titleTxt == null) {
                break missingId;
            }

            // All four views were found. The root is cast, so a layout with a different root type
            // fails here with ClassCastException.
            return new MysteryPeopleBinding((ConstraintLayout) rootView, confirmTxt, imageImg,
                    messageTxt, titleTxt);
        }
        // Example: a layout with confirm_txt and image_img but no message_txt reports
        // "messageTxt"; title_txt is then never searched for.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
