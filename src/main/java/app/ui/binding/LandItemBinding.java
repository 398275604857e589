/*
 * Wraps an already-inflated item view and exposes its eleven children and its root as final
 * fields. It offers only bind, so the caller inflates the layout and passes its root view in. bind
 * fetches each child by ID in a fixed order and stores a label before every lookup. It throws
 * NullPointerException naming the first absent view, and the constructor runs only once every
 * child has been found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class LandItemBinding
{
    public final ConstraintLayout root;

    public final ImageView addPlantIv;

    public final ImageView canStealIv;

    public final ImageView coinIv;

    public final ImageView energyIv;

    public final ProgressBar grownPb;

    public final ConstraintLayout hasPlantCs;

    public final ImageView landImage;

    public final ImageView landSelectedIv;

    public final ConstraintLayout plantLayout;

    public final NetImageView plantIv;

    public final TextView textTv;

    /**
     * Assigns the twelve references unchecked; only bind guarantees they are non-null.
     */
    public LandItemBinding(ConstraintLayout rootView, ImageView addPlantIv, ImageView canStealIv, ImageView coinIv, ImageView energyIv, ProgressBar grownPb, ConstraintLayout hasPlantCs, ImageView landImage, ImageView landSelectedIv, ConstraintLayout plantLayout, NetImageView plantIv, TextView textTv) {
        this.root = rootView;
        this.addPlantIv = addPlantIv;
        this.canStealIv = canStealIv;
        this.coinIv = coinIv;
        this.energyIv = energyIv;
        this.grownPb = grownPb;
        this.hasPlantCs = hasPlantCs;
        this.landImage = landImage;
        this.landSelectedIv = landSelectedIv;
        this.plantLayout = plantLayout;
        this.plantIv = plantIv;
        this.textTv = textTv;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * rootView must be a ConstraintLayout whose descendants carry all eleven IDs below. Which
     * layout it came from is up to the caller.
     */
    public static LandItemBinding bind(View rootView) {
        // name of the view reported when it is missing
        String name;
        // The labelled block sends every failed lookup to the one throw at the end. name is set
        // before each lookup, so it names the view that was missing.
        missingId : {
            name = "addPlantIv";
            ImageView addPlantIv = (ImageView) rootView.findViewById(R.id.add_plant_iv);
            if (addPlantIv == null) {
                break missingId;
            }
            name = "canStealIv";
            ImageView canStealIv = (ImageView) rootView.findViewById(R.id.can_steal_iv);
            if (canStealIv == null) {
                break missingId;
            }
            name = "coinIv";
            ImageView coinIv = (ImageView) rootView.findViewById(R.id.coin_iv);
            if (coinIv == null) {
                break missingId;
            }
            name = "energyIv";
            ImageView energyIv = (ImageView) rootView.findViewById(R.id.energy_iv);
            if (energyIv == null) {
                break missingId;
            }
            name = "grownPb";
            // grown_pb must be a ProgressBar or a subclass, or the cast throws ClassCastException
            // rather than the missing-view exception.
            ProgressBar grownPb = (ProgressBar) rootView.findViewById(R.id.grown_pb);
            if (grownPb == null) {
                break missingId;
            }
            name = "hasPlantCs";
            ConstraintLayout hasPlantCs = (ConstraintLayout) rootView.findViewById(R.id.has_plant_cs);
            if (hasPlantCs == null) {
                break missingId;
            }
            // The reported label follows the ID land_iv, so a missing view reads "landIv" even
            // though the field is landImage.
            name = "landIv";
            ImageView landImage = (ImageView) rootView.findViewById(R.id.land_iv);
            if (landImage == null) {
                break missingId;
            }
            name = "landSelectedIv";
            ImageView landSelectedIv = (ImageView) rootView.findViewById(R.id.land_selected_iv);
            if (landSelectedIv == null) {
                break missingId;
            }
            name = "plantCs";
            ConstraintLayout plantLayout = (ConstraintLayout) rootView.findViewById(R.id.plant_cs);
            if (plantLayout == null) {
                break missingId;
            }
            name = "plantIv";
            // plantIv is the only network-image view in this item. The cast requires the layout
            // to declare plant_iv as a NetImageView.
            NetImageView plantIv = (NetImageView) rootView.findViewById(R.id.plant_iv);
            if (plantIv == null) {
                break missingId;
            }
            name = "textTv";
            TextView textTv = (TextView) rootView.findViewById(R.id.text_tv);
            if (textTv == null) {
                break missingId;
            }
            // Runs only after all eleven checks pass. rootView must itself be a ConstraintLayout,
            // or this cast throws ClassCastException.
            return new LandItemBinding((ConstraintLayout) rootView, addPlantIv, canStealIv, coinIv, energyIv, grownPb, hasPlantCs, landImage, landSelectedIv, plantLayout, plantIv, textTv);
        }
        // Example: a view that lacks coin_iv but holds add_plant_iv and can_steal_iv stops at the
        // third check and yields "Missing required view with ID: coinIv".
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
