/*
 * Wraps the views of the activity_create_group layout in one object with final fields, so callers
 * reach each child without repeating lookups. Both inflate overloads build the view tree from that
 * layout and pass its root to bind. bind finds every child by id, requires each one to exist, and
 * only then calls the constructor. The included title bar is stored as the TitleBarBinding that
 * its own bind returns, not as a raw view. No field can be reassigned after construction, so a
 * binding stays tied to the single view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.titlebar.TitleBarBinding;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public final class ActivityCreateGroupBinding {
    public final EditText etFlockManifesto;
    public final EditText etFlockName;
    /**
     * Holds the nested binding built from the view with id include_title_bar, so the title bar's
     * children are reached through it rather than through this class.
     */
    public final TitleBarBinding includeTitleBar;
    public final NetImageView ivFlockPic;
    public final RelativeLayout rlFlockPic;
    /**
     * The root that bind received, cast to ConstraintLayout; every other field was found somewhere
     * under it.
     */
    public final ConstraintLayout rootView;
    public final TextView tvChangeImg;
    public final TextView tvFlockCount;
    public final TextView tvFlockCountTxt;
    public final TextView tvFlockOpen;
    public final TextView tvGroupTitle;

    public ActivityCreateGroupBinding(ConstraintLayout rootView, EditText etFlockManifesto, EditText etFlockName, TitleBarBinding includeTitleBar, NetImageView ivFlockPic, RelativeLayout rlFlockPic, TextView tvChangeImg, TextView tvFlockCount, TextView tvFlockCountTxt, TextView tvFlockOpen, TextView tvGroupTitle) {
        this.rootView = rootView;
        this.etFlockManifesto = etFlockManifesto;
        this.etFlockName = etFlockName;
        this.includeTitleBar = includeTitleBar;
        this.ivFlockPic = ivFlockPic;
        this.rlFlockPic = rlFlockPic;
        this.tvChangeImg = tvChangeImg;
        this.tvFlockCount = tvFlockCount;
        this.tvFlockCountTxt = tvFlockCountTxt;
        this.tvFlockOpen = tvFlockOpen;
        this.tvGroupTitle = tvGroupTitle;
    }

    /**
     * Returns the stored root without doing any new lookup.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent. The inflater then has no parent to build layout params from, so the
     * root's XML layout attributes are not turned into params.
     */
    public static ActivityCreateGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false to the inflater so that it returns the layout's own root instead of the
     * parent, which bind needs; attaching is then done here by hand. Passing a non-null parent
     * still lets the inflater make layout params for the root. With attachToParent true and a null
     * parent, addView is called on null and throws NullPointerException.
     */
    public static ActivityCreateGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_create_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks children in a fixed order and stops at the first id that findViewById cannot find.
     * For example, if tv_flock_count is absent the method throws "Missing required view with ID:
     * tvFlockCount" and never looks for the three views after it. A view with the right id but
     * another class fails with ClassCastException at its cast instead.
     */
    public static ActivityCreateGroupBinding bind(View rootView) {
        String missingId;
        EditText etFlockManifesto = (EditText) rootView.findViewById(R.id.et_flock_manifesto);
        if (etFlockManifesto != null) {
            EditText etFlockName = (EditText) rootView.findViewById(R.id.et_flock_name);
            if (etFlockName != null) {
                View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
                if (includeTitleBar != null) {
                    // The nested binding is built as soon as the include is found and before the
                    // later checks, so it is created even when a later lookup then fails.
                    TitleBarBinding bindTitleBar = TitleBarBinding.bind(includeTitleBar);
                    NetImageView ivFlockPic = (NetImageView) rootView.findViewById(R.id.iv_flock_pic);
                    if (ivFlockPic != null) {
                        RelativeLayout rlFlockPic = (RelativeLayout) rootView.findViewById(R.id.rl_flock_pic);
                        if (rlFlockPic != null) {
                            TextView tvChangeImg = (TextView) rootView.findViewById(R.id.tv_change_img);
                            if (tvChangeImg != null) {
                                TextView tvFlockCount = (TextView) rootView.findViewById(R.id.tv_flock_count);
                                if (tvFlockCount != null) {
                                    TextView tvFlockCountTxt = (TextView) rootView.findViewById(R.id.tv_flock_count_txt);
                                    if (tvFlockCountTxt != null) {
                                        TextView tvFlockOpen = (TextView) rootView.findViewById(R.id.tv_flock_open);
                                        if (tvFlockOpen != null) {
                                            TextView tvGroupTitle = (TextView) rootView.findViewById(R.id.tv_group_title);
                                            if (tvGroupTitle != null) {
                                                return new ActivityCreateGroupBinding((ConstraintLayout) rootView, etFlockManifesto, etFlockName, bindTitleBar, ivFlockPic, rlFlockPic, tvChangeImg, tvFlockCount, tvFlockCountTxt, tvFlockOpen, tvGroupTitle);
                                            }
                                            missingId = "tvGroupTitle";
                                        } else {
                                            missingId = "tvFlockOpen";
                                        }
                                    } else {
                                        missingId = "tvFlockCountTxt";
                                    }
                                } else {
                                    missingId = "tvFlockCount";
                                }
                            } else {
                                missingId = "tvChangeImg";
                            }
                        } else {
                            missingId = "rlFlockPic";
                        }
                    } else {
                        missingId = "ivFlockPic";
                    }
                } else {
                    missingId = "includeTitleBar";
                }
            } else {
                missingId = "etFlockName";
            }
        } else {
            missingId = "etFlockManifesto";
        }
        // Reached only when a lookup returned null. missingId holds the Java field name, not the
        // XML id, so the message says etFlockName rather than et_flock_name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
