/*
 * Wraps the activity red-packet dialog layout, whose root is a LinearLayout. It holds a top
 * container, three network images, a close image, a loading view and a content text. Either
 * inflate method builds the layout and passes the root to bind. bind checks all seven children in
 * order and builds the binding only when every one is found; otherwise it throws, naming the first
 * one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class RedPacketDialogBinding {
    /**
     * Unlike most layouts wrapped here, this root is a LinearLayout, so getRoot returns that type.
     */
    public final LinearLayout root;

    @NonNull
    public final ConstraintLayout csTop;

    /**
     * The three NetImageView fields require views of that class at their ids; any other class
     * makes bind throw ClassCastException on assignment.
     */
    @NonNull
    public final NetImageView ivActivity;

    @NonNull
    public final NetImageView ivBg;

    @NonNull
    public final NetImageView ivButtonOpen;

    @NonNull
    public final ImageView ivClose;

    /**
     * LoadingView is looked up like the other children, and bind throws if it is absent.
     */
    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final TextView tvContent;

    /**
     * Copies the views as given; bind is the path that has checked each one for null.
     */
    public RedPacketDialogBinding(LinearLayout root,
            @NonNull ConstraintLayout csTop, @NonNull NetImageView ivActivity,
            @NonNull NetImageView ivBg, @NonNull NetImageView ivButtonOpen,
            @NonNull ImageView ivClose, @NonNull LoadingView loadingView,
            @NonNull TextView tvContent) {
        this.root = root;
        this.csTop = csTop;
        this.ivActivity = ivActivity;
        this.ivBg = ivBg;
        this.ivButtonOpen = ivButtonOpen;
        this.ivClose = ivClose;
        this.loadingView = loadingView;
        this.tvContent = tvContent;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RedPacketDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, returning a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RedPacketDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params, because attachment is done by hand after inflating.
        // attachToParent true with a null parent throws NullPointerException in addView.
        View root = inflater.inflate(R.layout.dialog_activity_red_packet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RedPacketDialogBinding bind(@NonNull View rootView) {
        // Holds the name of the first required view that is missing.
        String missingId;
        // missingId always names the view being searched for, so a break reports the first absent
        // view.
        missingId: {
            missingId = "csTop";
            // Most ids here are camelCase, matching the field names. loading_view is the only
            // snake_case id, so the layout must keep these exact spellings.
            ConstraintLayout csTop = rootView.findViewById(R.id.csTop);
            if (csTop == null) {
                break missingId;
            }

            missingId = "ivActivity";
            NetImageView ivActivity = rootView.findViewById(R.id.ivActivity);
            if (ivActivity == null) {
                break missingId;
            }

            missingId = "ivBg";
            NetImageView ivBg = rootView.findViewById(R.id.ivBg);
            if (ivBg == null) {
                break missingId;
            }

            missingId = "ivButtonOpen";
            NetImageView ivButtonOpen = rootView.findViewById(R.id.ivButtonOpen);
            if (ivButtonOpen == null) {
                break missingId;
            }

            missingId = "ivClose";
            ImageView ivClose = rootView.findViewById(R.id.ivClose);
            if (ivClose == null) {
                break missingId;
            }

            missingId = "loadingView";
            LoadingView loadingView = rootView.findViewById(R.id.loading_view);
            if (loadingView == null) {
                break missingId;
            }

            missingId = "tvContent";
            TextView tvContent = rootView.findViewById(R.id.tvContent);
            if (tvContent == null) {
                break missingId;
            }

            // The root is cast to LinearLayout. If the dialog layout's root changes to another
            // type, this throws ClassCastException.
            return new RedPacketDialogBinding((LinearLayout) rootView, csTop, ivActivity, ivBg,
                    ivButtonOpen, ivClose, loadingView, tvContent);
        }
        // Example: if only ivClose is absent, the first four checks pass and the message ends in
        // "ivClose"; loading_view and tvContent are not searched.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
