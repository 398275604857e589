/*
 * Flexbox layout manager that turns any layout params handed to it into flexbox layout params,
 * copying RecyclerView or margin data when the incoming object carries them.
 */
package cn.lannenia.maybe.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

public class HeaderSupportFlexboxLayoutManager extends FlexboxLayoutManager {
    public HeaderSupportFlexboxLayoutManager(Context ctx, int flexDirection, int flexWrap) {
        super(ctx, flexDirection, flexWrap);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // RecyclerView.LayoutParams is a MarginLayoutParams subclass, so it must be tested first
        // or its extra data would be lost.
        if (lp instanceof RecyclerView.LayoutParams) {
            return new FlexboxLayoutManager.LayoutParams((RecyclerView.LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new FlexboxLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            return new LayoutParams(lp);
        }
    }
}
