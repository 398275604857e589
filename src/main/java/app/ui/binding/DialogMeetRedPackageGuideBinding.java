/*
 * Holds the five children of the dialog_meet_red_package_guide layout together with its
 * ConstraintLayout root. inflate builds the layout and passes its root to bind. bind resolves each
 * child by id and constructs the binding only when none is missing; otherwise it throws with the
 * name of the first absent one. The view order is fixed by the nested checks in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class DialogMeetRedPackageGuideBinding {
    public final NetImageView avatarIv;
    public final ImageView closeIv;
    /**
     * An inner ConstraintLayout found by id csTop. Unlike the other ids here, this id is camel
     * case, so the XML id and the field name happen to match.
     */
    public final ConstraintLayout csTop;
    public final TextView nameTv;
    public final ImageView openIv;
    public final ConstraintLayout rootView;

    public DialogMeetRedPackageGuideBinding(ConstraintLayout rootView, NetImageView avatarIv, ImageView closeIv, ConstraintLayout csTop, TextView nameTv, ImageView openIv) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.closeIv = closeIv;
        this.csTop = csTop;
        this.nameTv = nameTv;
        this.openIv = openIv;
    }

    /**
     * Returns the root exactly as bind received it.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogMeetRedPackageGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater so that it returns the layout root; attaching to the parent is
     * done afterwards by addView. This fails with NullPointerException if attachToParent is true
     * and parent is null.
     */
    public static DialogMeetRedPackageGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_meet_red_package_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order of checks: avatar_iv, close_iv, csTop, name_tv, open_iv. If close_iv and open_iv are
     * both absent, only closeIv is reported, because the chain stops at the first null.
     */
    public static DialogMeetRedPackageGuideBinding bind(View rootView) {
        String missingId;
        NetImageView avatarIv = (NetImageView) rootView.findViewById(R.id.avatar_iv);
        if (avatarIv != null) {
            ImageView closeIv = (ImageView) rootView.findViewById(R.id.close_iv);
            if (closeIv != null) {
                ConstraintLayout csTop = (ConstraintLayout) rootView.findViewById(R.id.csTop);
                if (csTop != null) {
                    TextView nameTv = (TextView) rootView.findViewById(R.id.name_tv);
                    if (nameTv != null) {
                        ImageView openIv = (ImageView) rootView.findViewById(R.id.open_iv);
                        if (openIv != null) {
                            return new DialogMeetRedPackageGuideBinding((ConstraintLayout) rootView, avatarIv, closeIv, csTop, nameTv, openIv);
                        }
                        missingId = "openIv";
                    } else {
                        missingId = "nameTv";
                    }
                } else {
                    missingId = "csTop";
                }
            } else {
                missingId = "closeIv";
            }
        } else {
            missingId = "avatarIv";
        }
        // The message uses the field name, such as openIv, not the XML id open_iv.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
