/*
 * Text view that always renders in the bundled "din_alternate_bold.ttf" font: every constructor
 * chains to the three-argument one, which applies the font after the superclass has read the XML
 * attributes.
 */
package cn.lannenia.maybe.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PriceTextView extends AppCompatTextView {
    public final void applyDinTypeface() {
        // The font is reloaded from assets on every call, and Typeface.createFromAsset throws a
        // RuntimeException if the asset is missing.
        Typeface createFromAsset = Typeface.createFromAsset(getResources().getAssets(), "din_alternate_bold.ttf");
        setTypeface(createFromAsset);
    }

    public PriceTextView(Context context) {
        this(context, null);
    }

    public PriceTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PriceTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // This runs after super, so any typeface set through XML attributes or a style is
        // replaced.
        applyDinTypeface();
    }
}
