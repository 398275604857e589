/*
 * Holds typed references to the twelve child views of the dialog_shake_result layout, under a
 * ConstraintLayout root. These include title, description and two action texts, a result image, a
 * tag list and a user row with avatar and nickname. The inflate overloads inflate that layout and
 * hand its root to bind. bind resolves every child by ID in a fixed order and stops with a
 * NullPointerException naming the first absent one, so an instance from bind never holds a null
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.TagListView;

public final class DialogShakeResultBinding {
    public final ConstraintLayout rootView;
    
    public final FrameLayout centerFl;
    
    public final ImageView closeImg;
    
    /**
     * An inner ConstraintLayout found by R.id.cs_root; it is a separate view from rootView, which
     * is the layout's top-level view.
     */
    public final ConstraintLayout csRoot;
    
    public final TextView shakeNegativeTxt;
    
    public final TextView shakePositiveTxt;
    
    /**
     * Both this and userAvatarImg are NetImageView, the project's image view type; only the
     * references are stored here.
     */
    public final NetImageView shakeResultImg;
    
    public final TextView shakeTitleTxt;
    
    public final TextView shakingDescTxt;
    
    public final TagListView tagListView;
    
    public final NetImageView userAvatarImg;
    
    public final LinearLayout userLayout;
    
    public final TextView userNickTxt;
    
    public DialogShakeResultBinding(ConstraintLayout rootView, FrameLayout centerFl,
            ImageView closeImg, ConstraintLayout csRoot, TextView shakeNegativeTxt,
            TextView shakePositiveTxt, NetImageView shakeResultImg, TextView shakeTitleTxt,
            TextView shakingDescTxt, TagListView tagListView, NetImageView userAvatarImg,
            LinearLayout userLayout, TextView userNickTxt) {
        this.rootView = rootView;
        this.centerFl = centerFl;
        this.closeImg = closeImg;
        this.csRoot = csRoot;
        this.shakeNegativeTxt = shakeNegativeTxt;
        this.shakePositiveTxt = shakePositiveTxt;
        this.shakeResultImg = shakeResultImg;
        this.shakeTitleTxt = shakeTitleTxt;
        this.shakingDescTxt = shakingDescTxt;
        this.tagListView = tagListView;
        this.userAvatarImg = userAvatarImg;
        this.userLayout = userLayout;
        this.userNickTxt = userNickTxt;
    }
    
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    public static DialogShakeResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static DialogShakeResultBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and attaches afterwards with addView, so the returned
        // binding always wraps the inflated root rather than the parent. A parent is required when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_shake_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static DialogShakeResultBinding bind(View rootView) {
        String missingId;
        // The twelve lookups run in field order, each setting missingId before it searches. If
        // user_layout is missing, the first ten succeed and the throw below reads "Missing
        // required view with ID: userLayout". Later views are then never looked up.
        missingId: {
            missingId = "centerFl";
            FrameLayout centerFl = rootView.findViewById(R.id.center_fl);
            if (centerFl == null) {
                break missingId;
            }
            
            missingId = "closeImg";
            ImageView closeImg = rootView.findViewById(R.id.close_img);
            if (closeImg == null) {
                break missingId;
            }
            
            missingId = "csRoot";
            ConstraintLayout csRoot = rootView.findViewById(R.id.cs_root);
            if (csRoot == null) {
                break missingId;
            }
            
            missingId = "shakeNegativeTxt";
            TextView shakeNegativeTxt = rootView.findViewById(R.id.shake_negative_txt);
            if (shakeNegativeTxt == null) {
                break missingId;
            }
            
            missingId = "shakePositiveTxt";
            TextView shakePositiveTxt = rootView.findViewById(R.id.shake_positive_txt);
            if (shakePositiveTxt == null) {
                break missingId;
            }
            
            missingId = "shakeResultImg";
            // findViewById's return type is inferred from the declaration, so a view with this ID
            // that is not a NetImageView throws ClassCastException rather than the missing-view
            // error.
            NetImageView shakeResultImg = rootView.findViewById(R.id.shake_result_img);
            if (shakeResultImg == null) {
                break missingId;
            }
            
            missingId = "shakeTitleTxt";
            TextView shakeTitleTxt = rootView.findViewById(R.id.shake_title_txt);
            if (shakeTitleTxt == null) {
                break missingId;
            }
            
            missingId = "shakingDescTxt";
            TextView shakingDescTxt = rootView.findViewById(R.id.shaking_desc_txt);
            if (shakingDescTxt == null) {
                break missingId;
            }
            
            missingId = "tagListView";
            TagListView tagListView = rootView.findViewById(R.id.tag_list_view);
            if (tagListView == null) {
                break missingId;
            }
            
            missingId = "userAvatarImg";
            NetImageView userAvatarImg = rootView.findViewById(R.id.user_avatar_img);
            if (userAvatarImg == null) {
                break missingId;
            }
            
            missingId = "userLayout";
            LinearLayout userLayout = rootView.findViewById(R.id.user_layout);
            if (userLayout == null) {
                break missingId;
            }
            
            missingId = "userNickTxt";
            TextView userNickTxt = rootView.findViewById(R.id.user_nick_txt);
            if (userNickTxt == null) {
                break missingId;
            }
            
            // Only reached when all twelve lookups returned non-null; the root must itself be a
            // ConstraintLayout or the cast throws.
            return new DialogShakeResultBinding((ConstraintLayout) rootView, centerFl, closeImg,
                    csRoot, shakeNegativeTxt, shakePositiveTxt, shakeResultImg, shakeTitleTxt,
                    shakingDescTxt, tagListView, userAvatarImg, userLayout, userNickTxt);
        }
        // Reached only through a break, so missingId always holds the name of the failing lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
