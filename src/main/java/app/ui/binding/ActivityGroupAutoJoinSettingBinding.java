/*
 * Holds typed references to the views of the activity_group_auto_join_setting layout: a
 * LinearLayout root with a switch, the switch's container, a conditions list with its title, and
 * an included title bar. The inflate overloads build the view tree from that layout and pass its
 * root to bind. bind looks up each child by ID in a fixed order and throws on the first one that
 * is absent. The included title bar is wrapped in its own TitleBarBinding instead of being stored
 * as a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.titlebar.TitleBarBinding;
import cn.lannenia.favo.R;

public final class ActivityGroupAutoJoinSettingBinding {
    /**
     * The root that was handed to bind, cast to LinearLayout; getRoot returns it so callers can
     * attach or show the whole tree.
     */
    public final LinearLayout rootView;
    
    public final Switch autoJoinSwitch;
    
    public final LinearLayoutCompat autoJoinSwitchLl;
    
    public final RecyclerView conditionsRecycleView;
    
    public final TextView conditionsTitle;
    
    /**
     * Nested binding for the included title bar; that layout's child views are reached through
     * this object, not through fields of this class.
     */
    public final TitleBarBinding includeTitleBar;
    
    public ActivityGroupAutoJoinSettingBinding(LinearLayout rootView, Switch autoJoinSwitch,
            LinearLayoutCompat autoJoinSwitchLl, RecyclerView conditionsRecycleView,
            TextView conditionsTitle, TitleBarBinding includeTitleBar) {
        this.rootView = rootView;
        this.autoJoinSwitch = autoJoinSwitch;
        this.autoJoinSwitchLl = autoJoinSwitchLl;
        this.conditionsRecycleView = conditionsRecycleView;
        this.conditionsTitle = conditionsTitle;
        this.includeTitleBar = includeTitleBar;
    }
    
    public LinearLayout getRoot() {
        return rootView;
    }
    
    public static ActivityGroupAutoJoinSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static ActivityGroupAutoJoinSettingBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the parent only supplies layout parameters
        // for the root. Attaching is done by addView below, which means the inflated root, not the
        // parent, is what reaches bind. When attachToParent is true the parent must be non-null,
        // or addView throws.
        View root = inflater.inflate(R.layout.activity_group_auto_join_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static ActivityGroupAutoJoinSettingBinding bind(View rootView) {
        String missingId;
        // missingId holds the name of the view about to be looked up, and each null result breaks
        // out of this labeled block to the throw. The message therefore names the first absent
        // view: a layout lacking conditions_title passes three lookups and reports
        // "conditionsTitle".
        missingId: {
            missingId = "autoJoinSwitch";
            Switch autoJoinSwitch = rootView.findViewById(R.id.auto_join_switch);
            if (autoJoinSwitch == null) {
                break missingId;
            }
            
            missingId = "autoJoinSwitchLl";
            LinearLayoutCompat autoJoinSwitchLl = rootView.findViewById(R.id.auto_join_switch_ll);
            if (autoJoinSwitchLl == null) {
                break missingId;
            }
            
            missingId = "conditionsRecycleView";
            RecyclerView conditionsRecycleView = rootView.findViewById(R.id.conditions_recycle_view);
            if (conditionsRecycleView == null) {
                break missingId;
            }
            
            missingId = "conditionsTitle";
            TextView conditionsTitle = rootView.findViewById(R.id.conditions_title);
            if (conditionsTitle == null) {
                break missingId;
            }
            
            missingId = "includeTitleBar";
            // Fetched as a plain View because the include's root is handed to
            // TitleBarBinding.bind, which resolves the title bar's own children.
            View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
            if (includeTitleBar == null) {
                break missingId;
            }
            TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);
            
            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here even after every child was found.
            return new ActivityGroupAutoJoinSettingBinding((LinearLayout) rootView, autoJoinSwitch,
                    autoJoinSwitchLl, conditionsRecycleView, conditionsTitle,
                    binding_includeTitleBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
