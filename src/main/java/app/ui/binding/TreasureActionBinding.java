/*
 * Binds an already inflated treasure action view. It has two action slots, each a container
 * holding a title text, a description text and a discount image. bind is the only way in here. It
 * takes the root view, looks up all eight children in a fixed order, and either returns a binding
 * holding them or throws, naming the first one it could not find. Callers reach the root through
 * the public root field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

/**
 * No inflate method exists in this class, so callers must inflate the layout themselves and pass
 * its root to bind.
 */
public final class TreasureActionBinding {
    /**
     * The view bind received, cast to ConstraintLayout; read directly, since no accessor returns
     * it.
     */
    public final ConstraintLayout root;

    @NonNull
    public final TextView action1DescTxt;

    /**
     * The discount images are typed as NetImageView, so the views at those ids must be that class
     * or a subclass, or bind throws ClassCastException on assignment.
     */
    @NonNull
    public final NetImageView action1DiscountImg;

    @NonNull
    public final TextView action1TitleTxt;

    @NonNull
    public final TextView action2DescTxt;

    @NonNull
    public final NetImageView action2DiscountImg;

    @NonNull
    public final TextView action2TitleTxt;

    /**
     * The two slot containers are checked last. A layout missing a container but also missing any
     * text or image reports the earlier view instead.
     */
    @NonNull
    public final ConstraintLayout treasureAction1;

    @NonNull
    public final ConstraintLayout treasureAction2;

    /**
     * The arguments are positional, and the title and description texts of both slots share a
     * type. A reordered call compiles but swaps which view each field holds.
     */
    public TreasureActionBinding(ConstraintLayout root, @NonNull TextView action1DescTxt,
            @NonNull NetImageView action1DiscountImg, @NonNull TextView action1TitleTxt,
            @NonNull TextView action2DescTxt, @NonNull NetImageView action2DiscountImg,
            @NonNull TextView action2TitleTxt, @NonNull ConstraintLayout treasureAction1,
            @NonNull ConstraintLayout treasureAction2) {
        this.root = root;
        this.action1DescTxt = action1DescTxt;
        this.action1DiscountImg = action1DiscountImg;
        this.action1TitleTxt = action1TitleTxt;
        this.action2DescTxt = action2DescTxt;
        this.action2DiscountImg = action2DiscountImg;
        this.action2TitleTxt = action2TitleTxt;
        this.treasureAction1 = treasureAction1;
        this.treasureAction2 = treasureAction2;
    }

    @NonNull
    public static TreasureActionBinding bind(@NonNull View rootView) {
        // Holds the name of the first required view that is missing.
        String missingId;
        // missingId is reassigned before each lookup, so a break carries the name of the view that
        // came back null.
        missingId: {
            missingId = "action1DescTxt";
            // All lookups go through the given root's findViewById, so each child must be inside
            // that root for bind to succeed.
            TextView action1DescTxt = rootView.findViewById(R.id.action1_desc_txt);
            if (action1DescTxt == null) {
                break missingId;
            }

            missingId = "action1DiscountImg";
            NetImageView action1DiscountImg = rootView.findViewById(R.id.action1_discount_img);
            if (action1DiscountImg == null) {
                break missingId;
            }

            missingId = "action1TitleTxt";
            TextView action1TitleTxt = rootView.findViewById(R.id.action1_title_txt);
            if (action1TitleTxt == null) {
                break missingId;
            }

            missingId = "action2DescTxt";
            TextView action2DescTxt = rootView.findViewById(R.id.action2_desc_txt);
            if (action2DescTxt == null) {
                break missingId;
            }

            missingId = "action2DiscountImg";
            NetImageView action2DiscountImg = rootView.findViewById(R.id.action2_discount_img);
            if (action2DiscountImg == null) {
                break missingId;
            }

            missingId = "action2TitleTxt";
            TextView action2TitleTxt = rootView.findViewById(R.id.action2_title_txt);
            if (action2TitleTxt == null) {
                break missingId;
            }

            missingId = "treasureAction1";
            ConstraintLayout treasureAction1 = rootView.findViewById(R.id.treasure_action1);
            if (treasureAction1 == null) {
                break missingId;
            }

            missingId = "treasureAction2";
            ConstraintLayout treasureAction2 = rootView.findViewById(R.id.treasure_action2);
            if (treasureAction2 == null) {
                break missingId;
            }

            // Every child was found by here. The root is cast to ConstraintLayout, and a root of
            // another type fails with ClassCastException.
            return new TreasureActionBinding((ConstraintLayout) rootView, action1DescTxt,
                    action1DiscountImg, action1TitleTxt, action2DescTxt, action2DiscountImg,
                    action2TitleTxt, treasureAction1, treasureAction2);
        }
        // Example: a root with all the action1 views but no action2_desc_txt passes three checks,
        // fails the fourth and reports "action2DescTxt".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
