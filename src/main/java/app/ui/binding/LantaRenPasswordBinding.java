/*
 * Gives typed access to the four named children of the dialog_input_voice_room_password layout
 * plus its ConstraintLayout root. Both inflate factories finish in bind, which looks up the
 * children in a fixed order and either returns a complete binding or throws, naming the first
 * absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.SecurityCodeView;

/**
 * View binding for R.layout.dialog_input_voice_room_password.
 * <p>
 * All views are available as public fields; bind() throws if any of them is missing.
 */
public final class LantaRenPasswordBinding {
    public final ConstraintLayout rootView;

    public final ImageView closeIv;

    public final TextView enterTv;

    public final SecurityCodeView securityCodeView;

    public final TextView titleTv;

    public LantaRenPasswordBinding(ConstraintLayout rootView, ImageView closeIv, TextView enterTv,
                                    SecurityCodeView securityCodeView, TextView titleTv) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.enterTv = enterTv;
        this.securityCodeView = securityCodeView;
        this.titleTv = titleTv;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LantaRenPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LantaRenPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, then adds the root to parent by
        // hand, so bind always receives the layout root; attachToParent true with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_input_voice_room_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LantaRenPasswordBinding bind(View rootView) {
        String missingId;
        // Each lookup first records its field name in missingId, and a failed lookup breaks out of
        // the block, so the throw below reports that name, for example "securityCodeView" for
        // R.id.security_code_view.
        missingId: {
            missingId = "closeIv";
            ImageView closeIv = rootView.findViewById(R.id.close_iv);
            if (closeIv == null) {
                break missingId;
            }

            missingId = "enterTv";
            TextView enterTv = rootView.findViewById(R.id.enter_tv);
            if (enterTv == null) {
                break missingId;
            }

            missingId = "securityCodeView";
            SecurityCodeView securityCodeView = rootView.findViewById(R.id.security_code_view);
            if (securityCodeView == null) {
                break missingId;
            }

            missingId = "titleTv";
            TextView titleTv = rootView.findViewById(R.id.title_tv);
            if (titleTv == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if bind was given a view that is not a
            // ConstraintLayout.
            return new LantaRenPasswordBinding((ConstraintLayout) rootView, closeIv, enterTv, securityCodeView,
                    titleTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
