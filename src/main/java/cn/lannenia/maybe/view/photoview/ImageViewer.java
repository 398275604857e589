/*
 * Shows a full-screen, swipeable list of images and videos passed in the launch intent, which can
 * stay blurred until the user pays to unlock them. onCreate reads the extras, shows or hides the
 * unlock bar and calls initViews, which sets up the pager; MediaPagerAdapter inflates each page,
 * loads images through Glide and, for videos, creates a blurred GL player or a plain VideoView
 * depending on blurEnabled. When the page changes, the player on the old page is released and the
 * new page's player is set up again. A successful unlock clears blurEnabled and posts message 4,
 * so every page is rebuilt without blur. Tapping a photo, pressing back or releasing a drag closes
 * the viewer.
 */
package cn.lannenia.maybe.view.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util2.AppUtils;
import app.util2.InitConfig;
import app.util2.JsonBuilder;
import app.util2.KvStore;
import app.log.Logger;
import app.kit.common.image.BlurTransform;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.kit.common.text.SpanBuilder;
import app.util.toast.ToastUtils;
import app.tracking.EventTracker;
import app.dialog.RechargeDialog;
import app.dialog.UnlockDialog;
import app.events.TrendUnlockedPayload;
import app.pickup.PickUpRepository;
import app.prefs.UserSession;
import cn.lannenia.maybe.trend.model.TrendModel;
import app.kit.feature.widget.photo.PhotoTapHelper;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.bean.MediaItemBean;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.UnlockDataBean;
import cn.lannenia.maybe.view.DragScaleLayout;
import cn.lannenia.maybe.view.ExoPlayerGLSurfaceView;
import cn.lannenia.maybe.view.HackyViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

@Route(path = "/setting/media_viewer")
public class ImageViewer extends BaseActivity implements View.OnClickListener, DragScaleLayout.DragCallback {
    /**
     * Index into mediaList of the page on screen, taken from the "media_list_position" extra;
     * onPageSelected reads it as the previous page before overwriting it.
     */
    public int currentPosition = 0;
    /**
     * Replaced in onCreate by the "media_list" extra; every page position is an index into this
     * list.
     */
    public ArrayList<MediaItemBean> mediaList = new ArrayList<>();
    public HackyViewPager viewPager;
    public LinearLayout unlockLayout;
    /**
     * Read from the "trend_meida_blur" extra and cleared only by onUnlockSuccess; it picks the
     * blur transform in loadImage and the player kind in createVideoView.
     */
    public boolean blurEnabled = true;
    /**
     * A positive trendId selects the trend unlock path, and it is checked before uid everywhere;
     * zero means the extra was absent.
     */
    public long trendId;
    public long uid;
    /**
     * Filled in onCreate with a one-field JSON string and passed to the exposure and click
     * tracking of the unlock bar.
     */
    public String trackParams = "";
    // 2: show pages on first load, 4: rebuild pages after unlocking
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Dropping messages once the activity is finishing keeps the pager from being rebuilt
            // while it is being torn down.
            if (isFinishing()) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 4: {
                    if (pagerAdapter == null) {
                        pagerAdapter = new MediaPagerAdapter();
                        viewPager.setAdapter(pagerAdapter);
                    } else {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    // Without the second argument ViewPager may scroll to the page with animation,
                    // unlike case 2, which jumps straight there.
                    viewPager.setCurrentItem(currentPosition);
                    break;
                }
                case 2: {
                    if (pagerAdapter == null) {
                        pagerAdapter = new MediaPagerAdapter();
                        viewPager.setAdapter(pagerAdapter);
                    } else {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    viewPager.setCurrentItem(currentPosition, false);
                    break;
                }
            }
        }
    };

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    public MediaPagerAdapter pagerAdapter;

    /**
     * Attached only to image pages in createItemView, so a tap on a photo closes the viewer.
     */
    public PhotoTapHelper.PhotoTapListener photoTapListener = new PhotoTapHelper.PhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            finish();
        }
    };

    public final void initViews() {
        viewPager = findViewById(R.id.hackyViewPager);
        pagerAdapter = new MediaPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Keeping size - 1 pages off screen keeps every page alive once it is made; for example, 5
        // items give a limit of 4. With a single item the value is 0, which ViewPager raises to
        // its default of 1.
        viewPager.setOffscreenPageLimit(mediaList.size() - 1);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // Sending this as a message runs setCurrentItem after onCreate returns, jumping to the
        // start page without animation.
        messageHandler.sendEmptyMessage(2);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Only one path runs, and trendId takes priority. Either success ends in onUnlockSuccess; the
     * trend path also posts a TrendUnlockedPayload on the EventBus so other screens can react.
     * Nothing happens when neither id is positive.
     */
    public final void unlockMedia() {
        if (trendId > 0) {
            TrendModel trendModel = new TrendModel(this);
            trendModel.payTrend(this, trendId, () -> {
                onUnlockSuccess();
                EventBus.getDefault().post(new TrendUnlockedPayload(trendId));
            });
        } else if (uid > 0) {
            PickUpRepository.INSTANCE.unlockRecommend(this, uid, this, new DefaultObserver<UnlockDataBean>() {
                @Override
                public void onNext(UnlockDataBean answer) {
                    onUnlockSuccess();
                }

                @Override
                public void onError(ApiException exception) {
                    if (exception == null) {
                        ToastUtils.showToast(ImageViewer.this, "");
                    } else if (exception.getCode() == 6600) {
                        showCoinNotEnough();
                    } else {
                        ToastUtils.showToast(ImageViewer.this, exception.getMessage());
                    }
                }
            });
        }
    }

    public final void releasePlayers() {
        // onCreate finishes before initViews when the list is missing or empty, leaving viewPager
        // and pagerAdapter null, so this guard protects onDestroy.
        if (viewPager == null) return;
        for (int i = 0; i < pagerAdapter.pages.size(); i++) {
            View child = pagerAdapter.pages.valueAt(i);
            // Keys in pages are pager positions, which index mediaList directly.
            MediaItemBean item = mediaList.get(pagerAdapter.pages.keyAt(i));
            resetItem(child, item);
        }
    }

    public final void showCoinNotEnough() {
        ToastUtils.showToast(mActivity, R.string.coin_is_not_enough);
        RechargeDialog.Companion.show(getSupportFragmentManager());
    }

    /**
     * Checks the balance, may ask for confirmation, and then calls unlockMedia; it gives up
     * quietly when neither id is positive. On the uid path the dialog title stays empty.
     */
    public final void promptUnlock() {
        String deductTips = "";
        String unlockTitle = "";
        String unlockTips = "";
        if (trendId > 0) {
            deductTips = InitConfig.getUnlockTrendCost() + "";
            unlockTips = "金币余额不足，无法解锁动态";
            unlockTitle = "解锁这条动态图片";
        } else if (uid > 0) {
            deductTips = InitConfig.getUnlockUserPicCost() + "";
            unlockTips = "金币余额不足，无法解锁形象照";
        }
        if (TextUtils.isEmpty(unlockTips)) {
            return;
        }
        // The third argument tells the balance check whether this is a user photo unlock rather
        // than a trend unlock; a false result stops the whole flow.
        if (!UserSession.checkDiamondEnough(this, unlockTips, uid > 0)) {
            return;
        }
        // Users with paid-content access unlock user photos at once, with no dialog; trend unlocks
        // always go through the dialog check.
        if (uid > 0 && UserSession.canAccessPaidContent()) {
            unlockMedia();
            return;
        }
        // Once the user has opted out of the dialog, every later unlock goes straight to
        // unlockMedia.
        boolean noShowAgain = KvStore.getBool("no_show_unlock_dialog_again");
        if (!noShowAgain) {
            UnlockDialog unlockDialog = new UnlockDialog(this);
            SpanBuilder builder = new SpanBuilder();
            builder.append("每次使用将扣除");
            builder.append(deductTips);
            // The message text is the fixed phrase followed by the cost taken from InitConfig.
            builder.setForegroundColor(getResources().getColor(R.color.color_ff3543));
            if (uid > 0) {
                unlockDialog.showGemUnlock(unlockTitle, builder.build(), new UnlockDialog.UnlockListener() {
                    @Override
                    public void onUnlock() {
                        unlockMedia();
                    }
                });
            } else if (trendId > 0) {
                unlockDialog.showCoinUnlock(unlockTitle, builder.build(), new UnlockDialog.UnlockListener() {
                    @Override
                    public void onUnlock() {
                        unlockMedia();
                    }
                });
            }
        } else {
            unlockMedia();
        }
    }

    /**
     * blurEnabled is cleared before message 4 is sent, so the pages rebuilt by the handler load
     * sharp images and use the VideoView player.
     */
    public final void onUnlockSuccess() {
        blurEnabled = false;
        if (unlockLayout != null) {
            unlockLayout.setVisibility(View.GONE);
        }
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        return EventTracker.createProperties(-13L, 7);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer_new);
        {
            // The tracking value is "2" when UserSession.getSex() returns 0 and "1" otherwise.
            if (UserSession.getSex() == 0) {
                JsonBuilder builder = JsonBuilder.create();
                builder.put("", "2");
                trackParams = builder.getJson().toString();
            } else {
                JsonBuilder builder = JsonBuilder.create();
                builder.put("", "1");
                trackParams = builder.getJson().toString();
            }
        }

        {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A dim amount of 0 stops the window from darkening whatever lies behind it.
            layoutParams.dimAmount = 0.0f;
            window.setAttributes(layoutParams);
        }

        mediaList = getIntent().getParcelableArrayListExtra("media_list");
        trendId = getIntent().getLongExtra("trend_id", 0);
        uid = getIntent().getLongExtra("uid", 0);
        blurEnabled = getIntent().getBooleanExtra("trend_meida_blur", true);
        // A missing or empty list closes the viewer before any view is looked up or the pager is
        // built.
        if (mediaList == null || mediaList.size() < 1) {
            finish();
            return;
        }
        View titleLayout = findViewById(R.id.include_title_bar);
        // The top padding of one status bar height keeps the title bar's content below the status
        // bar.
        titleLayout.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        IconButtonTextView backButton = findViewById(R.id.btn_back);
        backButton.setButtonType(3);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LoadingView loadingView = findViewById(R.id.loadingView);
        loadingView.startLoading();

        // The start position is read here but only applied later, by message 2 sent from
        // initViews.
        currentPosition = getIntent().getIntExtra("media_list_position", 0);
        unlockLayout = findViewById(R.id.llUnlock);
        // The unlock bar appears only when there is something to unlock and the media is still
        // blurred. The exposure is tracked once here, and each tap is tracked before promptUnlock
        // runs.
        if ((uid > 0 || trendId > 0) && blurEnabled) {
            unlockLayout.setVisibility(View.VISIBLE);
            EventTracker.trackExposure(this, -131L, 7, "", trackParams, "");
            unlockLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackClick(ImageViewer.this, -131L, 7, "", trackParams, "");
                    promptUnlock();
                }
            });
        } else {
            unlockLayout.setVisibility(View.GONE);
        }
        // This runs last so that mediaList, currentPosition and blurEnabled are all set before any
        // page is built.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Players are released first, and then pending messages are removed so no page rebuild can
        // follow the release.
        releasePlayers();
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is handled on key down by finishing at once; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Called through DragScaleLayout.DragCallback, which each page's root layout is given in
     * createItemView; the viewer closes with a fade-out exit animation.
     */
    @Override
    public void onReleased() {
        finish();
        overridePendingTransition(0, R.anim.alpha_gone);
    }

    @Override
    public void onScaleChanged(float scale) {
        View rootView = findViewById(R.id.root_view);
        // The scale sets the backdrop's opacity: a scale of 0.5 gives alpha (int)(127.5) = 127,
        // about half-transparent black, and a scale of 1 gives 255, fully opaque.
        int alpha = (int) (255 * scale);
        int backgroundColor = Color.argb(alpha, 0, 0, 0);
        rootView.setBackgroundColor(backgroundColor);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Resets the page being left, then restarts media on the new page. If the new page has not
         * been made yet, it returns early and currentPosition keeps its old value.
         */
        @Override
        public void onPageSelected(int position) {
            {
                View nextChild = pagerAdapter.pages.get(position);
                if (nextChild == null) {
                    return;
                }
                MediaItemBean nextItem = mediaList.get(position);
                {
                    final int prevPosition = currentPosition;
                    if (prevPosition != position) {
                        // The previous page may already have been destroyed; resetItem returns
                        // early when it is null.
                        View prevChild = pagerAdapter.pages.get(prevPosition);
                        MediaItemBean prevItem = mediaList.get(prevPosition);
                        resetItem(prevChild, prevItem);
                    }
                }

                if (nextChild.getTag() != null && nextChild.getTag() instanceof MediaViewHolder) {
                    MediaViewHolder vh = (MediaViewHolder) nextChild.getTag();
                    if (nextItem.isVideo()) {
                        if (vh.coverView != null && !TextUtils.isEmpty(nextItem.imageUrl)) {
                            vh.coverView.setVisibility(View.VISIBLE);
                            // The cover is shown and reloaded until the player hides it again once
                            // playback is ready.
                            loadImage(vh.coverView, nextItem.imageUrl, blurEnabled);
                        }
                        if (vh.videoView != null) {
                            vh.videoView.setVisibility(View.VISIBLE);
                            setupVideo(vh.videoView, vh.coverView, nextItem.videoUrl);
                        } else {
                            // The holder's player was cleared by resetItem when this page was last
                            // left, so it is usually recreated here; the result is null when the
                            // URL is empty or no player could be added.
                            vh.videoView = createVideoView(vh.videoContainer, blurEnabled, nextItem.videoUrl, vh.coverView);
                        }
                    } else {
                        // For image pages any leftover player is released so that no hidden player
                        // keeps running.
                        if (vh.videoView != null) {
                            releaseVideo(vh.videoView);
                            vh.videoView = null;
                        }
                    }
                }
                currentPosition = position;
                messageHandler.sendEmptyMessage(3);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Only the two player kinds this viewer creates are released; any other view is ignored.
     */
    public final void releaseVideo(View videoView) {
        if (videoView instanceof ExoPlayerGLSurfaceView) {
            ((ExoPlayerGLSurfaceView) videoView).release();
        } else if (videoView instanceof VideoView) {
            ((VideoView) videoView).release();
        }
    }

    /**
     * Only video items are touched: the player is released and dropped from the holder, and the
     * cover is shown again so the page shows its poster until a player is created again.
     */
    public final void resetItem(View childView, MediaItemBean mediaItemBean) {
        if (childView == null || childView.getTag() == null) {
            return;
        }
        if (!(childView.getTag() instanceof MediaViewHolder)) {
            return;
        }
        MediaViewHolder holder = (MediaViewHolder) childView.getTag();
        if (mediaItemBean.isVideo()) {
            if (holder.videoView != null) {
                releaseVideo(holder.videoView);
                holder.videoView = null;
            }
            if (holder.coverView != null) {
                holder.coverView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stored as the tag on each page's root view. videoView is null for image pages and after
     * resetItem; photoView is set for every page but only loaded for images.
     */
    public static class MediaViewHolder {
        public View videoView;
        public NetImageView coverView;
        public FrameLayout videoContainer;
        public PhotoView photoView;
    }

    public class MediaPagerAdapter extends PagerAdapter {
        // The page views by position: the pager's children come in the order they were made.
        public final SparseArray<View> pages = new SparseArray<>();

        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages, which
            // is how message 4 redraws everything without blur.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MediaItemBean itemBean = mediaList.get(position);
            View itemView = createItemView(container, itemBean);
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Registering the view by position lets onPageSelected and releasePlayers reach it
            // later; destroyItem removes the same key.
            pages.put(position, itemView);
            String msg = "create" + position;
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            pages.remove(position);
            String msg = "destroyItem" + position;
        }

        public final View createItemView(ViewGroup container, MediaItemBean itemBean) {
            Context context = container.getContext();
            // The layout's root must be a DragScaleLayout, or the cast below throws; it is
            // inflated without a parent because instantiateItem adds it with full-size parameters.
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_item_media_viewer, null);
            ((DragScaleLayout) itemView).setOnDragCallback(ImageViewer.this);
            MediaViewHolder holder = new MediaViewHolder();
            PhotoView photoView = itemView.findViewById(R.id.ivPhoto);
            FrameLayout videoContainer = itemView.findViewById(R.id.fl_video);
            // The video container is hidden by default and shown only for video items, while the
            // PhotoView handles images.
            videoContainer.setVisibility(View.GONE);
            NetImageView coverImg = itemView.findViewById(R.id.ivCover);
            holder.videoContainer = videoContainer;
            holder.coverView = coverImg;
            holder.photoView = photoView;
            if (itemBean.isVideo()) {
                videoContainer.setVisibility(View.VISIBLE);
                coverImg.setVisibility(View.VISIBLE);
                loadImage(coverImg, itemBean.imageUrl, blurEnabled);
                View child = createVideoView(videoContainer, blurEnabled, itemBean.videoUrl, coverImg);
                holder.videoView = child;
            } else {
                photoView.setOnPhotoTapListener(photoTapListener);
                loadImage(photoView, itemBean.imageUrl, blurEnabled);
            }
            itemView.setTag(holder);
            return itemView;
        }
    }

    /**
     * For the GL player, the source is set only after the surface reports it was created. The blur
     * filter is applied once the source is ready, if blurEnabled is still true at that moment, and
     * the cover is hidden through post so the change runs on the UI thread. For a VideoView, the
     * cover is hidden and playback starts only when the video is prepared.
     */
    public final void setupVideo(View playerView, NetImageView coverImg, String videoUrl) {
        if (playerView instanceof ExoPlayerGLSurfaceView) {
            ExoPlayerGLSurfaceView sufView = (ExoPlayerGLSurfaceView) playerView;
            sufView.setOnCreateCallback(() -> {
                ((ExoPlayerGLSurfaceView) playerView).setSource(Uri.parse(videoUrl), () -> {
                    if (blurEnabled) {
                        ((ExoPlayerGLSurfaceView) playerView).setFilterWithConfig("#unpack @blur lerp 0.5");
                    }
                    if (playerView != null) {
                        playerView.post(() -> {
                            if (coverImg != null) {
                                coverImg.setVisibility(View.GONE);
                            }
                        });
                    }
                }, null);
            });
            sufView.onResume();
        } else if (playerView instanceof VideoView) {
            VideoView videoView = (VideoView) playerView;

            videoView.setOnPreparedListener(() -> {
                if (coverImg != null) {
                    coverImg.setVisibility(View.GONE);
                }
                if (playerView != null) {
                    ((VideoView) playerView).start();
                }
            });
            // Setting the path starts preparation, which later fires the listener set above.
            videoView.setVideoPath(videoUrl);
        }
    }

    /**
     * The blurEnabled parameter hides the field here, but setupVideo still reads the field for the
     * filter. A new player is inserted at index 0 only when the container holds exactly one child
     * after any old player of the same kind is removed. If the first child is a player of the
     * other kind, two children remain and null is returned. At index 0 the player is drawn beneath
     * the container's other child.
     */
    public final View createVideoView(FrameLayout videoContainer, boolean blurEnabled, String videoUrl, NetImageView coverImg) {
        if (videoContainer == null || coverImg == null || TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        View result = null;
        try {
            if (blurEnabled) {
                if (videoContainer.getChildCount() == 2) {
                    View child = videoContainer.getChildAt(0);
                    if (child instanceof ExoPlayerGLSurfaceView) {
                        videoContainer.removeView(child);
                    }
                }
                if (videoContainer.getChildCount() == 1) {
                    result = LayoutInflater.from(mActivity).inflate(R.layout.layout_play_video_view, null);
                    videoContainer.addView(result, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    if (result instanceof ExoPlayerGLSurfaceView) {
                        ((ExoPlayerGLSurfaceView) result).setZOrderOnTop(false);
                        ((ExoPlayerGLSurfaceView) result).setZOrderMediaOverlay(false);
                        ((ExoPlayerGLSurfaceView) result).setFitFullView(true);
                        setupVideo(result, coverImg, videoUrl);
                    }
                }
            } else {
                if (videoContainer.getChildCount() == 2) {
                    View child = videoContainer.getChildAt(0);
                    if (child instanceof VideoView) {
                        videoContainer.removeView(child);
                    }
                }
                if (videoContainer.getChildCount() == 1) {
                    result = LayoutInflater.from(mActivity).inflate(R.layout.layout_play_exo_video_view, null);
                    videoContainer.addView(result, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    if (result instanceof VideoView) {
                        ((VideoView) result).setRepeatMode(2);
                        ((VideoView) result).setVolume(0f);
                        setupVideo(result, coverImg, videoUrl);
                    }
                }
            }
        } catch (Exception ex) {
           // On failure the method returns whatever result held at that point, which can be a view
           // already added to the container.
           Logger.log(TAG, "");
        }
        return result;
    }

    public void loadImage(final ImageView imageView, String url, boolean blurEnabled) {
        if (imageView == null) {
            return;
        }
        // The target size comes from the view's own dimensions and is used both to pick the
        // thumbnail URL by width and to resize the decoded bitmap.
        final int resizeWidth = NetImageView.viewWidth(imageView);
        final int resizeHeight = NetImageView.viewHeight(imageView);
        if (blurEnabled) {
            // The blurred branch differs from the other only by the BlurTransform applied to the
            // bitmap before it is shown.
            Glide.with(imageView).asBitmap().load(NetImageView.thumbUrl(url, resizeWidth)).override(resizeWidth, resizeHeight).apply(RequestOptions.bitmapTransform(new BlurTransform(25, 3, true)))
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource(@Nullable Bitmap resource) {
                            // Only a non-null bitmap is passed on to the base target to set on the
                            // ImageView.
                            if (resource != null) {
                                super.setResource(resource);
                            }
                        }
                    });
        } else {
            Glide.with(imageView).asBitmap().load(NetImageView.thumbUrl(url, resizeWidth)).
                    override(resizeWidth, resizeHeight).into(new BitmapImageViewTarget(imageView) {
                @Override
                public void setResource(@Nullable Bitmap resource) {
                    if (resource != null) {
                        super.setResource(resource);
                    }
                }
            });
        }
    }
}
