// Stand-in for guideview (com.binioter.guideview, not served): a view shown beside the guide's
// target. Anchor: 1 left, 2 top, 3 right, 4 bottom, 5 over the target; fit position along that
// side: 32 start, 16 centre, 48 end.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
