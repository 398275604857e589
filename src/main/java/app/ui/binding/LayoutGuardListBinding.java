/*
 * Holds typed references to the views of the layout_guard_list layout: a title bar with back
 * button, title and help texts, a loading view, and a RecyclerView inside a PullRefreshLayout, all
 * under a ConstraintLayout root. The inflate overloads inflate that layout and pass its root to
 * bind. bind looks up each child by ID in a fixed order and throws NullPointerException naming the
 * first absent one. Every field of an instance made by bind is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class LayoutGuardListBinding {
    public final ConstraintLayout rootView;
    
    public final ConstraintLayout csTitle;
    
    public final IconButtonTextView ivBack;
    
    public final LoadingView loadView;
    
    public final PullRefreshLayout pullRefresh;
    
    public final RecyclerView rvList;
    
    public final TextView tvHelp;
    
    public final TextView tvTitle;
    
    public LayoutGuardListBinding(ConstraintLayout rootView, ConstraintLayout csTitle,
            IconButtonTextView ivBack, LoadingView loadView, PullRefreshLayout pullRefresh,
            RecyclerView rvList, TextView tvHelp, TextView tvTitle) {
        this.rootView = rootView;
        this.csTitle = csTitle;
        this.ivBack = ivBack;
        this.loadView = loadView;
        this.pullRefresh = pullRefresh;
        this.rvList = rvList;
        this.tvHelp = tvHelp;
        this.tvTitle = tvTitle;
    }
    
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    public static LayoutGuardListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static LayoutGuardListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the inflated root, not the parent, is returned and bound.
        // The parent is only used for layout parameters unless attachToParent is true, in which
        // case it must be non-null for addView.
        View root = inflater.inflate(R.layout.layout_guard_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static LayoutGuardListBinding bind(View rootView) {
        String missingId;
        // missingId is set before each lookup, so the throw reports the first view not found. A
        // layout lacking tv_help gets through five lookups and throws "Missing required view with
        // ID: tvHelp".
        missingId: {
            missingId = "csTitle";
            // This ID and ivBack's are camel case while the others use underscores; the reported
            // names still match the field names.
            ConstraintLayout csTitle = rootView.findViewById(R.id.csTitle);
            if (csTitle == null) {
                break missingId;
            }
            
            missingId = "ivBack";
            IconButtonTextView ivBack = rootView.findViewById(R.id.ivBack);
            if (ivBack == null) {
                break missingId;
            }
            
            missingId = "loadView";
            LoadingView loadView = rootView.findViewById(R.id.load_view);
            if (loadView == null) {
                break missingId;
            }
            
            missingId = "pullRefresh";
            PullRefreshLayout pullRefresh = rootView.findViewById(R.id.pull_refresh);
            if (pullRefresh == null) {
                break missingId;
            }
            
            missingId = "rvList";
            RecyclerView rvList = rootView.findViewById(R.id.rv_list);
            if (rvList == null) {
                break missingId;
            }
            
            missingId = "tvHelp";
            TextView tvHelp = rootView.findViewById(R.id.tv_help);
            if (tvHelp == null) {
                break missingId;
            }
            
            missingId = "tvTitle";
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }
            
            // The root cast needs a ConstraintLayout at the top of the layout, or it throws
            // ClassCastException.
            return new LayoutGuardListBinding((ConstraintLayout) rootView, csTitle, ivBack,
                    loadView, pullRefresh, rvList, tvHelp, tvTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
