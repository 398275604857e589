/*
 * Gives typed references to the thirteen views of a CpProps layout: paired left and right avatar
 * images with Lottie animation views, circle and light images, three text views and a
 * RecyclerView. The only static entry point is bind, so the caller passes a view it already has.
 * bind checks each of the twelve child IDs in field-name order and either returns the binding or
 * throws with the name of the first absent child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.airbnb.lottie.LottieAnimationView;

public final class CpPropsBinding {
    public final NetImageView avatarLeftIv;
    public final LottieAnimationView avatarLeftLottieView;
    public final NetImageView avatarRightIv;
    public final LottieAnimationView avatarRightLottieView;
    public final ImageView circleLeftIv;
    public final ImageView circleRightIv;
    public final TextView cpDurationTipsTv;
    public final TextView cpDurationTv;
    public final TextView cpValueTv;
    public final ImageView lightLeftIv;
    public final ImageView lightRightIv;
    /**
     * The list view is only located here; this class sets no adapter or layout manager on it, so
     * nothing is shown in it until the caller configures it.
     */
    public final RecyclerView propsRecycleView;
    public final ConstraintLayout rootView;

    /**
     * Avatars arrive grouped by side, then circles, texts, lights and the list, matching the
     * lookup order in bind. The NetImageView and LottieAnimationView arguments come in same-typed
     * pairs, so left and right are told apart only by position.
     */
    public CpPropsBinding(ConstraintLayout constraintLayout, NetImageView netImageView, LottieAnimationView lottieAnimationView, NetImageView netImageView2, LottieAnimationView lottieAnimationView2, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, TextView textView3, ImageView imageView3, ImageView imageView4, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.avatarLeftIv = netImageView;
        this.avatarLeftLottieView = lottieAnimationView;
        this.avatarRightIv = netImageView2;
        this.avatarRightLottieView = lottieAnimationView2;
        this.circleLeftIv = imageView;
        this.circleRightIv = imageView2;
        this.cpDurationTipsTv = textView;
        this.cpDurationTv = textView2;
        this.cpValueTv = textView3;
        this.lightLeftIv = imageView3;
        this.lightRightIv = imageView4;
        this.propsRecycleView = recyclerView;
    }

    public static CpPropsBinding bind(View view) {
        // missingId tracks the field being looked up. For example, if the avatar and circle views
        // are present but cp_duration_tips_tv is absent, control falls through every remaining
        // brace and the throw names cpDurationTipsTv; later lookups are never attempted.
        String missingId = "avatarLeftIv";
        // The cast happens before the null check, so a view under this ID that is not a
        // NetImageView throws ClassCastException rather than the named NullPointerException.
        NetImageView netImageView = (NetImageView) view.findViewById(R.id.avatar_left_iv);
        if (netImageView != null) {
            missingId = "avatarLeftLottieView";
            LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.avatar_left_lottie_view);
            if (lottieAnimationView != null) {
                missingId = "avatarRightIv";
                NetImageView netImageView2 = (NetImageView) view.findViewById(R.id.avatar_right_iv);
                if (netImageView2 != null) {
                    missingId = "avatarRightLottieView";
                    LottieAnimationView lottieAnimationView2 = (LottieAnimationView) view.findViewById(R.id.avatar_right_lottie_view);
                    if (lottieAnimationView2 != null) {
                        missingId = "circleLeftIv";
                        ImageView imageView = (ImageView) view.findViewById(R.id.circle_left_iv);
                        if (imageView != null) {
                            missingId = "circleRightIv";
                            ImageView imageView2 = (ImageView) view.findViewById(R.id.circle_right_iv);
                            if (imageView2 != null) {
                                missingId = "cpDurationTipsTv";
                                TextView textView = (TextView) view.findViewById(R.id.cp_duration_tips_tv);
                                if (textView != null) {
                                    missingId = "cpDurationTv";
                                    TextView textView2 = (TextView) view.findViewById(R.id.cp_duration_tv);
                                    if (textView2 != null) {
                                        missingId = "cpValueTv";
                                        TextView textView3 = (TextView) view.findViewById(R.id.cp_value_tv);
                                        if (textView3 != null) {
                                            missingId = "lightLeftIv";
                                            ImageView imageView3 = (ImageView) view.findViewById(R.id.light_left_iv);
                                            if (imageView3 != null) {
                                                missingId = "lightRightIv";
                                                ImageView imageView4 = (ImageView) view.findViewById(R.id.light_right_iv);
                                                if (imageView4 != null) {
                                                    missingId = "propsRecycleView";
                                                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.props_recycle_view);
                                                    if (recyclerView != null) {
                                                        // Reached only after all twelve lookups return
                                                        // non-null; the root is the argument itself cast to
                                                        // ConstraintLayout, not a looked-up child.
                                                        return new CpPropsBinding((ConstraintLayout) view, netImageView, lottieAnimationView, netImageView2, lottieAnimationView2, imageView, imageView2, textView, textView2, textView3, imageView3, imageView4, recyclerView);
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
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same view that was passed to bind.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
