/*
 * Inflates its guide layout into itself, then starts fully transparent and GONE until a caller
 * shows it.
 */
package cn.lannenia.maybe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.lannenia.favo.R;

public class SplashPerGuideView extends LinearLayout {
    public SplashPerGuideView(Context context) {
        this(context, null);
    }

    public SplashPerGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashPerGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_per_guide_view, this, true);
        // Showing it needs both a visibility change and a higher alpha; VISIBLE alone still draws
        // nothing at alpha 0.
        setAlpha(0f);
        setVisibility(GONE);
    }
}
