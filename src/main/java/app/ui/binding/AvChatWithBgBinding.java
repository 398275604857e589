/*
 * Wraps an already-built view tree whose root is a ConstraintLayout and exposes twenty-three of
 * its children as typed final fields, so callers read views from fields instead of repeating id
 * lookups. The static bind method searches the tree for each id in a fixed order, stops at the
 * first one that is absent and throws a NullPointerException naming it. Only when every lookup
 * succeeds does it call the constructor, which stores each reference unchanged. Nothing here
 * inflates a layout, so the caller must supply the root, and the fields never change after
 * construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

public final class AvChatWithBgBinding {
    /**
     * The same object bind received as rootView, cast to ConstraintLayout; getRoot returns this
     * reference.
     */
    public final ConstraintLayout root;

    public final Barrier barrier;

    public final ConstraintLayout countDownMatchCs;

    public final TextView delayMatchCountDownTv;

    public final AppCompatTextView delayMatchTipsTv;

    public final ImageView ivAcceptCancel;

    public final ImageView ivAcceptMask;

    public final NetImageView ivAvatar;

    public final NetImageView ivCover;

    public final ConstraintLayout llInfo;

    public final LottieAnimationView lottieAccept;

    public final ImageView pickUpTipsIv;

    public final LinearLayout pickUpTipsLl;

    public final TextView pickUpTipsTv;

    /**
     * Found under id progressbar, and a failure is reported as progressbar, not progressBar, so
     * search logs for the lower-case form.
     */
    public final ProgressBar progressBar;

    public final NetImageView realAuthIv;

    /**
     * Despite its name, this field holds the ExoMedia VideoView found under id surface_view. The
     * layout must declare that class or a subclass there, or the typed assignment in bind fails.
     */
    public final VideoView surfaceView;

    public final TextView tagsTv;

    public final TextView tvAcceptMask;

    public final TextView tvAcceptTip;

    public final TextView tvConnecting;

    public final TextView tvCostNotice;

    public final TextView tvNick;

    public final TextView tvTips;

    /**
     * Assigns each argument to its field with no null or type check, so calling this directly
     * rather than through bind can leave fields null. Arguments follow field order, with the root
     * first.
     */
    public AvChatWithBgBinding(ConstraintLayout rootView, Barrier barrier,
                                ConstraintLayout countDownMatchCs, TextView delayMatchCountDownTv,
                                AppCompatTextView delayMatchTipsTv, ImageView ivAcceptCancel,
                                ImageView ivAcceptMask, NetImageView ivAvatar, NetImageView ivCover,
                                ConstraintLayout llInfo, LottieAnimationView lottieAccept,
                                ImageView pickUpTipsIv, LinearLayout pickUpTipsLl,
                                TextView pickUpTipsTv, ProgressBar progressBar, NetImageView realAuthIv,
                                VideoView surfaceView, TextView tagsTv, TextView tvAcceptMask,
                                TextView tvAcceptTip, TextView tvConnecting, TextView tvCostNotice,
                                TextView tvNick, TextView tvTips) {
        this.root = rootView;
        this.barrier = barrier;
        this.countDownMatchCs = countDownMatchCs;
        this.delayMatchCountDownTv = delayMatchCountDownTv;
        this.delayMatchTipsTv = delayMatchTipsTv;
        this.ivAcceptCancel = ivAcceptCancel;
        this.ivAcceptMask = ivAcceptMask;
        this.ivAvatar = ivAvatar;
        this.ivCover = ivCover;
        this.llInfo = llInfo;
        this.lottieAccept = lottieAccept;
        this.pickUpTipsIv = pickUpTipsIv;
        this.pickUpTipsLl = pickUpTipsLl;
        this.pickUpTipsTv = pickUpTipsTv;
        this.progressBar = progressBar;
        this.realAuthIv = realAuthIv;
        this.surfaceView = surfaceView;
        this.tagsTv = tagsTv;
        this.tvAcceptMask = tvAcceptMask;
        this.tvAcceptTip = tvAcceptTip;
        this.tvConnecting = tvConnecting;
        this.tvCostNotice = tvCostNotice;
        this.tvNick = tvNick;
        this.tvTips = tvTips;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Precondition: rootView must itself be a ConstraintLayout, because the last step casts it; a
     * root of another type passes every lookup and then fails with ClassCastException.
     * findViewById matches the root or any descendant, so an id counts at any depth. A view found
     * under the right id but of another class fails its assignment with ClassCastException, not
     * the NullPointerException below.
     */
    public static AvChatWithBgBinding bind(View rootView) {
        // Set to a lookup's name just before that lookup, so when a lookup returns null this still
        // names it for the throw after the block.
        String missingId;
        // In this labeled block, every failed lookup breaks out to the throw, while the all-found
        // path returns from inside, so the throw runs only after a break.
        missingId: {
        missingId = "barrier";
        // Lookups run in field order, and only the first missing id is reported. Example: with
        // both tv_nick and tv_tips absent, bind stops at tv_nick and the message names tvNick.
        Barrier barrier = rootView.findViewById(R.id.barrier);
        if (barrier == null) {
            break missingId;
        }
        missingId = "countDownMatchCs";
        ConstraintLayout countDownMatchCs = rootView.findViewById(R.id.count_down_match_cs);
        if (countDownMatchCs == null) {
            break missingId;
        }
        missingId = "delayMatchCountDownTv";
        TextView delayMatchCountDownTv = rootView.findViewById(R.id.delay_match_count_down_tv);
        if (delayMatchCountDownTv == null) {
            break missingId;
        }
        missingId = "delayMatchTipsTv";
        AppCompatTextView delayMatchTipsTv = rootView.findViewById(R.id.delay_match_tips_tv);
        if (delayMatchTipsTv == null) {
            break missingId;
        }
        missingId = "ivAcceptCancel";
        ImageView ivAcceptCancel = rootView.findViewById(R.id.iv_accept_cancel);
        if (ivAcceptCancel == null) {
            break missingId;
        }
        missingId = "ivAcceptMask";
        ImageView ivAcceptMask = rootView.findViewById(R.id.iv_accept_mask);
        if (ivAcceptMask == null) {
            break missingId;
        }
        missingId = "ivAvatar";
        NetImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
        if (ivAvatar == null) {
            break missingId;
        }
        missingId = "ivCover";
        NetImageView ivCover = rootView.findViewById(R.id.iv_cover);
        if (ivCover == null) {
            break missingId;
        }
        missingId = "llInfo";
        ConstraintLayout llInfo = rootView.findViewById(R.id.ll_info);
        if (llInfo == null) {
            break missingId;
        }
        missingId = "lottieAccept";
        LottieAnimationView lottieAccept = rootView.findViewById(R.id.lottie_accept);
        if (lottieAccept == null) {
            break missingId;
        }
        missingId = "pickUpTipsIv";
        ImageView pickUpTipsIv = rootView.findViewById(R.id.pick_up_tips_iv);
        if (pickUpTipsIv == null) {
            break missingId;
        }
        missingId = "pickUpTipsLl";
        LinearLayout pickUpTipsLl = rootView.findViewById(R.id.pick_up_tips_ll);
        if (pickUpTipsLl == null) {
            break missingId;
        }
        missingId = "pickUpTipsTv";
        TextView pickUpTipsTv = rootView.findViewById(R.id.pick_up_tips_tv);
        if (pickUpTipsTv == null) {
            break missingId;
        }
        missingId = "progressbar";
        ProgressBar progressBar = rootView.findViewById(R.id.progressbar);
        if (progressBar == null) {
            break missingId;
        }
        missingId = "realAuthIv";
        NetImageView realAuthIv = rootView.findViewById(R.id.real_auth_iv);
        if (realAuthIv == null) {
            break missingId;
        }
        missingId = "surfaceView";
        VideoView surfaceView = rootView.findViewById(R.id.surface_view);
        if (surfaceView == null) {
            break missingId;
        }
        missingId = "tagsTv";
        TextView tagsTv = rootView.findViewById(R.id.tags_tv);
        if (tagsTv == null) {
            break missingId;
        }
        missingId = "tvAcceptMask";
        TextView tvAcceptMask = rootView.findViewById(R.id.tv_accept_mask);
        if (tvAcceptMask == null) {
            break missingId;
        }
        missingId = "tvAcceptTip";
        TextView tvAcceptTip = rootView.findViewById(R.id.tv_accept_tip);
        if (tvAcceptTip == null) {
            break missingId;
        }
        missingId = "tvConnecting";
        TextView tvConnecting = rootView.findViewById(R.id.tv_connecting);
        if (tvConnecting == null) {
            break missingId;
        }
        missingId = "tvCostNotice";
        TextView tvCostNotice = rootView.findViewById(R.id.tv_cost_notice);
        if (tvCostNotice == null) {
            break missingId;
        }
        missingId = "tvNick";
        TextView tvNick = rootView.findViewById(R.id.tv_nick);
        if (tvNick == null) {
            break missingId;
        }
        missingId = "tvTips";
        TextView tvTips = rootView.findViewById(R.id.tv_tips);
        if (tvTips == null) {
            break missingId;
        }
        // Reached only when all twenty-three lookups succeeded; the cast here rejects a root that
        // is not a ConstraintLayout. Arguments must stay in constructor order, because many share
        // the TextView type and a swap would still compile.
        return new AvChatWithBgBinding((ConstraintLayout) rootView, barrier, countDownMatchCs,
                delayMatchCountDownTv, delayMatchTipsTv, ivAcceptCancel, ivAcceptMask, ivAvatar,
                ivCover, llInfo, lottieAccept, pickUpTipsIv, pickUpTipsLl, pickUpTipsTv, progressBar,
                realAuthIv, surfaceView, tagsTv, tvAcceptMask, tvAcceptTip, tvConnecting, tvCostNotice,
                tvNick, tvTips);
        }
        // The message ends with the field-style name, e.g. "Missing required view with ID:
        // countDownMatchCs", not the resource id count_down_match_cs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
