/*
 * Holds typed references to the views of the activity_game_unlock layout: background and build
 * images, a close view, two PAG animation views, a height-capped recycler list, the unlock button,
 * its container and a tip text. inflate creates the view tree and passes it to bind. bind looks up
 * twelve child ids in a fixed order, stops at the first one that is absent, and builds the binding
 * over the root cast to ConstraintLayout only when all twelve are found. The fields are final, so
 * an instance keeps the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.MaxHeightRecyclerView;
import cn.lannenia.favo.R;

import org.libpag.PAGView;

public final class ActivityGameUnlockBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from the bg_unlock_img id, so a failed lookup reports "bgUnlockImg", not this field's
     * name.
     */
    @NonNull
    public final ImageView bgImg;

    @NonNull
    public final NetImageView buildImg;

    @NonNull
    public final ConstraintLayout buildLayout;

    @NonNull
    public final View closeView;

    /**
     * Filled from game_unlock_cs; the error text for a missing view says "gameUnlockCs".
     */
    @NonNull
    public final ConstraintLayout gameUnlockLayout;

    @NonNull
    public final ImageView gameUnlockImg;

    /**
     * One of two PAGView fields: this one comes from pag_view, unlockPagView from unlock_pag_view.
     * Both have the same type, so exchanging the ids in the layout would still bind and would swap
     * which animation each field drives.
     */
    @NonNull
    public final PAGView pagView;

    @NonNull
    public final MaxHeightRecyclerView recyclerView;

    @NonNull
    public final ImageView unlockBtnImg;

    /**
     * Comes from unlock_container_layout, and the view there must be a FrameLayout or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout unlockContainer;

    @NonNull
    public final PAGView unlockPagView;

    @NonNull
    public final TextView unlockTipTxt;

    /**
     * Parameters follow the order in which bind finds the views; nothing here checks for null, so
     * direct callers must supply every view.
     */
    public ActivityGameUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImg,
            @NonNull NetImageView buildImg, @NonNull ConstraintLayout buildLayout,
            @NonNull View closeView, @NonNull ConstraintLayout gameUnlockLayout,
            @NonNull ImageView gameUnlockImg, @NonNull PAGView pagView,
            @NonNull MaxHeightRecyclerView recyclerView, @NonNull ImageView unlockBtnImg,
            @NonNull FrameLayout unlockContainer, @NonNull PAGView unlockPagView,
            @NonNull TextView unlockTipTxt) {
        this.root = rootView;
        this.bgImg = bgImg;
        this.buildImg = buildImg;
        this.buildLayout = buildLayout;
        this.closeView = closeView;
        this.gameUnlockLayout = gameUnlockLayout;
        this.gameUnlockImg = gameUnlockImg;
        this.pagView = pagView;
        this.recyclerView = recyclerView;
        this.unlockBtnImg = unlockBtnImg;
        this.unlockContainer = unlockContainer;
        this.unlockPagView = unlockPagView;
        this.unlockTipTxt = unlockTipTxt;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityGameUnlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGameUnlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; adding the view is left to the
        // attachToParent branch, which needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_game_unlock, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityGameUnlockBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the name of the first missing view.
        String id;
        missingId: {
            // findViewById searches the whole subtree under rootView, including rootView itself. A
            // view whose class does not match the local's type throws ClassCastException at the
            // assignment rather than reaching the null check.
            ImageView bgUnlockImg = rootView.findViewById(R.id.bg_unlock_img);
            if (bgUnlockImg == null) {
                id = "bgUnlockImg";
                break missingId;
            }

            NetImageView buildImg = rootView.findViewById(R.id.build_img);
            if (buildImg == null) {
                id = "buildImg";
                break missingId;
            }

            ConstraintLayout buildLayout = rootView.findViewById(R.id.build_layout);
            if (buildLayout == null) {
                id = "buildLayout";
                break missingId;
            }

            View closeView = rootView.findViewById(R.id.close_view);
            if (closeView == null) {
                id = "closeView";
                break missingId;
            }

            ConstraintLayout gameUnlockCs = rootView.findViewById(R.id.game_unlock_cs);
            if (gameUnlockCs == null) {
                id = "gameUnlockCs";
                break missingId;
            }

            ImageView gameUnlockImg = rootView.findViewById(R.id.game_unlock_img);
            if (gameUnlockImg == null) {
                id = "gameUnlockImg";
                break missingId;
            }

            PAGView pagView = rootView.findViewById(R.id.pag_view);
            if (pagView == null) {
                id = "pagView";
                break missingId;
            }

            MaxHeightRecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                id = "recyclerView";
                break missingId;
            }

            ImageView unlockBtnImg = rootView.findViewById(R.id.unlock_btn_img);
            if (unlockBtnImg == null) {
                id = "unlockBtnImg";
                break missingId;
            }

            // The local is named after the id, so a missing container is reported as
            // "unlockContainerLayout" although the field is unlockContainer.
            FrameLayout unlockContainerLayout = rootView.findViewById(R.id.unlock_container_layout);
            if (unlockContainerLayout == null) {
                id = "unlockContainerLayout";
                break missingId;
            }

            PAGView unlockPagView = rootView.findViewById(R.id.unlock_pag_view);
            if (unlockPagView == null) {
                id = "unlockPagView";
                break missingId;
            }

            TextView unlockTipTxt = rootView.findViewById(R.id.unlock_tip_txt);
            if (unlockTipTxt == null) {
                id = "unlockTipTxt";
                break missingId;
            }

            // Arguments are positional, and same-typed pairs such as pagView and unlockPagView
            // would compile in either order, so this list must match the constructor's parameter
            // order.
            return new ActivityGameUnlockBinding((ConstraintLayout) rootView, bgUnlockImg, buildImg,
                    buildLayout, closeView, gameUnlockCs, gameUnlockImg, pagView, recyclerView,
                    unlockBtnImg, unlockContainerLayout, unlockPagView, unlockTipTxt);
        }
        // Reached only through a break, so id is set; with unlock_tip_txt missing, the message
        // ends in "unlockTipTxt".
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
