/*
 * Gathers the children of the activity_trend_post layout behind final fields, including a
 * title-bar include, a LoadingView, a RecyclerView, an EditText and a Switch. inflate builds the
 * tree from the layout and hands the root to bind. bind resolves every child, turns the include
 * into a TitleBarBinding, and constructs the binding only if all ten lookups succeed. Otherwise it
 * throws a NullPointerException that names the first missing field. The object holds references
 * only and adds no behaviour of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.titlebar.TitleBarBinding;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class ActivityTrendPostBinding {
    /**
     * Result of TitleBarBinding.bind on the include_title_bar view; the raw included view itself
     * is not kept.
     */
    public final TitleBarBinding includeTitleBar;
    public final LoadingView loadingView;
    public final ConstraintLayout rootView;
    /**
     * A ConstraintLayout child kept alongside the root. It is a different object from rootView,
     * found by its own id trend_charge_constraint_layout.
     */
    public final ConstraintLayout trendChargeConstraintLayout;
    public final TextView trendChargeTxt;
    public final EditText trendContentEdit;
    public final TextView trendCountTxt;
    public final RecyclerView trendImageRecyclerView;
    public final TextView trendPostTxt;
    public final Switch trendSwitch;

    public ActivityTrendPostBinding(ConstraintLayout rootView, TitleBarBinding includeTitleBar, LoadingView loadingView, ConstraintLayout trendChargeConstraintLayout, TextView trendChargeTxt, EditText trendContentEdit, TextView trendCountTxt, RecyclerView trendImageRecyclerView, TextView trendPostTxt, Switch trendSwitch) {
        this.rootView = rootView;
        this.includeTitleBar = includeTitleBar;
        this.loadingView = loadingView;
        this.trendChargeConstraintLayout = trendChargeConstraintLayout;
        this.trendChargeTxt = trendChargeTxt;
        this.trendContentEdit = trendContentEdit;
        this.trendCountTxt = trendCountTxt;
        this.trendImageRecyclerView = trendImageRecyclerView;
        this.trendPostTxt = trendPostTxt;
        this.trendSwitch = trendSwitch;
    }

    /**
     * Gives back the same ConstraintLayout that bind was handed.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shorthand for the three-argument form with a null parent and no attaching.
     */
    public static ActivityTrendPostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so it returns the layout root rather than the parent;
     * addView then performs the attach. This keeps bind working on the layout's root in both
     * cases. A null parent combined with attachToParent true throws NullPointerException at
     * addView.
     */
    public static ActivityTrendPostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_trend_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The include is checked first here, so a layout lacking include_title_bar fails with
     * "includeTitleBar" before any other child is looked at. Each later lookup runs only inside
     * the success branch of the one before it. The cast of rootView to ConstraintLayout happens
     * only on the success path, so a root of another type passes every null check and then fails
     * with ClassCastException.
     */
    public static ActivityTrendPostBinding bind(View rootView) {
        String missingId;
        View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
        if (includeTitleBar != null) {
            // Runs before the nine remaining lookups, so the nested binding is created even if one
            // of them then fails.
            TitleBarBinding bindTitleBar = TitleBarBinding.bind(includeTitleBar);
            LoadingView loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
            if (loadingView != null) {
                ConstraintLayout trendChargeConstraintLayout = (ConstraintLayout) rootView.findViewById(R.id.trend_charge_constraint_layout);
                if (trendChargeConstraintLayout != null) {
                    TextView trendChargeTxt = (TextView) rootView.findViewById(R.id.trend_charge_txt);
                    if (trendChargeTxt != null) {
                        EditText trendContentEdit = (EditText) rootView.findViewById(R.id.trend_content_edit);
                        if (trendContentEdit != null) {
                            TextView trendCountTxt = (TextView) rootView.findViewById(R.id.trend_count_txt);
                            if (trendCountTxt != null) {
                                RecyclerView trendImageRecyclerView = (RecyclerView) rootView.findViewById(R.id.trend_image_recycler_view);
                                if (trendImageRecyclerView != null) {
                                    TextView trendPostTxt = (TextView) rootView.findViewById(R.id.trend_post_txt);
                                    if (trendPostTxt != null) {
                                        Switch trendSwitch = (Switch) rootView.findViewById(R.id.trend_switch);
                                        if (trendSwitch != null) {
                                            return new ActivityTrendPostBinding((ConstraintLayout) rootView, bindTitleBar, loadingView, trendChargeConstraintLayout, trendChargeTxt, trendContentEdit, trendCountTxt, trendImageRecyclerView, trendPostTxt, trendSwitch);
                                        }
                                        missingId = "trendSwitch";
                                    } else {
                                        missingId = "trendPostTxt";
                                    }
                                } else {
                                    missingId = "trendImageRecyclerView";
                                }
                            } else {
                                missingId = "trendCountTxt";
                            }
                        } else {
                            missingId = "trendContentEdit";
                        }
                    } else {
                        missingId = "trendChargeTxt";
                    }
                } else {
                    missingId = "trendChargeConstraintLayout";
                }
            } else {
                missingId = "loadingView";
            }
        } else {
            missingId = "includeTitleBar";
        }
        // missingId is always set on the path to this line, because each failed check assigns it
        // exactly once before control falls out of the nesting.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
