package cn.lannenia.common.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's rounded image view (corner radius, oval, border), on the served roundedimageview
 * library.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
