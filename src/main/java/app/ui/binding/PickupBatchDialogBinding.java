/*
 * Holds typed references to the views of the dialog_pickup_batch layout, among them a RecyclerView
 * and a LottieAnimationView. inflate produces the tree, and bind resolves six child ids below its
 * root, stopping with NullPointerException at the first missing one. The instance is built only
 * after every lookup has succeeded, and all its references are final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

public final class PickupBatchDialogBinding {

    public final ConstraintLayout root;

    public final ImageView bgIv;

    public final ConstraintLayout csContent;

    public final ImageView ivClose;

    /**
     * Only the view reference is held here; no adapter or layout manager is set in this class, so
     * the caller must attach them before any items show.
     */
    public final RecyclerView recyclerview;

    /**
     * Despite the tv prefix, this is a LottieAnimationView, so TextView methods such as setText
     * are not available on it.
     */
    public final LottieAnimationView tvPickUpBatch;

    public final TextView tvTips;

    /**
     * Takes the views as given; null arguments are not rejected here.
     */
    public PickupBatchDialogBinding(ConstraintLayout rootView, ImageView bgIv,
                                    ConstraintLayout csContent, ImageView ivClose,
                                    RecyclerView recyclerview,
                                    LottieAnimationView tvPickUpBatch,
                                    TextView tvTips) {
        this.root = rootView;
        this.bgIv = bgIv;
        this.csContent = csContent;
        this.ivClose = ivClose;
        this.recyclerview = recyclerview;
        this.tvPickUpBatch = tvPickUpBatch;
        this.tvTips = tvTips;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static PickupBatchDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the returned view is the layout root. When attachToParent is
     * true, the parent must be non-null for addView.
     */
    public static PickupBatchDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        final View rootView = inflater.inflate(R.layout.dialog_pickup_batch, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * The order of checks is bg_iv, cs_content, iv_close, recyclerview, tv_pick_up_batch, tv_tips;
     * the first failure is the one reported, and any later missing ids go unreported.
     */
    public static PickupBatchDialogBinding bind(View rootView) {
        int id;

        id = R.id.bg_iv;
        final ImageView bgIv = rootView.findViewById(id);
        if (bgIv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("bgIv"));
        }

        id = R.id.cs_content;
        final ConstraintLayout csContent = rootView.findViewById(id);
        if (csContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("csContent"));
        }

        id = R.id.iv_close;
        final ImageView ivClose = rootView.findViewById(id);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("ivClose"));
        }

        id = R.id.recyclerview;
        final RecyclerView recyclerview = rootView.findViewById(id);
        if (recyclerview == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("recyclerview"));
        }

        id = R.id.tv_pick_up_batch;
        final LottieAnimationView tvPickUpBatch = rootView.findViewById(id);
        if (tvPickUpBatch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvPickUpBatch"));
        }

        id = R.id.tv_tips;
        final TextView tvTips = rootView.findViewById(id);
        if (tvTips == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvTips"));
        }

        // The ConstraintLayout cast of the root happens only here, after all the children were
        // found.
        return new PickupBatchDialogBinding((ConstraintLayout) rootView, bgIv, csContent, ivClose,
                recyclerview, tvPickUpBatch, tvTips);
    }
}
