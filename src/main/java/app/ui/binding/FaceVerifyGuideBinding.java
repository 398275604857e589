/*
 * Holds typed references to the views of the activity_face_verify_guide layout, so callers can
 * reach them without repeated lookups. A caller either calls inflate, which builds the layout and
 * passes its root to bind, or calls bind on a root it already has. bind finds each child by ID,
 * checks it, and builds the instance through the constructor only when every child is present.
 * Every field is final and set once, so a binding stays tied to the one view tree it was made
 * from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class FaceVerifyGuideBinding {
    /**
     * This is the view handed to bind, cast to ConstraintLayout. A root of any other class makes
     * bind throw ClassCastException, and that happens only after every child lookup has passed,
     * because the cast sits in the final constructor call.
     */
    public final ConstraintLayout rootView;

    public final IconButtonTextView btnBack;

    public final NetImageView ivImage;

    public final LoadingView loadingView;

    public final TextView tvAuth;

    public final TextView tvNotice;

    public final TextView tvTip;

    /**
     * Read from tv_tips. It is a different view from tvTip, which comes from tv_tip.
     */
    public final TextView tvTips;

    public final TextView tvTitle;

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Stores the references as given and checks none of them, so a binding built here directly has
     * none of the guarantees that bind gives.
     */
    public FaceVerifyGuideBinding(ConstraintLayout rootView, IconButtonTextView btnBack, NetImageView ivImage, LoadingView loadingView, TextView tvAuth, TextView tvNotice, TextView tvTip, TextView tvTips, TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.ivImage = ivImage;
        this.loadingView = loadingView;
        this.tvAuth = tvAuth;
        this.tvNotice = tvNotice;
        this.tvTip = tvTip;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    // Looks up every child view; throws naming the first one that is missing.
    public static FaceVerifyGuideBinding bind(View view) {
        // Lookups run in alphabetical order of ID name. If both iv_image and tv_title are absent,
        // the message names ivImage, because its check fails first. The message carries the field
        // name, not the resource ID.
        NullPointerException nullPointerException;
        String str;
        IconButtonTextView btnBack = (IconButtonTextView)view.findViewById(R.id.btn_back);
        if (btnBack != null) {
            NetImageView ivImage = (NetImageView)view.findViewById(R.id.iv_image);
            if (ivImage != null) {
                LoadingView loadingView = (LoadingView)view.findViewById(R.id.loading_view);
                if (loadingView != null) {
                    TextView tvAuth = (TextView)view.findViewById(R.id.tv_auth);
                    if (tvAuth != null) {
                        TextView tvNotice = (TextView)view.findViewById(R.id.tv_notice);
                        if (tvNotice != null) {
                            TextView tvTip = (TextView)view.findViewById(R.id.tv_tip);
                            if (tvTip != null) {
                                TextView tvTips = (TextView)view.findViewById(R.id.tv_tips);
                                if (tvTips != null) {
                                    TextView tvTitle = (TextView)view.findViewById(R.id.tv_title);
                                    if (tvTitle != null)
                                        return new FaceVerifyGuideBinding((ConstraintLayout)view, btnBack, ivImage, loadingView, tvAuth, tvNotice, tvTip, tvTips, tvTitle);
                                    str = "tvTitle";
                                } else {
                                    str = "tvTips";
                                }
                            } else {
                                str = "tvTip";
                            }
                        } else {
                            str = "tvNotice";
                        }
                    } else {
                        str = "tvAuth";
                    }
                } else {
                    str = "loadingView";
                }
            } else {
                str = "ivImage";
            }
        } else {
            str = "btnBack";
        }
        nullPointerException = new NullPointerException("Missing required view with ID: ".concat(str));
        throw nullPointerException;
    }

    public static FaceVerifyGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FaceVerifyGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater can build the root's
        // layout parameters from it without adding the root; the addView below attaches it only
        // when asked. When attachToParent is true, parent must be non-null, since addView is
        // called on it.
        View view = inflater.inflate(R.layout.activity_face_verify_guide, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    /**
     * Returns the same object as getRoot.
     */
    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
