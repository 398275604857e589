/*
 * Fills a trend feed row from a TrendBean in one pass: the header (avatar, nickname, time), the
 * text with an optional three-line collapse, a middle section chosen by trend_type, the praise and
 * comment footer, badges and backgrounds, and last the child click ids that the adapter
 * dispatches. Three flags steer it. allowAction enables the action animation and the tracking
 * events. from picks between two event ids per event and, when empty, turns off the line-count
 * collapse. mIsSelf hides the action, more, praise and comment controls. Rows are recycled, so
 * most sections set visibility in both branches to clear what the previous item left.
 */
package app.trend.provider;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.DensityUtils;
import app.util2.UiUtils;
import app.prefs.UserSession;
import app.media.grid.MediaGridBinder;
import app.router.AppRouter;
import app.util4.AppUtilKt;
import app.core.time.DateUtils;

import app.tracking.EventTracker;

import cn.lannenia.common.bean.HighLightTextBean;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.TrendBean;
import cn.lannenia.maybe.trend.adapter.TrendModeGiftAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.work.bean.keep.GiftBean;
import com.example.work.view.AvatarView;

import app.bundle.BundleFactory;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.DividerDecoration;

import java.util.List;

public class TrendItemBinder {

    /**
     * item must be non-null, because its fields are read without checks; helper must come from a
     * layout that holds every id looked up below, including both Lottie views and the fl_image
     * container.
     */
    public void bindTrend(Context context, BaseViewHolder helper, TrendBean item, boolean allowAction,
                                 String from, boolean mIsSelf) {

        NetImageView ivBg = helper.getView(R.id.iv_background);
        AvatarView avatarView = helper.getView(R.id.avatar_view);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvExpand = helper.getView(R.id.tv_expand);
        FrameLayout flImage = helper.getView(R.id.fl_image);
        ImageView ivMore = helper.getView(R.id.iv_more);
        ConstraintLayout clPraise = helper.getView(R.id.cs_praise);
        TextView tvPraiseCount = helper.getView(R.id.tv_praise_count);
        TextView tvCommentCount = helper.getView(R.id.tv_comment_count);
        ImageView ivUnlock = helper.getView(R.id.iv_unlock);
        LottieAnimationView lottieViewAction = helper.getView(R.id.lottie_view_action);
        LottieAnimationView lottieViewViewPraise = helper.getView(R.id.praise_lottie_view);
        // Both Lottie views are stopped first, so an animation started for a previously bound item
        // does not keep running on this recycled row; their progress is then set statically below.
        lottieViewViewPraise.pauseAnimation();
        lottieViewViewPraise.cancelAnimation();

        lottieViewAction.pauseAnimation();
        lottieViewAction.cancelAnimation();
        NetImageView ivRealAuth = helper.getView(R.id.iv_real_auth);
        NetImageView ivWealth = helper.getView(R.id.iv_wealth);
        View mLineView = helper.getView(R.id.view_line);

        // A trend is locked only when its uid differs from the logged-in user, its fee equals 1
        // and paid is false: another user's uid, fee 1 and paid false give true; the current
        // user's own uid always gives false.
        boolean isLock = item.uid != UserSession.getUid() && item.fee == 1 && !item.paid;
        // The action animation shows only when relation is present, the view is not self, actions
        // are allowed and can_chat is set; every other case hides it. pick_up chooses the last
        // frame (progress 1) or the first (progress 0), and each branch logs its own event id,
        // switched on whether from equals "follow".
        if (item.relation != null && !mIsSelf) {

            if (allowAction) {
                if (item.relation.can_chat) {
                    lottieViewAction.setVisibility(View.VISIBLE);

                    if (item.relation.pick_up) {
                        lottieViewAction.setProgress(1f);
                        EventTracker.logEvent(context,
                                TextUtils.equals(from, "follow") ? 0xffffff2a : 0xffffff34, 7);
                    } else {
                        lottieViewAction.setProgress(0f);
                        EventTracker.logEvent(context,
                                TextUtils.equals(from, "follow") ? 0xffffff2b : 0xffffff35, 7);
                    }
                } else {
                    lottieViewAction.setVisibility(View.GONE);
                }
            } else {
                lottieViewAction.setVisibility(View.GONE);
            }
        } else {
            lottieViewAction.setVisibility(View.GONE);
        }

        avatarView.setAvatarAndDress(item.avatar, item.avatar_dress);

        tvTime.setText(DateUtils.formatFullDateTime(item.create_time));
        tvName.setText(item.nick);
        // The returned int is applied directly as a text color value, not as a resource id.
        int nickColorRes = AppUtilKt.parseColorOrDefaultColor(item.nick_color, R.color.color_666666);
        tvName.setTextColor(nickColorRes);


        if (allowAction) {
            EventTracker.logEvent(context,
                    TextUtils.equals(from, "follow") ? 0xffffff2c : 0xffffff36, 7);
        }


        if (TextUtils.isEmpty(item.content)) {
            tvContent.setVisibility(View.GONE);
            tvExpand.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            // An empty from shows the whole text with no line limit and skips the collapse
            // measurement.
            if (TextUtils.isEmpty(from)) {
                tvContent.setText(item.content);
                tvContent.setMaxLines(Integer.MAX_VALUE);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(item.content);

                // The text is laid out off-screen with the TextView's own paint, line spacing and
                // padding at the screen width minus 40 dp, so lines can be counted before display;
                // on a 1080 px screen at density 3 that is 1080 − 120 = 960 px.
                // StaticLayout.Builder exists only from API 23, hence the constructor on older
                // versions.
                int width = DensityUtils.getScreenWidth(context);
                width = width - DensityUtils.dpToPx(context, 40);
                StaticLayout mStaticLayout;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StaticLayout.Builder builderStatelayout = StaticLayout.Builder.obtain(builder, 0,
                            builder.length(), tvContent.getPaint(), width);
                    builderStatelayout.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                    builderStatelayout.setIncludePad(tvContent.getIncludeFontPadding());
                    builderStatelayout.setLineSpacing(tvContent.getLineSpacingExtra(), tvContent.getLineSpacingMultiplier());
                    mStaticLayout = builderStatelayout.build();
                } else {
                    mStaticLayout = new StaticLayout(builder, tvContent.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, tvContent.getLineSpacingMultiplier(), tvContent.getLineSpacingExtra(), tvContent.getIncludeFontPadding());
                }


                // More than three measured lines collapses the text to three and shows the toggle,
                // whose selected state means collapsed. For a five-line text the row starts at
                // three lines with 展开 (expand); a tap shows all five with 收起 (collapse), and
                // another tap returns to three.
                if (mStaticLayout.getLineCount() > 3) {
                    tvContent.setMaxLines(3);
                    tvExpand.setVisibility(View.VISIBLE);
                    tvExpand.setText("展开");
                    tvExpand.setSelected(true);
                    tvExpand.setOnClickListener(v -> {
                        if (tvExpand.isSelected()) {
                            tvExpand.setText("收起");
                            tvExpand.setSelected(false);
                            tvContent.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            tvExpand.setText("展开");
                            tvExpand.setSelected(true);
                            tvContent.setMaxLines(3);
                        }
                        tvContent.invalidate();
                    });
                } else {
                    tvContent.setMaxLines(Integer.MAX_VALUE);
                    tvExpand.setVisibility(View.GONE);
                }

                tvContent.setText(item.content);
            }

        }


        // The container is emptied before inflating so that views from a previous trend type don't
        // pile up. inflate with flImage as root attaches the layout and returns flImage itself,
        // which is why lookups on levelUpView find the new children.
        if (TextUtils.equals("LEVEL_UP", item.trend_type)) {
            flImage.removeAllViews();
            flImage.setVisibility(View.VISIBLE);
            View levelUpView = LayoutInflater.from(context).inflate(R.layout.layout_trend_mode_level, flImage);
            NetImageView ivLevelBg = levelUpView.findViewById(R.id.iv_level_bg);
            AvatarView avatarLevelView = levelUpView.findViewById(R.id.level_avatar_view);
            TextView tvLevelTitle = levelUpView.findViewById(R.id.tv_level_title);
            TextView tvLevelDesc = levelUpView.findViewById(R.id.tv_level_desc);

            // Posted so the width is read after flImage has been laid out, since a freshly bound
            // row can still report 0. The background keeps a 670:438 ratio in integer math: width
            // 1000 gives 1000 * 438 / 670 = 653.
            flImage.post(() -> {
                int levelBgWidth = flImage.getWidth();
                int levelBgHeight = levelBgWidth * 438 / 670;
                if (TextUtils.isEmpty(item.middle_bg)) {
                    ivLevelBg.setVisibility(View.GONE);
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivLevelBg.getLayoutParams();
                    layoutParams.height = levelBgHeight;
                    ivLevelBg.setVisibility(View.VISIBLE);
                    ivLevelBg.loadDefault(item.middle_bg);
                }
            });

            avatarLevelView.setAvatarAndDress(item.avatar, item.avatar_dress);


            // A null title or subtitle hides its view; a present one is built into highlighted
            // text with color_333333 as the base color.
            if (item.title == null) {
                tvLevelTitle.setVisibility(View.GONE);
            } else {
                tvLevelTitle.setVisibility(View.VISIBLE);
                HighLightTextBean title = item.title;
                tvLevelTitle.setText(UiUtils.highlightTextWithColor(context, title.text, title.hl_parts, R.color.color_333333, title.hl_color));
            }

            if (item.sub_title == null) {
                tvLevelDesc.setVisibility(View.GONE);
            } else {
                tvLevelDesc.setVisibility(View.VISIBLE);
                HighLightTextBean subTitle = item.sub_title;
                tvLevelDesc.setText(UiUtils.highlightTextWithColor(context, subTitle.text, subTitle.hl_parts, R.color.color_333333, subTitle.hl_color));
            }

        } else if (TextUtils.equals("GIFT_GROUP_COMPLETE", item.trend_type)) {
            flImage.removeAllViews();
            flImage.setVisibility(View.VISIBLE);
            View giftUpView = LayoutInflater.from(context).inflate(R.layout.layout_trend_mode_gift, flImage);
            NetImageView ivLevelBg = giftUpView.findViewById(R.id.iv_gift_bg);

            flImage.post(() -> {
                int levelBgWidth = flImage.getWidth();
                // Same deferred sizing as the level card but at a 335:179 ratio: width 1000 gives
                // 179000 / 335 = 534.
                int levelBgHeight = levelBgWidth * 179 / 335;
                if (TextUtils.isEmpty(item.middle_bg)) {
                    ivLevelBg.setVisibility(View.GONE);
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivLevelBg.getLayoutParams();
                    layoutParams.height = levelBgHeight;
                    ivLevelBg.setVisibility(View.VISIBLE);
                    ivLevelBg.loadDefault(item.middle_bg);
                }
            });

            TextView tvGiftTitle = giftUpView.findViewById(R.id.tv_gift_title);
            if (item.title == null) {
                tvGiftTitle.setVisibility(View.GONE);
            } else {
                tvGiftTitle.setVisibility(View.VISIBLE);
                HighLightTextBean title = item.title;
                tvGiftTitle.setText(UiUtils.highlightTextWithColor(context, title.text, title.hl_parts, R.color.color_333333, title.hl_color));
            }


            RecyclerView rvGiftList = giftUpView.findViewById(R.id.rv_gift_list);
            List<GiftBean> gifts = item.gifts;
            // A null or empty gift list hides the strip; otherwise a horizontal list with 8 dp
            // spacing is set up and given a new adapter over item.gifts.
            if (gifts == null || gifts.isEmpty()) {
                rvGiftList.setVisibility(View.GONE);
            } else {
                rvGiftList.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                DividerBuilder decorationBuilder = DividerDecoration.builder(context);
                decorationBuilder.asSpace();
                decorationBuilder.size(DensityUtils.dpToPx(context, 8));
                RecyclerView.ItemDecoration decoration = decorationBuilder.build();
                rvGiftList.addItemDecoration(decoration);
                rvGiftList.setLayoutManager(layoutManager);
                TrendModeGiftAdapter giftAdapter = new TrendModeGiftAdapter(context, item.gifts,
                        false);
                rvGiftList.setAdapter(giftAdapter);
            }
        } else {
            // Any other trend type, including null, falls through to the media grid, which gets
            // the lock flag. A tap logs a click event and opens /setting/media_viewer with the
            // resource list, trend id, lock flag and tapped index.
            MediaGridBinder.INSTANCE.showMediaGrid(context, item.resource_list, flImage, isLock, item.id,
                    (resourceList, trendId, isLocked, index) -> {
                        EventTracker.logClickEvent(context, -121L, 7);
                        AppRouter.navigateRoute("/setting/media_viewer",
                                BundleFactory.create(resourceList, trendId, isLocked, index));
                    });
        }


        // In the self view the more button, praise block, comment count and divider are hidden;
        // otherwise they are shown and refreshed.
        if (mIsSelf) {
            ivMore.setVisibility(View.GONE);
            clPraise.setVisibility(View.GONE);
            tvCommentCount.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
            clPraise.setVisibility(View.VISIBLE);
            int praiseCount = item.praise_count;
            // A count of zero or below shows a label instead of a number: 0 praises shows 点赞
            // (like), 12 shows "12"; comments fall back to 评论 (comment) the same way. is_praise
            // sets both the text color and the praise animation's end (1) or start (0) frame.
            tvPraiseCount.setText(praiseCount > 0 ? String.valueOf(praiseCount) : "点赞");
            tvPraiseCount.setTextColor(context.getResources().getColor(item.is_praise
                    ? R.color.color_666666 : R.color.color_999999));
            lottieViewViewPraise.setProgress(item.is_praise ? 1f : 0f);
            tvCommentCount.setVisibility(View.VISIBLE);
            int commentCount = item.comment_count;
            tvCommentCount.setText(commentCount > 0 ? String.valueOf(commentCount) : "评论");
            mLineView.setVisibility(View.VISIBLE);
        }


        if (allowAction) {
            EventTracker.logEvent(context,
                    TextUtils.equals(from, "follow") ? 0xffffff29 : 0xffffff33, 7);
        }

        if (allowAction) {
            EventTracker.logEvent(context,
                    TextUtils.equals(from, "follow") ? 0xffffff28 : 0xffffff32, 7);
        }

        // The unlock button appears only for a locked trend outside the self view, and that case
        // logs an event carrying the session's sex parameters.
        if (isLock && !mIsSelf) {
            ivUnlock.setVisibility(View.VISIBLE);
            EventTracker.logEvent(context,
                    -122L, 7,
                    UserSession.buildSexParamsString());
        } else {
            ivUnlock.setVisibility(View.GONE);
        }

        // The background, real-name badge and wealth badge are each hidden when their url is
        // empty. The two badges load through post, so their requests start after this bind
        // returns.
        if (TextUtils.isEmpty(item.trend_background)) {
            ivBg.setVisibility(View.GONE);
        } else {
            ivBg.setVisibility(View.VISIBLE);
            ivBg.loadDefault(item.trend_background);
        }

        if (TextUtils.isEmpty(item.real_auth_pic)) {
            ivRealAuth.setVisibility(View.GONE);
        } else {
            ivRealAuth.setVisibility(View.VISIBLE);
            ivRealAuth.post(() -> ivRealAuth.loadDefault(item.real_auth_pic));
        }

        if (TextUtils.isEmpty(item.wealth_pic)) {
            ivWealth.setVisibility(View.GONE);
        } else {
            ivWealth.setVisibility(View.VISIBLE);
            ivWealth.post(() -> ivWealth.loadDefault(item.wealth_pic));
        }


        // Registers these child ids with the holder, so taps on them are reported through the
        // adapter's child-click callback along with the row position.
        helper.addOnClickListener(R.id.cs_root);
        helper.addOnClickListener(R.id.cs_user);
        helper.addOnClickListener(R.id.iv_more);
        helper.addOnClickListener(R.id.cs_praise);
        helper.addOnClickListener(R.id.tv_comment_count);
        helper.addOnClickListener(R.id.iv_unlock);
        helper.addOnClickListener(R.id.lottie_view_action);
    }
}
