/*
 * Wraps the dialog_msg_reward layout, a ConstraintLayout root holding a close image and a
 * NetImageView, in typed fields. inflate inflates that layout and passes the root to bind. bind
 * checks both children in turn and throws NullPointerException naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class DialogMsgRewardBinding {
    public final ConstraintLayout rootView;
    
    public final ImageView closeImg;
    
    public final NetImageView image;
    
    public DialogMsgRewardBinding(ConstraintLayout rootView, ImageView closeImg,
            NetImageView image) {
        this.rootView = rootView;
        this.closeImg = closeImg;
        this.image = image;
    }
    
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    public static DialogMsgRewardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static DialogMsgRewardBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_msg_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static DialogMsgRewardBinding bind(View rootView) {
        String missingId;
        // The names stored in missingId follow the layout IDs, not the field names. A missing
        // iv_close is reported as "ivClose" although the field is closeImg. With iv_close present
        // and iv_image absent, the message ends in "ivImage".
        missingId: {
            missingId = "ivClose";
            ImageView closeImg = rootView.findViewById(R.id.iv_close);
            if (closeImg == null) {
                break missingId;
            }
            
            missingId = "ivImage";
            NetImageView image = rootView.findViewById(R.id.iv_image);
            if (image == null) {
                break missingId;
            }
            
            // The root cast requires a ConstraintLayout at the top of the layout; another root
            // type throws ClassCastException.
            return new DialogMsgRewardBinding((ConstraintLayout) rootView, closeImg, image);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
