/*
 * Resolves the five child views of the dialog_game_seed layout into typed fields, paired with the
 * ConstraintLayout root. The inflate overloads build the hierarchy and hand its root to bind. bind
 * can also be called on an existing root, and the first absent id stops it with a
 * NullPointerException naming that view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.favo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * <p>Class game-seed dialog.
 * 类 - 游戏种子
 */
public final class DialogGameSeedBinding {
    /**
     * bind casts the received root to this type, so the layout's top element must be a
     * ConstraintLayout.
     */
    public final ConstraintLayout rootView;

    public final MagicIndicator indicatorTab;

    public final LinearLayout llCharge;

    public final TextView tvGrapeCount;

    public final TextView tvSend;

    public final ViewPager viewPager;

    public DialogGameSeedBinding(ConstraintLayout rootView, MagicIndicator indicatorTab,
                                 LinearLayout llCharge, TextView tvGrapeCount,
                                 TextView tvSend, ViewPager viewPager) {
        this.rootView = rootView;
        this.indicatorTab = indicatorTab;
        this.llCharge = llCharge;
        this.tvGrapeCount = tvGrapeCount;
        this.tvSend = tvSend;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogGameSeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is never attached during inflation; it is added to parent afterwards, and only when
     * attachToParent is true. This keeps the inflater's return value equal to the layout root that
     * bind needs. parent must be non-null in that case.
     */
    public static DialogGameSeedBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_game_seed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from indicatorTab first to viewPager last. For instance, a layout lacking both
     * ll_charge and tv_send reports only llCharge, because the break happens before tv_send is
     * searched.
     */
    public static DialogGameSeedBinding bind(View rootView) {
        int id;
        String missingId;
        missingId : {
            id = R.id.indicator_tab;
            MagicIndicator indicatorTab = rootView.findViewById(id);
            if (indicatorTab == null) {
                missingId = "indicatorTab";
                break missingId;
            }

            id = R.id.ll_charge;
            LinearLayout llCharge = rootView.findViewById(id);
            if (llCharge == null) {
                missingId = "llCharge";
                break missingId;
            }

            id = R.id.tv_grape_count;
            TextView tvGrapeCount = rootView.findViewById(id);
            if (tvGrapeCount == null) {
                missingId = "tvGrapeCount";
                break missingId;
            }

            id = R.id.tv_send;
            TextView tvSend = rootView.findViewById(id);
            if (tvSend == null) {
                missingId = "tvSend";
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                missingId = "viewPager";
                break missingId;
            }

            return new DialogGameSeedBinding((ConstraintLayout) rootView, indicatorTab, llCharge, tvGrapeCount, tvSend,
                    viewPager);
        }
        // Only reachable through a break, so missingId always holds the name set just before it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
