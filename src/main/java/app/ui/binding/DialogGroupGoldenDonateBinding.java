/*
 * Holds typed references to the views of the dialog_group_golden_donate layout: a close image, an
 * inner content container, an edit field and three text views under a ConstraintLayout root.
 * inflate builds the tree from that layout and passes its root to bind. bind resolves each child
 * by ID in declaration order and throws NullPointerException naming the first one not found. Every
 * field of an instance built by bind is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class DialogGroupGoldenDonateBinding {
    public final ConstraintLayout rootView;
    
    public final ImageView closeImg;
    
    /**
     * Looked up by R.id.cs_content, so when this view is absent the error names "csContent" rather
     * than this field.
     */
    public final ConstraintLayout content;
    
    public final TextView goldenDonateTxt;
    
    public final EditText goldenEt;
    
    public final TextView mineGoldenTxt;
    
    public final TextView titleTxt;
    
    public DialogGroupGoldenDonateBinding(ConstraintLayout rootView, ImageView closeImg,
            ConstraintLayout content, TextView goldenDonateTxt, EditText goldenEt,
            TextView mineGoldenTxt, TextView titleTxt) {
        this.rootView = rootView;
        this.closeImg = closeImg;
        this.content = content;
        this.goldenDonateTxt = goldenDonateTxt;
        this.goldenEt = goldenEt;
        this.mineGoldenTxt = mineGoldenTxt;
        this.titleTxt = titleTxt;
    }
    
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    public static DialogGroupGoldenDonateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static DialogGroupGoldenDonateBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so LayoutInflater can create layout parameters for the root.
        // Attachment is done by addView so that the inflated root, not the parent, reaches bind. A
        // null parent with attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.dialog_group_golden_donate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static DialogGroupGoldenDonateBinding bind(View rootView) {
        String missingId;
        // Each lookup first records its name in missingId, and a null result breaks to the throw
        // after this labeled block; reaching the return means all six views were found.
        missingId: {
            missingId = "closeImg";
            ImageView closeImg = rootView.findViewById(R.id.close_img);
            if (closeImg == null) {
                break missingId;
            }
            
            missingId = "csContent";
            ConstraintLayout content = rootView.findViewById(R.id.cs_content);
            if (content == null) {
                break missingId;
            }
            
            missingId = "goldenDonateTxt";
            TextView goldenDonateTxt = rootView.findViewById(R.id.golden_donate_txt);
            if (goldenDonateTxt == null) {
                break missingId;
            }
            
            missingId = "goldenEt";
            // findViewById infers EditText from this declaration; if the view with this ID is some
            // other type, a ClassCastException is thrown instead of the missing-view error.
            EditText goldenEt = rootView.findViewById(R.id.golden_et);
            if (goldenEt == null) {
                break missingId;
            }
            
            missingId = "mineGoldenTxt";
            TextView mineGoldenTxt = rootView.findViewById(R.id.mine_golden_txt);
            if (mineGoldenTxt == null) {
                break missingId;
            }
            
            missingId = "titleTxt";
            TextView titleTxt = rootView.findViewById(R.id.title_txt);
            if (titleTxt == null) {
                break missingId;
            }
            
            // The root itself is cast, so the layout must have a ConstraintLayout at its top.
            return new DialogGroupGoldenDonateBinding((ConstraintLayout) rootView, closeImg,
                    content, goldenDonateTxt, goldenEt, mineGoldenTxt, titleTxt);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
