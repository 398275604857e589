/*
 * Holds typed references to the views of a title bar layout. bind looks up each required child by
 * id in a fixed order and throws a NullPointerException naming the first one it cannot find. The
 * given view is cast to LinearLayout and stored as the root. backButton and btnBack always hold
 * the same button.
 */
package app.titlebar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lannenia.base.R;
import cn.lannenia.base.view.IconButtonTextView;

public final class TitleBarBinding {
    public final IconButtonTextView btnBack;

    /**
     * Second name for btnBack, assigned the same reference in the constructor.
     */
    public final IconButtonTextView backButton;

    public final IconButtonTextView btnMore;

    public final FrameLayout flContain;

    public final FrameLayout flContainerRight;

    public final TextView tvRightTitle;

    public final TextView tvTitle;

    public final View viewStatusBar;

    public final LinearLayout rootView;

    /**
     * Stores the references as given without checking them; bind only calls it once every view has
     * been found.
     */
    public TitleBarBinding(LinearLayout rootView, IconButtonTextView btnBack,
                                IconButtonTextView btnMore, FrameLayout flContain,
                                FrameLayout flContainerRight, TextView tvRightTitle,
                                TextView tvTitle, View viewStatusBar) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.backButton = btnBack;
        this.btnMore = btnMore;
        this.flContain = flContain;
        this.flContainerRight = flContainerRight;
        this.tvRightTitle = tvRightTitle;
        this.tvTitle = tvTitle;
        this.viewStatusBar = viewStatusBar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TitleBarBinding bind(View view) {
        // Updated just after each lookup, so at any throw it names the view that was looked up
        // last and came back null. For example, if btn_back is found but btn_more is not, it is
        // "btnMore".
        String missingId;
        IconButtonTextView btnBack = view.findViewById(R.id.btn_back);
        missingId = "btnBack";
        if (btnBack != null) {
            IconButtonTextView btnMore = view.findViewById(R.id.btn_more);
            missingId = "btnMore";
            if (btnMore != null) {
                FrameLayout flContain = view.findViewById(R.id.fl_contain);
                missingId = "flContain";
                if (flContain != null) {
                    FrameLayout flContainerRight = view.findViewById(R.id.fl_container_right);
                    missingId = "flContainerRight";
                    if (flContainerRight != null) {
                        TextView tvRightTitle = view.findViewById(R.id.tv_right_title);
                        missingId = "tvRightTitle";
                        if (tvRightTitle != null) {
                            TextView tvTitle = view.findViewById(R.id.tv_title);
                            missingId = "tvTitle";
                            if (tvTitle != null) {
                                View viewStatusBar = view.findViewById(R.id.view_status_bar);
                                missingId = "viewStatusBar";
                                if (viewStatusBar != null) {
                                    // The view passed in is itself the root and must be a
                                    // LinearLayout, or the cast throws a ClassCastException.
                                    return new TitleBarBinding((LinearLayout) view, btnBack, btnMore, flContain, flContainerRight, tvRightTitle, tvTitle, viewStatusBar);
                                }
                            }
                            // Reached when either tvTitle or viewStatusBar is missing, because
                            // control falls out of both inner checks. If tvTitle is found but
                            // viewStatusBar is not, the message names "viewStatusBar".
                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Reached only when btn_back is missing, so missingId is still "btnBack".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
