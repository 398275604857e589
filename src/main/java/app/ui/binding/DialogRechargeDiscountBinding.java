/*
 * Binds the dialog_recharge_discount layout: two ImageViews, an inner ConstraintLayout and two
 * TextViews under a ConstraintLayout root. Callers use inflate, which parses the layout and hands
 * its root to bind. bind finds each child by id and builds the binding only after all five are
 * found. The fields are final, so each binding stays tied to the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class DialogRechargeDiscountBinding {
    public final ImageView closeIv;
    /**
     * A ConstraintLayout nested under the root and found by id csTop; it is a different object
     * from rootView.
     */
    public final ConstraintLayout csTop;
    public final ConstraintLayout rootView;
    public final ImageView openIv;
    public final TextView tipsTv;
    public final TextView titleTv;

    public DialogRechargeDiscountBinding(ConstraintLayout rootView, ImageView closeIv, ConstraintLayout csTop, ImageView openIv, TextView tipsTv, TextView titleTv) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.csTop = csTop;
        this.openIv = openIv;
        this.tipsTv = tipsTv;
        this.titleTv = titleTv;
    }

    /**
     * Returns the root that the children were found under.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogRechargeDiscountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false makes the inflater return the layout's root, which bind
     * needs; addView then attaches it. A null parent with attachToParent true throws
     * NullPointerException at addView.
     */
    public static DialogRechargeDiscountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_recharge_discount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks close_iv, csTop, open_iv, tips_tv and title_tv in that order and stops at the first
     * one missing. For example, if tips_tv is absent, title_tv is not searched and the message
     * ends in tipsTv. A child whose class does not match its cast throws ClassCastException
     * instead.
     */
    public static DialogRechargeDiscountBinding bind(View rootView) {
        String missingId;
        ImageView closeIv = (ImageView) rootView.findViewById(R.id.close_iv);
        if (closeIv != null) {
            ConstraintLayout csTop = (ConstraintLayout) rootView.findViewById(R.id.csTop);
            if (csTop != null) {
                ImageView openIv = (ImageView) rootView.findViewById(R.id.open_iv);
                if (openIv != null) {
                    TextView tipsTv = (TextView) rootView.findViewById(R.id.tips_tv);
                    if (tipsTv != null) {
                        TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);
                        if (titleTv != null) {
                            return new DialogRechargeDiscountBinding((ConstraintLayout) rootView, closeIv, csTop, openIv, tipsTv, titleTv);
                        }
                        missingId = "titleTv";
                    } else {
                        missingId = "tipsTv";
                    }
                } else {
                    missingId = "openIv";
                }
            } else {
                missingId = "csTop";
            }
        } else {
            missingId = "closeIv";
        }
        // Only the first missing view is named, even if several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
