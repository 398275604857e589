/*
 * Binds the fragment_manor_funds layout: avatar, name and funds views, a tag list, a rank section,
 * a pull-to-refresh container with a recycler list, and an empty-state image, text and guideline.
 * inflate creates the tree and calls bind. bind looks up eleven ids in order and throws on the
 * first absent one, so a binding exists only when all eleven are present. A failure message uses
 * the id-based local name, which often differs from the field name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.TagListView;

public final class FragmentManorFundsBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from avatar_iv; a missing avatar is reported as "avatarIv".
     */
    @NonNull
    public final NetImageView avatarImg;

    @NonNull
    public final ConstraintLayout csContent;

    @NonNull
    public final TextView fundsTxt;

    /**
     * Filled from ll_tags, and the view there must be a TagListView or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final TagListView tagList;

    /**
     * Filled from my_rank_cs, reported as "myRankCs" when missing.
     */
    @NonNull
    public final ConstraintLayout myRankLayout;

    @NonNull
    public final TextView nameTxt;

    /**
     * A Guideline is a layout helper, yet bind still requires it, so removing no_guide from the
     * layout makes every bind call throw.
     */
    @NonNull
    public final Guideline noGuide;

    @NonNull
    public final ImageView noImg;

    /**
     * Typed as AppCompatTextView rather than TextView, so the view under no_tv must be of that
     * class or a subclass.
     */
    @NonNull
    public final AppCompatTextView noTxt;

    @NonNull
    public final PullRefreshLayout pullRefresh;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Takes the views in the order bind resolves them and stores them unchecked; direct callers
     * must pass non-null views.
     */
    public FragmentManorFundsBinding(@NonNull ConstraintLayout rootView,
            @NonNull NetImageView avatarImg, @NonNull ConstraintLayout csContent,
            @NonNull TextView fundsTxt, @NonNull TagListView tagList,
            @NonNull ConstraintLayout myRankLayout, @NonNull TextView nameTxt,
            @NonNull Guideline noGuide, @NonNull ImageView noImg,
            @NonNull AppCompatTextView noTxt, @NonNull PullRefreshLayout pullRefresh,
            @NonNull RecyclerView rvList) {
        this.root = rootView;
        this.avatarImg = avatarImg;
        this.csContent = csContent;
        this.fundsTxt = fundsTxt;
        this.tagList = tagList;
        this.myRankLayout = myRankLayout;
        this.nameTxt = nameTxt;
        this.noGuide = noGuide;
        this.noImg = noImg;
        this.noTxt = noTxt;
        this.pullRefresh = pullRefresh;
        this.rvList = rvList;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentManorFundsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentManorFundsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps its layout params; attachToParent true
        // with a null parent fails at addView.
        View view = inflater.inflate(R.layout.fragment_manor_funds, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentManorFundsBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the name of the first missing view.
        String id;
        missingId: {
            // findViewById also matches rootView itself, and a wrong view class under the id
            // throws ClassCastException before the null check.
            NetImageView avatarIv = rootView.findViewById(R.id.avatar_iv);
            if (avatarIv == null) {
                id = "avatarIv";
                break missingId;
            }

            ConstraintLayout csContent = rootView.findViewById(R.id.cs_content);
            if (csContent == null) {
                id = "csContent";
                break missingId;
            }

            TextView fundsTv = rootView.findViewById(R.id.funds_tv);
            if (fundsTv == null) {
                id = "fundsTv";
                break missingId;
            }

            TagListView llTags = rootView.findViewById(R.id.ll_tags);
            if (llTags == null) {
                id = "llTags";
                break missingId;
            }

            ConstraintLayout myRankCs = rootView.findViewById(R.id.my_rank_cs);
            if (myRankCs == null) {
                id = "myRankCs";
                break missingId;
            }

            TextView nameTv = rootView.findViewById(R.id.name_tv);
            if (nameTv == null) {
                id = "nameTv";
                break missingId;
            }

            // Not displayed content, but it is checked like every other view, so its absence
            // aborts the whole binding.
            Guideline noGuide = rootView.findViewById(R.id.no_guide);
            if (noGuide == null) {
                id = "noGuide";
                break missingId;
            }

            ImageView noIv = rootView.findViewById(R.id.no_iv);
            if (noIv == null) {
                id = "noIv";
                break missingId;
            }

            AppCompatTextView noTv = rootView.findViewById(R.id.no_tv);
            if (noTv == null) {
                id = "noTv";
                break missingId;
            }

            PullRefreshLayout pullRefresh = rootView.findViewById(R.id.pull_refresh);
            if (pullRefresh == null) {
                id = "pullRefresh";
                break missingId;
            }

            RecyclerView rvList = rootView.findViewById(R.id.rv_list);
            if (rvList == null) {
                id = "rvList";
                break missingId;
            }

            // The order must track the constructor; neighbouring TextViews such as fundsTv and
            // nameTv would compile swapped.
            return new FragmentManorFundsBinding((ConstraintLayout) rootView, avatarIv, csContent,
                    fundsTv, llTags, myRankCs, nameTv, noGuide, noIv, noTv, pullRefresh, rvList);
        }
        // With rv_list absent the message ends in "rvList"; the cast above throws
        // ClassCastException instead when the root is not a ConstraintLayout.
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
