/*
 * Holds typed references into the dialog_send_lucky_red_package layout, whose root is a
 * FrameLayout. It covers fifteen required children, including three EditTexts, three
 * LinearLayouts, two untyped View indicators and a ConstraintLayout Barrier. Inflating and binding
 * follow one path: inflate builds the tree and optionally adds it to a parent, then bind resolves
 * each id in order. bind either constructs the object or throws a NullPointerException with the
 * first missing field name. Nothing is read from or written to the views here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import cn.lannenia.favo.R;

public final class SendLuckyRedPackageBinding {
    /**
     * The root is a FrameLayout and bind casts the passed view to it. Binding a tree with a
     * different root type therefore fails with ClassCastException, after all the lookups.
     */
    public final FrameLayout rootView;

    public final EditText costCountEt;

    public final TextView costDiamondTv;

    public final TextView countTv;

    public final TextView diamondTitleTv;

    public final EditText etMessage;

    public final EditText etPackageCount;

    /**
     * This field and indicatorRoseView are stored as plain View, so bind applies no cast and
     * accepts any view type under their ids.
     */
    public final View indicatorDiamondView;

    public final View indicatorRoseView;

    public final ImageView ivClose;

    public final LinearLayout llDiamond;

    public final LinearLayout llMessage;

    public final LinearLayout llPackage;

    public final TextView roseTitleTv;

    /**
     * A Barrier positions other constrained views and draws nothing, but bind still requires it.
     * Removing it from the layout makes bind fail on titleBarrier.
     */
    public final Barrier titleBarrier;

    public final TextView tvSend;

    /**
     * Copies each argument into the same-named field. Several parameters share a type (five
     * TextViews, three EditTexts and three LinearLayouts), so a swapped argument in bind compiles
     * yet attaches the wrong view.
     */
    public SendLuckyRedPackageBinding(FrameLayout rootView, EditText costCountEt,
            TextView costDiamondTv, TextView countTv, TextView diamondTitleTv, EditText etMessage,
            EditText etPackageCount, View indicatorDiamondView, View indicatorRoseView,
            ImageView ivClose, LinearLayout llDiamond, LinearLayout llMessage, LinearLayout llPackage,
            TextView roseTitleTv, Barrier titleBarrier, TextView tvSend) {
        this.rootView = rootView;
        this.costCountEt = costCountEt;
        this.costDiamondTv = costDiamondTv;
        this.countTv = countTv;
        this.diamondTitleTv = diamondTitleTv;
        this.etMessage = etMessage;
        this.etPackageCount = etPackageCount;
        this.indicatorDiamondView = indicatorDiamondView;
        this.indicatorRoseView = indicatorRoseView;
        this.ivClose = ivClose;
        this.llDiamond = llDiamond;
        this.llMessage = llMessage;
        this.llPackage = llPackage;
        this.roseTitleTv = roseTitleTv;
        this.titleBarrier = titleBarrier;
        this.tvSend = tvSend;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SendLuckyRedPackageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SendLuckyRedPackageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand, so root is the FrameLayout
        // from the layout, not the parent. A null parent works only when attachToParent is false.
        View root = inflater.inflate(R.layout.dialog_send_lucky_red_package, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SendLuckyRedPackageBinding bind(View rootView) {
        // Each lookup records the field name first, so the error names the first missing view.
        String missingId;
        missingView: {
            missingId = "costCountEt";
            EditText costCountEt = (EditText) rootView.findViewById(R.id.cost_count_et);
            if (costCountEt == null) {
                break missingView;
            }

            missingId = "costDiamondTv";
            TextView costDiamondTv = (TextView) rootView.findViewById(R.id.cost_diamond_tv);
            if (costDiamondTv == null) {
                break missingView;
            }

            missingId = "countTv";
            TextView countTv = (TextView) rootView.findViewById(R.id.count_tv);
            if (countTv == null) {
                break missingView;
            }

            missingId = "diamondTitleTv";
            TextView diamondTitleTv = (TextView) rootView.findViewById(R.id.diamond_title_tv);
            if (diamondTitleTv == null) {
                break missingView;
            }

            missingId = "etMessage";
            // Some ids, like this one, are camelCase and match their field names, while others
            // such as cost_count_et are snake_case. The exception always reports the field name,
            // so for snake_case ids the name in the message differs from the id in the layout.
            EditText etMessage = (EditText) rootView.findViewById(R.id.etMessage);
            if (etMessage == null) {
                break missingView;
            }

            missingId = "etPackageCount";
            EditText etPackageCount = (EditText) rootView.findViewById(R.id.etPackageCount);
            if (etPackageCount == null) {
                break missingView;
            }

            missingId = "indicatorDiamondView";
            View indicatorDiamondView = rootView.findViewById(R.id.indicator_diamond_view);
            if (indicatorDiamondView == null) {
                break missingView;
            }

            missingId = "indicatorRoseView";
            View indicatorRoseView = rootView.findViewById(R.id.indicator_rose_view);
            if (indicatorRoseView == null) {
                break missingView;
            }

            missingId = "ivClose";
            ImageView ivClose = (ImageView) rootView.findViewById(R.id.ivClose);
            if (ivClose == null) {
                break missingView;
            }

            missingId = "llDiamond";
            LinearLayout llDiamond = (LinearLayout) rootView.findViewById(R.id.llDiamond);
            if (llDiamond == null) {
                break missingView;
            }

            missingId = "llMessage";
            LinearLayout llMessage = (LinearLayout) rootView.findViewById(R.id.llMessage);
            if (llMessage == null) {
                break missingView;
            }

            missingId = "llPackage";
            LinearLayout llPackage = (LinearLayout) rootView.findViewById(R.id.llPackage);
            if (llPackage == null) {
                break missingView;
            }

            missingId = "roseTitleTv";
            TextView roseTitleTv = (TextView) rootView.findViewById(R.id.rose_title_tv);
            if (roseTitleTv == null) {
                break missingView;
            }

            missingId = "titleBarrier";
            Barrier titleBarrier = (Barrier) rootView.findViewById(R.id.title_barrier);
            if (titleBarrier == null) {
                break missingView;
            }

            missingId = "tvSend";
            TextView tvSend = (TextView) rootView.findViewById(R.id.tvSend);
            if (tvSend == null) {
                break missingView;
            }

            // Arguments follow the constructor's parameter order. This is the one place where the
            // found views are matched to fields.
            return new SendLuckyRedPackageBinding((FrameLayout) rootView, costCountEt, costDiamondTv,
                    countTv, diamondTitleTv, etMessage, etPackageCount, indicatorDiamondView,
                    indicatorRoseView, ivClose, llDiamond, llMessage, llPackage, roseTitleTv,
                    titleBarrier, tvSend);
        }
        // Example: if ivClose is absent after the eight earlier views were found, missingId is
        // ivClose and the message ends with ivClose. Here the field name and the id coincide,
        // unlike cost_count_et, which would be reported as costCountEt.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
