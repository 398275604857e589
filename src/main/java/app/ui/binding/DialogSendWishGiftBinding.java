/*
 * Maps the views of R.layout.dialog_send_wish_gift to typed final fields. Callers either inflate
 * the layout through inflate, which then calls bind, or call bind on a tree they already have.
 * bind requires six child views: close and title images, a content container, two text views and a
 * list. It throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;

/**
 * 赠送祝福礼物.
 */
public final class DialogSendWishGiftBinding {
    /**
     * Same object as the view passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final ConstraintLayout contentCs;

    @NonNull
    public final TextView descTv;

    @NonNull
    public final ImageView titleIv;

    @NonNull
    public final TextView titleTv;

    /**
     * The list of wish gifts. This binding only exposes the view; it sets no adapter or layout
     * manager.
     */
    @NonNull
    public final RecyclerView wishGiftRecycleView;

    /**
     * Fields are assigned exactly as passed, with no null or type checks of their own.
     */
    public DialogSendWishGiftBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeIv,
                                     @NonNull ConstraintLayout contentCs, @NonNull TextView descTv,
                                     @NonNull ImageView titleIv, @NonNull TextView titleTv,
                                     @NonNull RecyclerView wishGiftRecycleView) {
        this.root = root;
        this.closeIv = closeIv;
        this.contentCs = contentCs;
        this.descTv = descTv;
        this.titleIv = titleIv;
        this.titleTv = titleTv;
        this.wishGiftRecycleView = wishGiftRecycleView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogSendWishGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and the root gets no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSendWishGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Attach is false here so the returned view is the dialog root that bind needs. Attaching,
        // when requested, happens afterwards through addView.
        View root = inflater.inflate(R.layout.dialog_send_wish_gift, parent, false);
        // This branch needs a non-null parent; a null parent here raises a NullPointerException
        // from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSendWishGiftBinding bind(@NonNull View rootView) {
        // Each lookup records the field name reported when that view is missing.
        String missingId;
        // The labeled block lets each failed lookup jump to the single throw below. For example, a
        // missing desc_tv leaves missingId as "descTv", and titleIv, titleTv and the list are
        // never searched for.
        missingId:
        {
            missingId = "closeIv";
            ImageView closeIv = rootView.findViewById(R.id.close_iv);
            if (closeIv == null) {
                break missingId;
            }

            missingId = "contentCs";
            ConstraintLayout contentCs = rootView.findViewById(R.id.content_cs);
            if (contentCs == null) {
                break missingId;
            }

            missingId = "descTv";
            TextView descTv = rootView.findViewById(R.id.desc_tv);
            if (descTv == null) {
                break missingId;
            }

            missingId = "titleIv";
            ImageView titleIv = rootView.findViewById(R.id.title_iv);
            if (titleIv == null) {
                break missingId;
            }

            missingId = "titleTv";
            TextView titleTv = rootView.findViewById(R.id.title_tv);
            if (titleTv == null) {
                break missingId;
            }

            missingId = "wishGiftRecycleView";
            RecyclerView wishGiftRecycleView = rootView.findViewById(R.id.wish_gift_recycle_view);
            if (wishGiftRecycleView == null) {
                break missingId;
            }

            // The cast assumes the layout's top-level element is a ConstraintLayout; any other
            // type causes a ClassCastException.
            return new DialogSendWishGiftBinding((ConstraintLayout) rootView, closeIv, contentCs, descTv, titleIv,
                    titleTv, wishGiftRecycleView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
