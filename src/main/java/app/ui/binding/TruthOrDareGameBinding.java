/*
 * Collects the views of the layout_truth_or_dare_game layout under its ConstraintLayout root into
 * one object of final fields. The only inflate overload takes a parent and an attach flag, builds
 * the hierarchy and forwards its root to bind; bind can also take a root inflated elsewhere. bind
 * resolves twenty-six ids in declaration order. The two included option subtrees become
 * EmoticonOptionView objects through that class's bind method, while the three
 * TruthOrDareGameOptionView children are taken directly. The first id not found stops the search
 * with a NullPointerException naming it, so nothing is built from a partial layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.match.view.TruthOrDareGameOptionView;

import app.emotion.EmoticonOptionView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * <p>Class game - truth or dare.
 * 游戏 - 真心话大冒险
 */
public final class TruthOrDareGameBinding {
    /**
     * The cast in bind requires the root to be a ConstraintLayout. Another class throws
     * ClassCastException, but only after all the lookups have succeeded.
     */
    public final ConstraintLayout rootView;

    public final ImageView gameBgIv;

    public final ImageView gameCloseIv;

    public final ImageView gameContinueIv;

    /**
     * Holds a ConstraintLayout, so code working with its children must use that class's API.
     */
    public final ConstraintLayout gameOptionsLl;

    public final ImageView gameResultIv;

    /**
     * Built by EmoticonOptionView.bind from the view with id left_option_include, not found
     * directly under an id of its own.
     */
    public final EmoticonOptionView leftOption;

    public final TextView leftStatusTv;

    public final ImageView loseGameAvatarCoverIv;

    /**
     * Both avatar animation fields are LottieAnimationView. The views with these ids must be of
     * that class, or the assignment in bind throws ClassCastException.
     */
    public final LottieAnimationView lottieLeftAvatar;

    public final LottieAnimationView lottieRightAvatar;

    public final NetImageView myOptionIv;

    public final LinearLayout myOptionLl;

    /**
     * The three option views are looked up directly and stored as found. leftOption and
     * rightOption, by contrast, are wrapped from included subtrees.
     */
    public final TruthOrDareGameOptionView options1View;

    public final TruthOrDareGameOptionView options2View;

    public final TruthOrDareGameOptionView options3View;

    public final ImageView punishmentBgIv;

    public final ConstraintLayout punishmentCs;

    public final TextView punishmentDescTv;

    public final TextView punishmentTipsTv;

    public final ImageView punishmentTitleIv;

    public final TextView refreshPunishmentTv;

    /**
     * Built the same way as leftOption, from the view with id right_option_include.
     */
    public final EmoticonOptionView rightOption;

    public final TextView rightStatusTv;

    public final ImageView vsIv;

    public final NetImageView vsLeftUserAvatarIv;

    public final NetImageView vsRightUserAvatarIv;

    /**
     * Takes the twenty-seven references in field declaration order and stores them without null
     * checks. bind supplies them in that order after checking each one.
     */
    public TruthOrDareGameBinding(ConstraintLayout rootView, ImageView gameBgIv,
                                  ImageView gameCloseIv, ImageView gameContinueIv,
                                  ConstraintLayout gameOptionsLl, ImageView gameResultIv,
                                  EmoticonOptionView leftOption, TextView leftStatusTv,
                                  ImageView loseGameAvatarCoverIv,
                                  LottieAnimationView lottieLeftAvatar,
                                  LottieAnimationView lottieRightAvatar, NetImageView myOptionIv,
                                  LinearLayout myOptionLl,
                                  TruthOrDareGameOptionView options1View,
                                  TruthOrDareGameOptionView options2View,
                                  TruthOrDareGameOptionView options3View,
                                  ImageView punishmentBgIv, ConstraintLayout punishmentCs,
                                  TextView punishmentDescTv, TextView punishmentTipsTv,
                                  ImageView punishmentTitleIv, TextView refreshPunishmentTv,
                                  EmoticonOptionView rightOption, TextView rightStatusTv,
                                  ImageView vsIv, NetImageView vsLeftUserAvatarIv,
                                  NetImageView vsRightUserAvatarIv) {
        this.rootView = rootView;
        this.gameBgIv = gameBgIv;
        this.gameCloseIv = gameCloseIv;
        this.gameContinueIv = gameContinueIv;
        this.gameOptionsLl = gameOptionsLl;
        this.gameResultIv = gameResultIv;
        this.leftOption = leftOption;
        this.leftStatusTv = leftStatusTv;
        this.loseGameAvatarCoverIv = loseGameAvatarCoverIv;
        this.lottieLeftAvatar = lottieLeftAvatar;
        this.lottieRightAvatar = lottieRightAvatar;
        this.myOptionIv = myOptionIv;
        this.myOptionLl = myOptionLl;
        this.options1View = options1View;
        this.options2View = options2View;
        this.options3View = options3View;
        this.punishmentBgIv = punishmentBgIv;
        this.punishmentCs = punishmentCs;
        this.punishmentDescTv = punishmentDescTv;
        this.punishmentTipsTv = punishmentTipsTv;
        this.punishmentTitleIv = punishmentTitleIv;
        this.refreshPunishmentTv = refreshPunishmentTv;
        this.rightOption = rightOption;
        this.rightStatusTv = rightStatusTv;
        this.vsIv = vsIv;
        this.vsLeftUserAvatarIv = vsLeftUserAvatarIv;
        this.vsRightUserAvatarIv = vsRightUserAvatarIv;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parentless overload exists here, so callers always pass parent and the attach flag. With
     * attachToParent true, parent must be non-null for addView.
     */
    public static TruthOrDareGameBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout root, which bind needs to
        // search and cast. Attaching through the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.layout_truth_or_dare_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step sets id, searches rootView and its descendants, and on null records a name and
     * breaks out of the labeled block. The constructor call at the end of the block runs only when
     * no break happened.
     */
    public static TruthOrDareGameBinding bind(View rootView) {
        int id;
        String missingId;
        missingId : {
            id = R.id.game_bg_iv;
            ImageView gameBgIv = rootView.findViewById(id);
            if (gameBgIv == null) {
                missingId = "gameBgIv";
                break missingId;
            }

            id = R.id.game_close_iv;
            ImageView gameCloseIv = rootView.findViewById(id);
            if (gameCloseIv == null) {
                missingId = "gameCloseIv";
                break missingId;
            }

            id = R.id.game_continue_iv;
            ImageView gameContinueIv = rootView.findViewById(id);
            if (gameContinueIv == null) {
                missingId = "gameContinueIv";
                break missingId;
            }

            id = R.id.game_options_ll;
            ConstraintLayout gameOptionsLl = rootView.findViewById(id);
            if (gameOptionsLl == null) {
                missingId = "gameOptionsLl";
                break missingId;
            }

            id = R.id.game_result_iv;
            ImageView gameResultIv = rootView.findViewById(id);
            if (gameResultIv == null) {
                missingId = "gameResultIv";
                break missingId;
            }

            id = R.id.left_option_include;
            // Fetched as a plain View, so a missing include is reported by name before
            // EmoticonOptionView.bind is tried.
            View leftOption = rootView.findViewById(id);
            if (leftOption == null) {
                // The reported name is leftOptionInclude, matching the id, while the field is
                // called leftOption; a search of the message for the field name will not find it.
                missingId = "leftOptionInclude";
                break missingId;
            }
            // If EmoticonOptionView.bind throws, that exception leaves this method, and
            // left_status_tv and every later id go unsearched.
            EmoticonOptionView binding_leftOption = EmoticonOptionView.bind(leftOption);

            id = R.id.left_status_tv;
            TextView leftStatusTv = rootView.findViewById(id);
            if (leftStatusTv == null) {
                missingId = "leftStatusTv";
                break missingId;
            }

            id = R.id.lose_game_avatar_cover_iv;
            ImageView loseGameAvatarCoverIv = rootView.findViewById(id);
            if (loseGameAvatarCoverIv == null) {
                missingId = "loseGameAvatarCoverIv";
                break missingId;
            }

            id = R.id.lottie_left_avatar;
            LottieAnimationView lottieLeftAvatar = rootView.findViewById(id);
            if (lottieLeftAvatar == null) {
                missingId = "lottieLeftAvatar";
                break missingId;
            }

            id = R.id.lottie_right_avatar;
            LottieAnimationView lottieRightAvatar = rootView.findViewById(id);
            if (lottieRightAvatar == null) {
                missingId = "lottieRightAvatar";
                break missingId;
            }

            id = R.id.my_option_iv;
            NetImageView myOptionIv = rootView.findViewById(id);
            if (myOptionIv == null) {
                missingId = "myOptionIv";
                break missingId;
            }

            id = R.id.my_option_ll;
            LinearLayout myOptionLl = rootView.findViewById(id);
            if (myOptionLl == null) {
                missingId = "myOptionLl";
                break missingId;
            }

            // Example: if options1_view and options2_view exist but options3_view does not,
            // missingId becomes options3View. The method then throws "Missing required view with
            // ID: options3View" without checking the punishment views or anything after them.
            id = R.id.options1_view;
            TruthOrDareGameOptionView options1View = rootView.findViewById(id);
            if (options1View == null) {
                missingId = "options1View";
                break missingId;
            }

            id = R.id.options2_view;
            TruthOrDareGameOptionView options2View = rootView.findViewById(id);
            if (options2View == null) {
                missingId = "options2View";
                break missingId;
            }

            id = R.id.options3_view;
            TruthOrDareGameOptionView options3View = rootView.findViewById(id);
            if (options3View == null) {
                missingId = "options3View";
                break missingId;
            }

            id = R.id.punishment_bg_iv;
            ImageView punishmentBgIv = rootView.findViewById(id);
            if (punishmentBgIv == null) {
                missingId = "punishmentBgIv";
                break missingId;
            }

            id = R.id.punishment_cs;
            ConstraintLayout punishmentCs = rootView.findViewById(id);
            if (punishmentCs == null) {
                missingId = "punishmentCs";
                break missingId;
            }

            id = R.id.punishment_desc_tv;
            TextView punishmentDescTv = rootView.findViewById(id);
            if (punishmentDescTv == null) {
                missingId = "punishmentDescTv";
                break missingId;
            }

            id = R.id.punishment_tips_tv;
            TextView punishmentTipsTv = rootView.findViewById(id);
            if (punishmentTipsTv == null) {
                missingId = "punishmentTipsTv";
                break missingId;
            }

            id = R.id.punishment_title_iv;
            ImageView punishmentTitleIv = rootView.findViewById(id);
            if (punishmentTitleIv == null) {
                missingId = "punishmentTitleIv";
                break missingId;
            }

            id = R.id.refresh_punishment_tv;
            TextView refreshPunishmentTv = rootView.findViewById(id);
            if (refreshPunishmentTv == null) {
                missingId = "refreshPunishmentTv";
                break missingId;
            }

            id = R.id.right_option_include;
            View rightOption = rootView.findViewById(id);
            if (rightOption == null) {
                // As with the left include, the message names rightOptionInclude rather than the
                // field rightOption.
                missingId = "rightOptionInclude";
                break missingId;
            }
            EmoticonOptionView binding_rightOption = EmoticonOptionView.bind(rightOption);

            id = R.id.right_status_tv;
            TextView rightStatusTv = rootView.findViewById(id);
            if (rightStatusTv == null) {
                missingId = "rightStatusTv";
                break missingId;
            }

            id = R.id.vs_iv;
            ImageView vsIv = rootView.findViewById(id);
            if (vsIv == null) {
                missingId = "vsIv";
                break missingId;
            }

            id = R.id.vs_left_user_avatar_iv;
            NetImageView vsLeftUserAvatarIv = rootView.findViewById(id);
            if (vsLeftUserAvatarIv == null) {
                missingId = "vsLeftUserAvatarIv";
                break missingId;
            }

            id = R.id.vs_right_user_avatar_iv;
            NetImageView vsRightUserAvatarIv = rootView.findViewById(id);
            if (vsRightUserAvatarIv == null) {
                missingId = "vsRightUserAvatarIv";
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly. The two include slots
            // receive the EmoticonOptionView objects, not the raw views found by id.
            return new TruthOrDareGameBinding((ConstraintLayout) rootView, gameBgIv, gameCloseIv, gameContinueIv,
                    gameOptionsLl, gameResultIv, binding_leftOption, leftStatusTv, loseGameAvatarCoverIv,
                    lottieLeftAvatar, lottieRightAvatar, myOptionIv, myOptionLl, options1View, options2View,
                    options3View, punishmentBgIv, punishmentCs, punishmentDescTv, punishmentTipsTv, punishmentTitleIv,
                    refreshPunishmentTv, binding_rightOption, rightStatusTv, vsIv, vsLeftUserAvatarIv,
                    vsRightUserAvatarIv);
        }
        // Reachable only through a break, so missingId is always set and at most one name is
        // reported per call.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
