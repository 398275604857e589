/*
 * Gives typed access to the views of the group tab fragment layout: an app bar, a current-play
 * section with its list and label, a tab indicator, a loading view, a view pager and a status bar
 * spacer. inflate builds R.layout.fragment_group_tab and passes its root to bind. bind finds each
 * of the nine children by id in a fixed order and throws a NullPointerException naming the first
 * one that is missing. Only a complete set produces a binding.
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
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentGroupTabBinding {
    /**
     * Top-level view of the fragment, obtained by casting the view given to bind.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView createEntranceTxt;

    @NonNull
    public final ConstraintLayout currentPlayCs;

    @NonNull
    public final RecyclerView currentPlayRv;

    @NonNull
    public final TextView currentPlayTxt;

    /**
     * Tab indicator from the MagicIndicator library. It is only looked up here; pairing it with
     * viewPager is left to the caller.
     */
    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Typed as plain View, so only base View methods such as sizing and visibility are available
     * on it without a cast.
     */
    @NonNull
    public final View viewStatusBar;

    /**
     * Stores every argument as given. bind is the only path shown that checks each view exists.
     */
    public FragmentGroupTabBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
                                   @NonNull TextView createEntranceTxt, @NonNull ConstraintLayout currentPlayCs,
                                   @NonNull RecyclerView currentPlayRv, @NonNull TextView currentPlayTxt,
                                   @NonNull MagicIndicator indicator, @NonNull LoadingView loadingView,
                                   @NonNull ViewPager viewPager, @NonNull View viewStatusBar) {
        this.root = root;
        this.appBar = appBar;
        this.createEntranceTxt = createEntranceTxt;
        this.currentPlayCs = currentPlayCs;
        this.currentPlayRv = currentPlayRv;
        this.currentPlayTxt = currentPlayTxt;
        this.indicator = indicator;
        this.loadingView = loadingView;
        this.viewPager = viewPager;
        this.viewStatusBar = viewStatusBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentGroupTabBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout attributes are not turned into layout params, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Attach is kept false so inflate returns the fragment root that bind casts. The parent,
        // if any, supplies layout params only.
        View root = inflater.inflate(R.layout.fragment_group_tab, parent, false);
        // A true attachToParent requires a non-null parent because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupTabBinding bind(@NonNull View rootView) {
        // Each lookup records the field name reported when that view is missing.
        String missingId;
        // A failed lookup breaks out with missingId naming that view. For example, when view_pager
        // is absent the message ends in "viewPager", and viewStatusBar is never looked up.
        missingId:
        {
            missingId = "appBar";
            AppBarLayout appBar = rootView.findViewById(R.id.app_bar);
            if (appBar == null) {
                break missingId;
            }

            missingId = "createEntranceTxt";
            TextView createEntranceTxt = rootView.findViewById(R.id.create_entrance_txt);
            if (createEntranceTxt == null) {
                break missingId;
            }

            missingId = "currentPlayCs";
            ConstraintLayout currentPlayCs = rootView.findViewById(R.id.current_play_cs);
            if (currentPlayCs == null) {
                break missingId;
            }

            missingId = "currentPlayRv";
            RecyclerView currentPlayRv = rootView.findViewById(R.id.current_play_rv);
            if (currentPlayRv == null) {
                break missingId;
            }

            missingId = "currentPlayTxt";
            TextView currentPlayTxt = rootView.findViewById(R.id.current_play_txt);
            if (currentPlayTxt == null) {
                break missingId;
            }

            missingId = "indicator";
            MagicIndicator indicator = rootView.findViewById(R.id.indicator);
            if (indicator == null) {
                break missingId;
            }

            missingId = "loadingView";
            LoadingView loadingView = rootView.findViewById(R.id.loading_view);
            if (loadingView == null) {
                break missingId;
            }

            missingId = "viewPager";
            ViewPager viewPager = rootView.findViewById(R.id.view_pager);
            if (viewPager == null) {
                break missingId;
            }

            missingId = "viewStatusBar";
            View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
            if (viewStatusBar == null) {
                break missingId;
            }

            // The cast fails with a ClassCastException if the layout's top-level element is not a
            // ConstraintLayout.
            return new FragmentGroupTabBinding((ConstraintLayout) rootView, appBar, createEntranceTxt,
                    currentPlayCs, currentPlayRv, currentPlayTxt, indicator, loadingView, viewPager,
                    viewStatusBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
