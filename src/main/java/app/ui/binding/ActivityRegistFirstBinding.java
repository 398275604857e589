/*
 * Gives typed, final references to the views of the activity_regist_first layout. inflate builds
 * the layout without attaching it, optionally adds it to a parent, then passes the root to bind.
 * bind looks up each required child by ID in a fixed order and either constructs the binding or
 * throws naming the first child it could not find. The included title bar is wrapped in its own
 * TitleBarBinding rather than kept as a bare view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.titlebar.TitleBarBinding;
import cn.lannenia.favo.R;

public final class ActivityRegistFirstBinding {
    public final ImageView ivFemale;
    public final ImageView ivFemaleCheck;
    public final ImageView ivMale;
    public final ImageView ivMaleCheck;
    public final ConstraintLayout rootView;
    public final TitleBarBinding includeTitleBar;
    public final TextView tvBirthday;
    public final TextView tvBirthdayTitle;
    public final TextView tvNext;
    public final TextView tvSexNotice;
    public final TextView tvTitle;

    /**
     * Parameter order must match the call in bind: root, title bar, the four image views with the
     * female pair first, then the five text views. Two same-typed arguments swapped would still
     * compile but bind the wrong views.
     */
    public ActivityRegistFirstBinding(ConstraintLayout constraintLayout, TitleBarBinding titleBarBinding, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.rootView = constraintLayout;
        this.includeTitleBar = titleBarBinding;
        this.ivFemale = imageView;
        this.ivFemaleCheck = imageView2;
        this.ivMale = imageView3;
        this.ivMaleCheck = imageView4;
        this.tvBirthday = textView;
        this.tvBirthdayTitle = textView2;
        this.tvNext = textView3;
        this.tvSexNotice = textView4;
        this.tvTitle = textView5;
    }

    public static ActivityRegistFirstBinding bind(View view) {
        // missingId is reassigned just before each lookup, so when a lookup returns null the
        // exception names that field. For example, if iv_female is found but iv_female_check is
        // not, the message ends with ivFemaleCheck.
        String missingId = "includeTitleBar";
        View findViewById = view.findViewById(R.id.include_title_bar);
        if (findViewById != null) {
            // Built before the remaining lookups, so if TitleBarBinding.bind throws, that
            // exception propagates and no image view is checked.
            TitleBarBinding bind = TitleBarBinding.bind(findViewById);
            missingId = "ivFemale";
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_female);
            if (imageView != null) {
                missingId = "ivFemaleCheck";
                ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_female_check);
                if (imageView2 != null) {
                    missingId = "ivMale";
                    ImageView imageView3 = (ImageView) view.findViewById(R.id.iv_male);
                    if (imageView3 != null) {
                        missingId = "ivMaleCheck";
                        ImageView imageView4 = (ImageView) view.findViewById(R.id.iv_male_check);
                        if (imageView4 != null) {
                            missingId = "tvBirthday";
                            TextView textView = (TextView) view.findViewById(R.id.tv_birthday);
                            if (textView != null) {
                                missingId = "tvBirthdayTitle";
                                TextView textView2 = (TextView) view.findViewById(R.id.tv_birthday_title);
                                if (textView2 != null) {
                                    missingId = "tvNext";
                                    TextView textView3 = (TextView) view.findViewById(R.id.tv_next);
                                    if (textView3 != null) {
                                        missingId = "tvSexNotice";
                                        TextView textView4 = (TextView) view.findViewById(R.id.tv_sex_notice);
                                        if (textView4 != null) {
                                            missingId = "tvTitle";
                                            TextView textView5 = (TextView) view.findViewById(R.id.tv_title);
                                            if (textView5 != null) {
                                                // The passed view is cast rather than looked up, so
                                                // a root that is not a ConstraintLayout fails with
                                                // ClassCastException even when every child was
                                                // found.
                                                return new ActivityRegistFirstBinding((ConstraintLayout) view, bind, imageView, imageView2, imageView3, imageView4, textView, textView2, textView3, textView4, textView5);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityRegistFirstBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityRegistFirstBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout root itself rather
        // than the parent; attaching is done by addView afterwards. A true attachToParent
        // therefore needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_regist_first, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
