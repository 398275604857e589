/*
 * Holds references to the eleven views of the dialog_package_synthetic layout: a close image, a
 * network item image, two image views named jiaIv and jianIv, and six text views including
 * numberTv. bind resolves the ten children in field-name order and throws naming the first absent
 * one. inflate creates the layout detached, attaches it only on request, and then binds.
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

public final class DialogPackageSyntheticBinding {
    public final ImageView ivClose;
    /**
     * Typed as NetImageView rather than ImageView; bind casts to it, so the view under iv_image
     * must be that class or a subclass.
     */
    public final NetImageView ivImage;
    public final ImageView jiaIv;
    public final ImageView jianIv;
    public final TextView numberTv;
    public final ConstraintLayout rootView;
    public final TextView tvAction;
    public final TextView tvDesc;
    public final TextView tvDescHint;
    public final TextView tvExpiryDate;
    public final TextView tvName;

    /**
     * Takes the root, then close, image, jiaIv and jianIv, then six TextViews. Because jiaIv and
     * jianIv share a type, swapping those two arguments would compile and silently exchange the
     * views.
     */
    public DialogPackageSyntheticBinding(ConstraintLayout constraintLayout, ImageView imageView, NetImageView netImageView, ImageView imageView2, ImageView imageView3, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = constraintLayout;
        this.ivClose = imageView;
        this.ivImage = netImageView;
        this.jiaIv = imageView2;
        this.jianIv = imageView3;
        this.numberTv = textView;
        this.tvAction = textView2;
        this.tvDesc = textView3;
        this.tvDescHint = textView4;
        this.tvExpiryDate = textView5;
        this.tvName = textView6;
    }

    public static DialogPackageSyntheticBinding bind(View view) {
        // Trace: if iv_close, iv_image, jia_iv and jian_iv resolve but number_tv does not,
        // missingId was last set to numberTv and the thrown message is Missing required view with
        // ID: numberTv.
        String missingId = "ivClose";
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_close);
        if (imageView != null) {
            missingId = "ivImage";
            NetImageView netImageView = (NetImageView) view.findViewById(R.id.iv_image);
            if (netImageView != null) {
                missingId = "jiaIv";
                ImageView imageView2 = (ImageView) view.findViewById(R.id.jia_iv);
                if (imageView2 != null) {
                    missingId = "jianIv";
                    ImageView imageView3 = (ImageView) view.findViewById(R.id.jian_iv);
                    if (imageView3 != null) {
                        missingId = "numberTv";
                        TextView textView = (TextView) view.findViewById(R.id.number_tv);
                        if (textView != null) {
                            missingId = "tvAction";
                            TextView textView2 = (TextView) view.findViewById(R.id.tv_action);
                            if (textView2 != null) {
                                missingId = "tvDesc";
                                TextView textView3 = (TextView) view.findViewById(R.id.tv_desc);
                                if (textView3 != null) {
                                    missingId = "tvDescHint";
                                    TextView textView4 = (TextView) view.findViewById(R.id.tv_desc_hint);
                                    if (textView4 != null) {
                                        missingId = "tvExpiryDate";
                                        TextView textView5 = (TextView) view.findViewById(R.id.tv_expiry_date);
                                        if (textView5 != null) {
                                            missingId = "tvName";
                                            TextView textView6 = (TextView) view.findViewById(R.id.tv_name);
                                            if (textView6 != null) {
                                                return new DialogPackageSyntheticBinding((ConstraintLayout) view, imageView, netImageView, imageView2, imageView3, textView, textView2, textView3, textView4, textView5, textView6);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // All ten failure branches share this throw; only missingId tells them apart.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogPackageSyntheticBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogPackageSyntheticBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the dialog root. A non-null viewGroup
        // still supplies the layout params for that root.
        View inflate = layoutInflater.inflate(R.layout.dialog_package_synthetic, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
