/*
 * Collects the children of the fragment_audio_fate layout, including a RecyclerView, an EmptyView,
 * a LoadingView, an IconButtonTextView and several TextViews, under a ConstraintLayout root.
 * inflate parses the layout and passes the root to bind. bind searches for ten ids in a fixed
 * nesting and constructs the binding only if every one is found. Otherwise it throws a
 * NullPointerException that names the first missing field. The class keeps references only; it
 * neither configures nor listens to the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.EmptyView;

public final class FragmentAudioFateBinding {
    /**
     * An inner ConstraintLayout with id cs_title, separate from the root.
     */
    public final ConstraintLayout csTitle;
    public final EmptyView emptyView;
    /**
     * Typed as IconButtonTextView, so the view with id iv_back in the layout must be that class or
     * the cast in bind fails.
     */
    public final IconButtonTextView ivBack;
    public final LinearLayout llChangeScene;
    public final LoadingView loadView;
    public final ConstraintLayout rootView;
    public final RecyclerView rvList;
    public final TextView tvFateHistory;
    public final TextView tvScene;
    public final TextView tvTip;
    public final TextView tvTitle;

    public FragmentAudioFateBinding(ConstraintLayout rootView, ConstraintLayout csTitle, EmptyView emptyView, IconButtonTextView ivBack, LinearLayout llChangeScene, LoadingView loadView, RecyclerView rvList, TextView tvFateHistory, TextView tvScene, TextView tvTip, TextView tvTitle) {
        this.rootView = rootView;
        this.csTitle = csTitle;
        this.emptyView = emptyView;
        this.ivBack = ivBack;
        this.llChangeScene = llChangeScene;
        this.loadView = loadView;
        this.rvList = rvList;
        this.tvFateHistory = tvFateHistory;
        this.tvScene = tvScene;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root that was passed to bind.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Equivalent to calling the three-argument form with a null parent and attachToParent false.
     */
    public static FragmentAudioFateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false, so it returns the layout root and not the parent. Attaching
     * happens through addView only when requested, and that call throws NullPointerException on a
     * null parent.
     */
    public static FragmentAudioFateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_audio_fate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only after the previous one succeeded. For example, with rv_list missing,
     * the method throws "Missing required view with ID: rvList", and tv_fate_history, tv_scene,
     * tv_tip and tv_title are never searched. findViewById searches the root and its descendants,
     * so any of these ids may sit at any depth in the tree.
     */
    public static FragmentAudioFateBinding bind(View rootView) {
        String missingId;
        ConstraintLayout csTitle = (ConstraintLayout) rootView.findViewById(R.id.cs_title);
        if (csTitle != null) {
            EmptyView emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
            if (emptyView != null) {
                IconButtonTextView ivBack = (IconButtonTextView) rootView.findViewById(R.id.iv_back);
                if (ivBack != null) {
                    LinearLayout llChangeScene = (LinearLayout) rootView.findViewById(R.id.ll_change_scene);
                    if (llChangeScene != null) {
                        LoadingView loadView = (LoadingView) rootView.findViewById(R.id.load_view);
                        if (loadView != null) {
                            RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
                            if (rvList != null) {
                                TextView tvFateHistory = (TextView) rootView.findViewById(R.id.tv_fate_history);
                                if (tvFateHistory != null) {
                                    TextView tvScene = (TextView) rootView.findViewById(R.id.tv_scene);
                                    if (tvScene != null) {
                                        TextView tvTip = (TextView) rootView.findViewById(R.id.tv_tip);
                                        if (tvTip != null) {
                                            TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
                                            if (tvTitle != null) {
                                                // rootView is cast here, only after every child was
                                                // found. A root of another type therefore fails with
                                                // ClassCastException rather than
                                                // NullPointerException.
                                                return new FragmentAudioFateBinding((ConstraintLayout) rootView, csTitle, emptyView, ivBack, llChangeScene, loadView, rvList, tvFateHistory, tvScene, tvTip, tvTitle);
                                            }
                                            missingId = "tvTitle";
                                        } else {
                                            missingId = "tvTip";
                                        }
                                    } else {
                                        missingId = "tvScene";
                                    }
                                } else {
                                    missingId = "tvFateHistory";
                                }
                            } else {
                                missingId = "rvList";
                            }
                        } else {
                            missingId = "loadView";
                        }
                    } else {
                        missingId = "llChangeScene";
                    }
                } else {
                    missingId = "ivBack";
                }
            } else {
                missingId = "emptyView";
            }
        } else {
            missingId = "csTitle";
        }
        // missingId is assigned on every failing branch, so the message always names exactly one
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
