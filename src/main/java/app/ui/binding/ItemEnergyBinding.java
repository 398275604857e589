/*
 * Holds typed references to the child views of an item row: a content container, an image, and
 * count, name and use texts under a ConstraintLayout root. No inflate method and no layout
 * resource appear here, so callers inflate the row themselves and pass its root to bind. bind
 * resolves the five children by ID and throws NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class ItemEnergyBinding {
    public final ConstraintLayout rootView;
    
    public final ConstraintLayout contentCs;
    
    public final TextView countTv;
    
    public final NetImageView energyIv;
    
    public final TextView nameTv;
    
    public final TextView useTv;
    
    public ItemEnergyBinding(ConstraintLayout rootView, ConstraintLayout contentCs,
            TextView countTv, NetImageView energyIv, TextView nameTv, TextView useTv) {
        this.rootView = rootView;
        this.contentCs = contentCs;
        this.countTv = countTv;
        this.energyIv = energyIv;
        this.nameTv = nameTv;
        this.useTv = useTv;
    }
    
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    public static ItemEnergyBinding bind(View rootView) {
        String missingId;
        // Lookups run in field order with missingId set before each. A row lacking name_tv passes
        // three lookups and fails reporting "nameTv", and use_tv is then never searched.
        missingId: {
            missingId = "contentCs";
            ConstraintLayout contentCs = rootView.findViewById(R.id.content_cs);
            if (contentCs == null) {
                break missingId;
            }
            
            missingId = "countTv";
            TextView countTv = rootView.findViewById(R.id.count_tv);
            if (countTv == null) {
                break missingId;
            }
            
            missingId = "energyIv";
            NetImageView energyIv = rootView.findViewById(R.id.energy_iv);
            if (energyIv == null) {
                break missingId;
            }
            
            missingId = "nameTv";
            TextView nameTv = rootView.findViewById(R.id.name_tv);
            if (nameTv == null) {
                break missingId;
            }
            
            missingId = "useTv";
            TextView useTv = rootView.findViewById(R.id.use_tv);
            if (useTv == null) {
                break missingId;
            }
            
            // The passed view must itself be a ConstraintLayout; any other root fails the cast
            // with ClassCastException.
            return new ItemEnergyBinding((ConstraintLayout) rootView, contentCs, countTv, energyIv, nameTv, useTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
