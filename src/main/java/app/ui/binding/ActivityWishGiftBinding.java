/*
 * Binds the activity_wish_gift layout: action, tips and title text views, a recycler list, and an
 * included title bar that gets a nested binding of its own. inflate builds the tree and hands it
 * to bind. bind checks five ids in order and throws on the first absent one before anything is
 * constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.titlebar.TitleBarBinding;
import cn.lannenia.favo.R;

public final class ActivityWishGiftBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView actionTxt;

    /**
     * This field is a nested binding object, not a view. It is built from the view found under
     * include_title_bar.
     */
    @NonNull
    public final TitleBarBinding titleBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tipsTxt;

    @NonNull
    public final TextView titleTxt;

    public ActivityWishGiftBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView actionTxt, @NonNull TitleBarBinding titleBar,
            @NonNull RecyclerView recyclerView, @NonNull TextView tipsTxt,
            @NonNull TextView titleTxt) {
        this.root = rootView;
        this.actionTxt = actionTxt;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
        this.tipsTxt = tipsTxt;
        this.titleTxt = titleTxt;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityWishGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWishGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the parent's layout params; a true
        // attachToParent with a null parent fails at addView.
        View view = inflater.inflate(R.layout.activity_wish_gift, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityWishGiftBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the name of the first missing view.
        String id;
        missingId: {
            TextView actionTv = rootView.findViewById(R.id.action_tv);
            if (actionTv == null) {
                id = "actionTv";
                break missingId;
            }

            // Fetched as a plain View because only its subtree is needed. The null check runs
            // first, so TitleBarBinding.bind is never handed null.
            View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
            if (includeTitleBar == null) {
                id = "includeTitleBar";
                break missingId;
            }
            // Runs before recycler_view, tips_tv and title_tv are checked, so any exception thrown
            // inside TitleBarBinding.bind surfaces ahead of a missing later view.
            TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                id = "recyclerView";
                break missingId;
            }

            TextView tipsTv = rootView.findViewById(R.id.tips_tv);
            if (tipsTv == null) {
                id = "tipsTv";
                break missingId;
            }

            TextView titleTv = rootView.findViewById(R.id.title_tv);
            if (titleTv == null) {
                id = "titleTv";
                break missingId;
            }

            // The order matches the constructor: actionTv, the nested title bar binding,
            // recyclerView, tipsTv, titleTv; the three TextViews would also compile in a swapped
            // order.
            return new ActivityWishGiftBinding((ConstraintLayout) rootView, actionTv,
                    binding_includeTitleBar, recyclerView, tipsTv, titleTv);
        }
        // The name in the message is the local's, for example "actionTv" for a missing action_tv,
        // not the field actionTxt.
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
