/*
 * Inflates or wraps the dialog_game_unlock_notice layout and keeps typed references to its root
 * ConstraintLayout, one ImageView and three TextViews, so callers can reach them without lookups.
 * Both inflate overloads hand the new tree to bind. bind finds each child by id and builds the
 * instance only when all four are present; otherwise it throws a NullPointerException naming the
 * first absent field. Instances keep no state beyond the final view references they were built
 * with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class GameUnlockNoticeBinding {
    public final ConstraintLayout rootView;

    public final ImageView bgImg;

    public final TextView cancelBtnTxt;

    public final TextView confirmBtnTxt;

    public final TextView unlockDescTxt;

    public GameUnlockNoticeBinding(ConstraintLayout rootView, ImageView bgImg,
                                   TextView cancelBtnTxt, TextView confirmBtnTxt, TextView unlockDescTxt) {
        this.rootView = rootView;
        this.bgImg = bgImg;
        this.cancelBtnTxt = cancelBtnTxt;
        this.confirmBtnTxt = confirmBtnTxt;
        this.unlockDescTxt = unlockDescTxt;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GameUnlockNoticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so the root gets matching LayoutParams, and attaching
     * is done afterwards by addView. Because of this, bind receives the layout's own root rather
     * than the parent. parent must be non-null when attachToParent is true, because addView is
     * called on it.
     */
    public static GameUnlockNoticeBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_game_unlock_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GameUnlockNoticeBinding bind(View rootView) {
        // Each lookup records the field name first, so the error names the first missing view.
        String missingId;
        missingView: {
            missingId = "bgImg";
            ImageView bgImg = (ImageView) rootView.findViewById(R.id.bg_img);
            if (bgImg == null) {
                break missingView;
            }

            missingId = "cancelBtnTxt";
            TextView cancelBtnTxt = (TextView) rootView.findViewById(R.id.cancel_btn_txt);
            if (cancelBtnTxt == null) {
                break missingView;
            }

            missingId = "confirmBtnTxt";
            TextView confirmBtnTxt = (TextView) rootView.findViewById(R.id.confirm_btn_txt);
            if (confirmBtnTxt == null) {
                break missingView;
            }

            missingId = "unlockDescTxt";
            TextView unlockDescTxt = (TextView) rootView.findViewById(R.id.unlock_desc_txt);
            if (unlockDescTxt == null) {
                break missingView;
            }

            return new GameUnlockNoticeBinding((ConstraintLayout) rootView, bgImg, cancelBtnTxt,
                    confirmBtnTxt, unlockDescTxt);
        }
        // Reached only by a break. For example, if bg_img resolves but cancel_btn_txt does not,
        // the message ends in cancelBtnTxt, which is the field name, not the resource id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
