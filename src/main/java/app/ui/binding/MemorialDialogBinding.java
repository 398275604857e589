/*
 * Gives typed access to the memorial dialog layout R.layout.dialog_memorial. inflate builds the
 * tree and passes its root to bind. bind looks up a close icon, a network icon, a name text, an
 * inner container and a tips text, and throws on the first one missing. The class keeps two
 * ConstraintLayout fields: root is the layout's top element, and rootView is a child found by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class MemorialDialogBinding {
    /**
     * Outermost view, obtained by casting the view passed to bind. It is a different object from
     * the rootView field.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView closeIv;

    @NonNull
    public final NetImageView iconIv;

    @NonNull
    public final TextView nameTv;

    /**
     * Child container with id root_view. It is found by lookup inside the tree, so it is never the
     * same object as root unless the outer element itself carries that id.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tipsTv;

    public MemorialDialogBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView closeIv,
                                 @NonNull NetImageView iconIv, @NonNull TextView nameTv,
                                 @NonNull ConstraintLayout rootView, @NonNull TextView tipsTv) {
        this.root = root;
        this.closeIv = closeIv;
        this.iconIv = iconIv;
        this.nameTv = nameTv;
        this.rootView = rootView;
        this.tipsTv = tipsTv;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MemorialDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemorialDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Attach is false so the dialog's own root is returned for bind to cast. The parent only
        // contributes layout params, and any attaching is done by addView.
        View root = inflater.inflate(R.layout.dialog_memorial, parent, false);
        // Requesting attachment with a null parent throws from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemorialDialogBinding bind(@NonNull View rootView) {
        // Each lookup records the field name reported when that view is missing.
        String missingId;
        // A break leaves missingId naming the view that was not found. For example, without
        // name_tv the message ends in "nameTv".
        missingId:
        {
            missingId = "closeIv";
            AppCompatImageView closeIv = rootView.findViewById(R.id.close_iv);
            if (closeIv == null) {
                break missingId;
            }

            missingId = "iconIv";
            NetImageView iconIv = rootView.findViewById(R.id.icon_iv);
            if (iconIv == null) {
                break missingId;
            }

            missingId = "nameTv";
            TextView nameTv = rootView.findViewById(R.id.name_tv);
            if (nameTv == null) {
                break missingId;
            }

            missingId = "rootView";
            // The local variable is named rootLayout because the method parameter is already
            // called rootView. It is passed on as the rootView field, while the parameter becomes
            // root.
            ConstraintLayout rootLayout = rootView.findViewById(R.id.root_view);
            if (rootLayout == null) {
                break missingId;
            }

            missingId = "tipsTv";
            TextView tipsTv = rootView.findViewById(R.id.tips_tv);
            if (tipsTv == null) {
                break missingId;
            }

            // The parameter is cast to become root; the cast throws a ClassCastException if the
            // outer element is not a ConstraintLayout.
            return new MemorialDialogBinding((ConstraintLayout) rootView, closeIv, iconIv, nameTv, rootLayout,
                    tipsTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
