/*
 * Binds the ConstraintLayout root of the dialog_new_red_package_result layout and its ten named
 * children, including a Guideline, to final fields. inflate produces the tree and hands its root
 * to bind. bind resolves each child in a fixed order and returns a binding only when none is
 * missing. A missing child ends binding with a NullPointerException naming its field, so bind
 * never returns a partly filled object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import cn.lannenia.favo.R;

/**
 * View binding for R.layout.dialog_new_red_package_result.
 * <p>
 * All views are available as public fields; bind() throws if any of them is missing.
 */
public final class RedPackageResultBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout csBottom;

    public final ConstraintLayout csTop;

    public final TextView descTv;

    /**
     * A Guideline only positions other views and draws nothing, yet bind still requires it, so
     * removing it from the layout makes binding fail.
     */
    public final Guideline guide;

    public final ImageView ivClose;

    public final TextView titleTv;

    public final TextView tvOkNotice;

    public final TextView tvOkNotice1;

    public final TextView tvReward;

    public final TextView tvRewardUnit;

    public RedPackageResultBinding(ConstraintLayout rootView, ConstraintLayout csBottom, ConstraintLayout csTop,
                                   TextView descTv, Guideline guide, ImageView ivClose, TextView titleTv,
                                   TextView tvOkNotice, TextView tvOkNotice1, TextView tvReward,
                                   TextView tvRewardUnit) {
        this.rootView = rootView;
        this.csBottom = csBottom;
        this.csTop = csTop;
        this.descTv = descTv;
        this.guide = guide;
        this.ivClose = ivClose;
        this.titleTv = titleTv;
        this.tvOkNotice = tvOkNotice;
        this.tvOkNotice1 = tvOkNotice1;
        this.tvReward = tvReward;
        this.tvRewardUnit = tvRewardUnit;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RedPackageResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RedPackageResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the dialog root itself; a non-null
        // parent is still used to create the root's layout params, and addView then attaches it
        // only when asked.
        View root = inflater.inflate(R.layout.dialog_new_red_package_result, parent, false);
        // attachToParent true requires a non-null parent, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RedPackageResultBinding bind(View rootView) {
        String missingId;
        // Before each lookup the field name is written to missingId; a null result breaks out of
        // this same-named block, leaving that name for the throw at the end.
        missingId: {
            missingId = "csBottom";
            // Ids in this layout mix camelCase, such as R.id.csBottom, with snake_case, such as
            // R.id.desc_tv; the missingId strings always use the field name, so they match the id
            // text only where the id is already written like the field.
            ConstraintLayout csBottom = rootView.findViewById(R.id.csBottom);
            if (csBottom == null) {
                break missingId;
            }

            missingId = "csTop";
            ConstraintLayout csTop = rootView.findViewById(R.id.csTop);
            if (csTop == null) {
                break missingId;
            }

            missingId = "descTv";
            TextView descTv = rootView.findViewById(R.id.desc_tv);
            if (descTv == null) {
                break missingId;
            }

            missingId = "guide";
            Guideline guide = rootView.findViewById(R.id.guide);
            if (guide == null) {
                break missingId;
            }

            missingId = "ivClose";
            ImageView ivClose = rootView.findViewById(R.id.ivClose);
            if (ivClose == null) {
                break missingId;
            }

            missingId = "titleTv";
            TextView titleTv = rootView.findViewById(R.id.title_tv);
            if (titleTv == null) {
                break missingId;
            }

            missingId = "tvOkNotice";
            TextView tvOkNotice = rootView.findViewById(R.id.tvOkNotice);
            if (tvOkNotice == null) {
                break missingId;
            }

            missingId = "tvOkNotice1";
            TextView tvOkNotice1 = rootView.findViewById(R.id.tvOkNotice1);
            if (tvOkNotice1 == null) {
                break missingId;
            }

            missingId = "tvReward";
            TextView tvReward = rootView.findViewById(R.id.tvReward);
            if (tvReward == null) {
                break missingId;
            }

            missingId = "tvRewardUnit";
            TextView tvRewardUnit = rootView.findViewById(R.id.tvRewardUnit);
            if (tvRewardUnit == null) {
                break missingId;
            }

            // Reached only after all ten children were found; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new RedPackageResultBinding((ConstraintLayout) rootView, csBottom, csTop, descTv, guide, ivClose,
                    titleTv, tvOkNotice, tvOkNotice1, tvReward, tvRewardUnit);
        }
        // A layout without R.id.title_tv yields "Missing required view with ID: titleTv"; only the
        // first absent view in the lookup order above is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
