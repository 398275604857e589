/*
 * Wraps the dialog_manor_guide layout in an object holding its root and four child views. inflate
 * creates the views and hands the root to bind. bind resolves close_img, cs_content, guide_img and
 * guide_txt in that order and throws if any of them is missing.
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

public final class ManorGuideDialogBinding {

    public final ConstraintLayout root;

    public final ImageView closeImg;

    public final ConstraintLayout csContent;

    public final NetImageView guideImg;

    public final TextView guideTxt;

    /**
     * Stores the arguments without checks; bind passes only non-null views.
     */
    public ManorGuideDialogBinding(ConstraintLayout rootView, ImageView closeImg,
                                   ConstraintLayout csContent, NetImageView guideImg,
                                   TextView guideTxt) {
        this.root = rootView;
        this.closeImg = closeImg;
        this.csContent = csContent;
        this.guideImg = guideImg;
        this.guideTxt = guideTxt;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ManorGuideDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is kept false so the inflater returns the layout root rather than the parent.
     * Attaching is left to addView, which needs a non-null parent when attachment is requested.
     */
    public static ManorGuideDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        final View rootView = inflater.inflate(R.layout.dialog_manor_guide, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * A missing id ends the method with a NullPointerException whose message carries the field
     * name, for example guideImg for guide_img.
     */
    public static ManorGuideDialogBinding bind(View rootView) {
        int id;

        id = R.id.close_img;
        final ImageView closeImg = rootView.findViewById(id);
        if (closeImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("closeImg"));
        }

        id = R.id.cs_content;
        final ConstraintLayout csContent = rootView.findViewById(id);
        if (csContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("csContent"));
        }

        id = R.id.guide_img;
        // Must be a NetImageView; any other class under guide_img throws ClassCastException here.
        final NetImageView guideImg = rootView.findViewById(id);
        if (guideImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("guideImg"));
        }

        id = R.id.guide_txt;
        final TextView guideTxt = rootView.findViewById(id);
        if (guideTxt == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("guideTxt"));
        }

        return new ManorGuideDialogBinding((ConstraintLayout) rootView, closeImg, csContent, guideImg,
                guideTxt);
    }
}
