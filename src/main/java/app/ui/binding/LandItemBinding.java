package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

/**
 * Holds the child views of a land item. No inflate method exists here, so the caller must inflate
 * the layout and pass its root to bind().
 */
public final class LandItemBinding
{
    public final ConstraintLayout root;

    public final ImageView addPlantImage;

    public final ImageView canStealImage;

    public final ImageView coinImage;

    public final ImageView energyImage;

    public final ProgressBar grownProgress;

    public final ConstraintLayout hasPlantLayout;

    public final ImageView landImage;

    public final ImageView landSelectedImage;

    public final ConstraintLayout plantLayout;

    public final NetImageView plantImage;

    public final TextView textText;

    public LandItemBinding(ConstraintLayout rootView, ImageView addPlantImage, ImageView canStealImage, ImageView coinImage, ImageView energyImage, ProgressBar grownProgress, ConstraintLayout hasPlantLayout, ImageView landImage, ImageView landSelectedImage, ConstraintLayout plantLayout, NetImageView plantImage, TextView textText) {
        this.root = rootView;
        this.addPlantImage = addPlantImage;
        this.canStealImage = canStealImage;
        this.coinImage = coinImage;
        this.energyImage = energyImage;
        this.grownProgress = grownProgress;
        this.hasPlantLayout = hasPlantLayout;
        this.landImage = landImage;
        this.landSelectedImage = landSelectedImage;
        this.plantLayout = plantLayout;
        this.plantImage = plantImage;
        this.textText = textText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Every one of these 11 views is required. The first null lookup stops the search, and later
     * views are not checked.
     */
    public static LandItemBinding bind(View rootView) {
        // name of the view reported when it is missing
        String name;
        // name is overwritten before each lookup, so after a break it names exactly the view that
        // was missing. For example, a missing grown_pb reports "grownPb" even when plant_iv is
        // also absent.
        missingId : {
            name = "addPlantIv";
            ImageView addPlantImage = (ImageView) rootView.findViewById(R.id.add_plant_iv);
            if (addPlantImage == null) {
                break missingId;
            }
            name = "canStealIv";
            ImageView canStealImage = (ImageView) rootView.findViewById(R.id.can_steal_iv);
            if (canStealImage == null) {
                break missingId;
            }
            name = "coinIv";
            ImageView coinImage = (ImageView) rootView.findViewById(R.id.coin_iv);
            if (coinImage == null) {
                break missingId;
            }
            name = "energyIv";
            ImageView energyImage = (ImageView) rootView.findViewById(R.id.energy_iv);
            if (energyImage == null) {
                break missingId;
            }
            name = "grownPb";
            ProgressBar grownProgress = (ProgressBar) rootView.findViewById(R.id.grown_pb);
            if (grownProgress == null) {
                break missingId;
            }
            name = "hasPlantCs";
            ConstraintLayout hasPlantLayout = (ConstraintLayout) rootView.findViewById(R.id.has_plant_cs);
            if (hasPlantLayout == null) {
                break missingId;
            }
            name = "landIv";
            ImageView landImage = (ImageView) rootView.findViewById(R.id.land_iv);
            if (landImage == null) {
                break missingId;
            }
            name = "landSelectedIv";
            ImageView landSelectedImage = (ImageView) rootView.findViewById(R.id.land_selected_iv);
            if (landSelectedImage == null) {
                break missingId;
            }
            name = "plantCs";
            ConstraintLayout plantLayout = (ConstraintLayout) rootView.findViewById(R.id.plant_cs);
            if (plantLayout == null) {
                break missingId;
            }
            name = "plantIv";
            // plantImage is the only network-image view in this item. The cast requires the layout
            // to declare plant_iv as a NetImageView.
            NetImageView plantImage = (NetImageView) rootView.findViewById(R.id.plant_iv);
            if (plantImage == null) {
                break missingId;
            }
            name = "textTv";
            TextView textText = (TextView) rootView.findViewById(R.id.text_tv);
            if (textText == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout. A layout whose root has another type fails
            // here with a ClassCastException.
            return new LandItemBinding((ConstraintLayout) rootView, addPlantImage, canStealImage, coinImage, energyImage, grownProgress, hasPlantLayout, landImage, landSelectedImage, plantLayout, plantImage, textText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
