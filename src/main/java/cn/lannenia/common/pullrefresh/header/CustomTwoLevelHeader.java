package cn.lannenia.common.pullrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.TwoLevelHeader;

/**
 * The make-friends page's second-floor header: callers check whether the second floor is on and
 * open the header by a given distance (0 closes it).
 */
public class CustomTwoLevelHeader extends TwoLevelHeader {
    public CustomTwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isTwoLevelEnabled() {
        return enableTwoLevel;
    }

    public void moveTo(int offset) {
        if (refreshKernel != null) {
            refreshKernel.moveSpinner(offset, false);
        }
    }
}
