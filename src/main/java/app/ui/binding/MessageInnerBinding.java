/*
 * Wraps the inner message fragment layout, holding a MagicIndicator and a ViewPager. inflate
 * builds the layout and hands the root to bind. bind finds both children and returns the binding,
 * or throws, naming whichever it found absent first. Nothing here connects the indicator to the
 * pager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.favo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MessageInnerBinding {
    /**
     * The fragment layout's root, cast to ConstraintLayout by bind and returned by getRoot.
     */
    public final ConstraintLayout root;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final ViewPager viewPager;

    public MessageInnerBinding(ConstraintLayout root, @NonNull MagicIndicator indicator,
            @NonNull ViewPager viewPager) {
        this.root = root;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MessageInnerBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageInnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is manual, so attachToParent true needs a non-null parent or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_message_inner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageInnerBinding bind(@NonNull View rootView) {
        // Holds the name of the first required view that is missing.
        String missingId;
        // The indicator is checked first. A root missing both children reports "indicator", and
        // the pager is never looked up.
        missingId: {
            missingId = "indicator";
            MagicIndicator indicator = rootView.findViewById(R.id.indicator);
            if (indicator == null) {
                break missingId;
            }

            missingId = "viewPager";
            ViewPager viewPager = rootView.findViewById(R.id.view_pager);
            if (viewPager == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException.
            return new MessageInnerBinding((ConstraintLayout) rootView, indicator, viewPager);
        }
        // Reached only after a break, when missingId names the absent view, for example
        // "viewPager" if only view_pager is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
