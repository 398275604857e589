/*
 * Wraps Glide behind a set of image-loading entry points on a rounded image view. The higher-level
 * entry points return early when the context is no longer alive, resolve a target size with
 * viewWidth/viewHeight, and pass it to one of the final loaders that build the Glide request. When
 * the resolved width equals the screenWidth captured at construction, the load is posted so the
 * size is read again later. Most loaders pass the URL through thumbUrl, which snaps the width with
 * snapWidth. Looped GIFs reach into Glide internals by reflection to time a completion callback.
 */
package cn.lannenia.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util2.DensityUtils;
import app.util2.AppUtils;
import app.log.Logger;
import app.core.util.glide.ImageTransformation;

import cn.lannenia.common.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 统一图片加载，对外暴露简化接口，内部使用 Glide 实现。
 */
public class NetImageView extends RoundedImageView {

    /**
     * Thumbnail width buckets in pixels, read by index in snapWidth. The breakpoints between
     * buckets are hard-coded there, so the array must keep at least ten entries. Editing a value
     * changes the output width but not where each bucket starts.
     */
    public static int[] widthSteps = { 110, 160, 210, 240, 320, 480, 640, 720, 1200, 1440 };

    /**
     * load callback
     * <li>ready</li>
     * <li>failed</li>
     */
    public interface LoadCallback {
        /**
         * Called from the bitmap request listener when Glide reports a ready resource. Because the
         * listener returns false, the view target still receives the image afterwards.
         */
        void onLoadSuccess();

        /**
         * Called when the request fails. The error drawable is still applied, because the listener
         * returns false.
         */
        void onLoadFailed();
    }

    /**
     * onComplete callback
     * <li>complete</li>
     */
    public interface GifPlayCallback {
        /**
         * Fired from a delayed post after the estimated total play time, or at once if frame
         * timings can't be read. It is not fired when the GIF itself fails to load.
         */
        void onComplete();
    }

    /**
     * Tag passed to Logger.error by the sized loaders. Every constructor sets it to the simple
     * class name.
     */
    public String logTag;

    /**
     * Screen width read once at construction. The auto-sizing entry points compare the view's
     * resolved width with it to decide whether to defer the load with post().
     */
    public int screenWidth;

    /**
     * All three constructors set the same two fields after the superclass init. A new constructor
     * that skipped this would leave screenWidth at 0, so every resolved width would differ from it
     * and no load would ever be deferred.
     */
    public NetImageView(Context context) {
        super(context);
        screenWidth = DensityUtils.getScreenWidth(getContext());
        logTag = NetImageView.class.getSimpleName();
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = DensityUtils.getScreenWidth(getContext());
        logTag = NetImageView.class.getSimpleName();
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = DensityUtils.getScreenWidth(getContext());
        logTag = NetImageView.class.getSimpleName();
    }

    /**
     * 加载网络 gif
     */
    public void loadGif(String uri, int placeholderId) {
        // Returns without starting any Glide request when AppUtils.isContextAlive reports false.
        if (!AppUtils.isContextAlive(getContext())) {
            return;
        }
        // RESOURCE caches the decoded result on disk rather than the source data. The same
        // drawable id serves as both placeholder and error image.
        Glide.with(this).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .load(uri).error(placeholderId).placeholder(placeholderId).into(this);
    }

    /**
     * 加载网络 gif 并按指定次数播放，播放结束后通过回调 callback 通知
     */
    public void loadGifLooped(String uri, int loopCount, final GifPlayCallback callback) {
        if (!AppUtils.isContextAlive(getContext())) {
            return;
        }

        // This listener drives the completion timer. onLoadFailed returns false, so Glide's normal
        // failure handling runs and the callback is never called.
        RequestListener<GifDrawable> listener = new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    //反射相关Field 和 Class，反射使用的是Glide底层实现
                    Field field = GifDrawable.class.getDeclaredField("state");
                    field.setAccessible(true);
                    Field gifStateClzField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                    gifStateClzField.setAccessible(true);
                    Field gifFrameLoaderClzField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                    gifFrameLoaderClzField.setAccessible(true);
                    Class<?> gifDecoderClz = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                    // Chains the three field reads from the resource down to the decoder. If any
                    // of those fields is absent, the lookup throws and control lands in the catch.
                    Object gifDecoder = gifFrameLoaderClzField.get(gifStateClzField.get(field.get(resource)));
                    // 获取每一帧的时间（单位为毫秒）
                    Method getDelay = gifDecoderClz.getDeclaredMethod("getDelay", int.class);
                    getDelay.setAccessible(true);
                    //设置循环次数
                    resource.setLoopCount(loopCount);
                    int totalDuration = 0;  //总时长 毫秒值
                    int frameCount = resource.getFrameCount();
                    // Sums getDelay(i) over all frames to get one pass in milliseconds. For
                    // example, 10 frames at 100 ms each give 1000.
                    for (int i = 0; i < frameCount; i++) {
                        int duration = (int) getDelay.invoke(gifDecoder, i);
                        totalDuration += duration;
                    }
                    //根据时长来计算播放多长时间
                    postDelayed(() -> {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }, totalDuration * Math.max(loopCount, 1));
                } catch (Exception e) {
                    // Any reflection or invoke failure is logged, and completion is reported right
                    // away.
                    Logger.error(e.getMessage());
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
                // Returning false lets Glide set the drawable on this view as usual.
                return false;
            }
        };

        Glide.with(this).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .load(uri).listener(listener).into(this);
    }

    /**
     * 取消当前图片加载并清除图片
     */
    public void clearImage() {
        // Cancels any pending request for this view and clears what Glide put on it.
        Glide.with(this).clear(this);
    }

    /**
     * clear, load, loadAvatar and loadWithPlaceholder only forward to other loaders. loadAvatar
     * behaves exactly like load(uri, placeholderId).
     */
    public void clear() {
        clearImage();
    }

    public void load(String uri) {
        loadDefault(uri);
    }

    public void load(String uri, int placeholderId) {
        loadImage(uri, placeholderId);
    }

    public void loadAvatar(String uri, int placeholderId) {
        loadImage(uri, placeholderId);
    }

    public void loadWithPlaceholder(String uri, int placeholderId) {
        loadPlaceholder(uri, placeholderId);
    }

    /**
     * load image from uri (url).
     */
    public void loadImage(String uri, int placeholderId) {
        // Passing a null callback lets loadWithCallback defer the load when the size looks
        // unresolved.
        loadWithCallback(uri, placeholderId, null);
    }

    /**
     * 加载图片，支持加载回调
     * @param uri 使用bitmap加载，完成后通过回调通知
     */
    public void loadWithCallback(String uri, int placeholderId, final LoadCallback callback) {
        if (!AppUtils.isContextAlive(getContext())) {
            return;
        }

        // Before layout, these values may come from layout params, max size or the display
        // fallback rather than measurement.
        final int dimenWidth = viewWidth(this);
        final int dimenHeight = viewHeight(this);

        // A non-null callback always loads at once with the current size, even when the width
        // equals screenWidth.
        if (null != callback) {
            loadBitmapCallback(uri, placeholderId, callback, dimenWidth, dimenHeight);
        } else if (dimenWidth != screenWidth) {
            loadBitmapCallback(uri, placeholderId, null, dimenWidth, dimenHeight);
        } else {
            // Otherwise the width may be the display fallback, so the load runs from post() and
            // reads the size again, by which time the view may have been measured.
            post(new Runnable() {
                @Override
                public void run() {
                    int width = viewWidth(NetImageView.this);
                    int height = viewHeight(NetImageView.this);
                    loadSizedBitmapCallback(NetImageView.this, uri, placeholderId, null, width, height);
                }
            });
        }
    }

    /**
     * Static forwarders used by the posted runnables; each one calls the matching instance loader
     * on imageView.
     */
    public static void loadSizedBitmapCallback(NetImageView imageView, String uri, int placeholderId, LoadCallback callback, int width, int height) {
        imageView.loadBitmapCallback(uri, placeholderId, callback, width, height);
    }

    public static void loadSizedWithCallback(NetImageView imageView, String uri, int placeholderId, LoadCallback callback, int width, int height) {
        imageView.loadBitmapWithCallback(uri, placeholderId, callback, width, height);
    }

    /**
     * 加载图片，支持加载回调
     */
    public void loadWithCallbackAuto(String uri, int placeholderId, final LoadCallback callback) {
        // Follows the same sizing rules as loadWithCallback but ends in loadBitmapWithCallback.
        // That loader targets this view directly, so a negative placeholderId gets no special
        // handling.
        if (!AppUtils.isContextAlive(getContext())) {
            return;
        }

        final int dimenWidth = viewWidth(this);
        final int dimenHeight = viewHeight(this);

        if (null != callback) {
            loadBitmapWithCallback(uri, placeholderId, callback, dimenWidth, dimenHeight);
        } else if (dimenWidth != screenWidth) {
            loadBitmapWithCallback(uri, placeholderId, null, dimenWidth, dimenHeight);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    int width = viewWidth(NetImageView.this);
                    int height = viewHeight(NetImageView.this);
                    loadSizedWithCallback(NetImageView.this, uri, placeholderId, null, width, height);
                }
            });
        }
    }

    /**
     * 按 ImageView 大小加载图片
     * @param uri 表示图片的地址
     * @param placeholderId 占位图片
     */
    public void loadAdaptive(String uri, int placeholderId) {
        if (!AppUtils.isContextAlive(getContext())) {
            return;
        }

        // This path goes through loadRoundedCorners, which loads the raw uri without thumbUrl and
        // without any transform.
        final int dimenWidth = viewWidth(this);
        final int dimenHeight = viewHeight(this);

        if (dimenWidth != screenWidth) {
            loadRoundedCorners(uri, placeholderId, dimenWidth, dimenHeight);
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                int width = viewWidth(NetImageView.this);
                int height = viewHeight(NetImageView.this);
                loadSized(NetImageView.this, uri, placeholderId, width, height);
            }
        });
    }

    /**
     * 加载圆形图片，不使用占位图片
     * @param uri 表示图片的地址
     */
    public void loadSimple(String uri) {
        // Passes 0 as both the placeholder and the error id. The load goes through
        // loadWithSizeAuto, so the result is circle-cropped.
        loadSquare(uri, 0);
    }

    /**
     * 加载图片，使用默认占位图片
     * @param uri 表示图片的地址
     */
    public void loadDefault(String uri) {
        // Uses the blank drawable as placeholder and error image, through the callback-free path.
        loadImage(uri, R.drawable.blank);
    }

    /**
     * 加载圆形图片，占位图片与出错图片相同
     * @param uri 表示图片的地址
     * @param placeholderId 占位图片
     */
    public void loadSquare(String uri, int placeholderId) {
        // Uses the same id for placeholder and error, and ends in loadBitmapCircle.
        loadWithSizeAuto(uri, placeholderId, placeholderId);
    }

    /**
     * 加载缩略图
     * <li>图片应用圆角样式</li>
     * <li>设置图片圆角半径 @borderDp</li>
     */
    public void loadWithSize(String uri, int borderDp, int placeholderId) {
        if (!AppUtils.isContextAlive(getContext())) {
            return;
        }

        final int dimenWidth = viewWidth(this);
        final int dimenHeight = viewHeight(this);

        // borderDp reaches RoundedCorners unchanged, as its radius value.
        if (dimenWidth != screenWidth) {
            loadBitmapRounded(uri, borderDp, placeholderId, dimenWidth, dimenHeight);
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                int width = viewWidth(NetImageView.this);
                int height = viewHeight(NetImageView.this);
                loadRoundedSized(NetImageView.this, uri, borderDp, placeholderId, width, height);
            }
        });
    }

    /**
     * 加载缩略图。circle crop 样式
     * <li>image fit to image view size</li>
     * @param uri 表示图片的地址
     * @param placeholderId 占位图片
     */
    public void loadWithSizeAuto(String uri, int placeholderId, int errorId) {
        if (!AppUtils.isContextAlive(getContext())) {
            return;
        }

        final int dimenWidth = viewWidth(this);
        final int dimenHeight = viewHeight(this);

        // Circle-crop branch. errorId is kept separate from placeholderId all the way down to
        // loadBitmapCircle.
        if (dimenWidth != screenWidth) {
            loadBitmapCircle(uri, placeholderId, errorId, dimenWidth, dimenHeight);
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                int width = viewWidth(NetImageView.this);
                int height = viewHeight(NetImageView.this);
                loadCroppedSized(NetImageView.this, uri, placeholderId, errorId, width, height);
            }
        });
    }

    /**
     * Loads a drawable resource id instead of a URL, centre-cropped to the resolved size, using
     * the same defer-on-screen-width rule.
     */
    public void loadResourceAuto(int resId, int placeholderId) {
        if (!AppUtils.isContextAlive(getContext())) {
            return;
        }

        final int dimenWidth = viewWidth(this);
        final int dimenHeight = viewHeight(this);

        if (dimenWidth != screenWidth) {
            loadResource(resId, placeholderId, dimenWidth, dimenHeight);
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                int width = viewWidth(NetImageView.this);
                int height = viewHeight(NetImageView.this);
                loadResourceSized(NetImageView.this, resId, placeholderId, width, height);
            }
        });
    }

    /**
     * 加载缩略图，并应用自定义的 bitmap 变换。
     * <li>image fill to image view, scale image</li>
     * @param uri 表示图片的地址
     * @param placeholderId 占位图片
     */
    public void loadWithDimensions(String uri, int placeholderId, int borderRadius, int redWhiteBand) {
        if (!AppUtils.isContextAlive(getContext())) {
            return;
        }

        final int dimenWidth = viewWidth(this);
        final int dimenHeight = viewHeight(this);

        if (dimenWidth != screenWidth) {
            loadTransformed(uri, placeholderId, borderRadius, redWhiteBand, dimenWidth, dimenHeight);
            return;
        }

        // Values captured by the Runnable below.
        final int finalBorderRadius = borderRadius;
        final int finalRedWhiteBand = redWhiteBand;
        post(new Runnable() {
            @Override
            public void run() {
                int width = viewWidth(NetImageView.this);
                int height = viewHeight(NetImageView.this);
                loadTransformedSized(NetImageView.this, uri, placeholderId, finalBorderRadius, finalRedWhiteBand, width, height);
            }
        });
    }

    /**
     * 加载缩略图，使用默认的 bitmap 变换
     * @param uri 表示图片的地址
     * @param placeholderId 占位图片
     */
    public void loadPlaceholder(String uri, int placeholderId) {
        // A zero radius makes loadTransformed use the no-argument ImageTransformation, so the band
        // value has no effect.
        loadWithDimensions(uri, placeholderId, 0, 0);
    }

    /**
     * 加载自定义对象图片，例如自定义的 File 对象，Uri 对象等
     * <li>按原始大小加载</li>
     * @param modelObject 表示图片的信息
     * @param placeholderId 占位图片
     */
    public void loadObject(Object modelObject, int placeholderId) {
        if (!AppUtils.isContextAlive(getContext())) {
            return;
        }

        // SIZE_ORIGINAL on both axes stops Glide from downsampling to the view's size, and
        // dontAnimate drops the default transition. The model can be anything Glide accepts, such
        // as a File or Uri.
        Glide.with(this).load(modelObject).error(placeholderId).placeholder(placeholderId)
                .dontAnimate().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(this);
    }

    public static String thumbUrl(String uri, int width) {
        // A null or empty uri gives an empty string. Only URLs containing the literal host
        // substring get the thumbnail query; for example, width 300 snaps to 320 and appends
        // ?iopcmd=thumbnail&type=4&width=320. Any other uri is returned unchanged.
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        int intWidth = snapWidth(width);
        if (uri.contains("img.photos.example")) {
            return uri + "?iopcmd=thumbnail&type=4&width=" + intWidth;
        }
        return uri;
    }

    /**
     * 将宽度对齐到最接近的缩略图宽度档位
     */
    public static int snapWidth(int width) {
        // Starts from the largest step, so anything above 1320 maps to 1440. Each threshold picks
        // one bucket: 200 gives 210, 1000 gives 1200, and 0 or negative gives 110. Thresholds fall
        // between neighbouring steps, so a width can round down, as 170 does to 160.
        int snapedWidth = widthSteps[widthSteps.length - 1];
        if (width <= 135) {
            snapedWidth = widthSteps[0];
        } else if (width <= 185) {
            snapedWidth = widthSteps[1];
        } else if (width <= 225) {
            snapedWidth = widthSteps[2];
        } else if (width <= 280) {
            snapedWidth = widthSteps[3];
        } else if (width <= 400) {
            snapedWidth = widthSteps[4];
        } else if (width <= 560) {
            snapedWidth = widthSteps[5];
        } else if (width <= 680) {
            snapedWidth = widthSteps[6];
        } else if (width <= 960) {
            snapedWidth = widthSteps[7];
        } else if (width <= 1320) {
            snapedWidth = widthSteps[8];
        }
        return snapedWidth;
    }

    /**
     * 加载图片，带占位图片，支持回调；占位图片 id 为负数时不设置空图片
     * @param uri 使用bitmap加载，完成后通过回调通知
     */
    public final void loadBitmapCallback(String uri, final int placeholderId, final LoadCallback callback,
                                    int width, int height) {
        // The requested width drives both the thumbnail query and the override, so the decoded
        // bitmap follows the view's resolved size.
        try {
            Glide.with(this)
                    .asBitmap()
                    .load(thumbUrl(uri, width))
                    .error(placeholderId)
                    .placeholder(placeholderId)
                    .override(width, height)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (null != callback) {
                                callback.onLoadSuccess();
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (null != callback) {
                                callback.onLoadFailed();
                            }
                            return false;
                        }
                    })
                    .into(new BitmapImageViewTarget(this) {
                        @Override
                        public void setDrawable(Drawable drawable) {
                            // With a negative placeholderId, a null drawable arriving here is
                            // ignored and the current image stays. Any non-negative id lets every
                            // call through, nulls included.
                            if (drawable != null || placeholderId >= 0) {
                                super.setDrawable(drawable);
                            }
                        }

                        @Override
                        public void setResource(Bitmap resource) {
                            // Same rule for the loaded bitmap: a null resource is skipped only
                            // when placeholderId is negative.
                            if (resource != null || placeholderId >= 0) {
                                super.setResource(resource);
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors while building the request are logged with logTag and swallowed, and the
            // callback is not invoked for them.
            Logger.error(logTag, e.getMessage());
        }
    }

    /**
     * 加载图片，带占位图片，支持回调
     * @param uri 使用bitmap加载，完成后通过回调通知
     */
    public final void loadBitmapWithCallback(String uri, final int placeholderId, final LoadCallback callback,
                                        int width, int height) {
        try {
            // Builds the same request as loadBitmapCallback but targets this view directly, so
            // null drawables always reach the view.
            Glide.with(this)
                    .asBitmap()
                    .load(thumbUrl(uri, width))
                    .error(placeholderId)
                    .placeholder(placeholderId)
                    .override(width, height)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (null != callback) {
                                callback.onLoadSuccess();
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (null != callback) {
                                callback.onLoadFailed();
                            }
                            return false;
                        }
                    })
                    .into(this);
        } catch (Exception e) {
            Logger.error(logTag, e.getMessage());
        }
    }

    /**
     * 按指定大小加载图片
     */
    public final void loadRoundedCorners(String uri, int placeholderId, int width, int height) {
        try {
            // Loads the uri as given, without thumbUrl. It is sized by override only, and no
            // transformation is applied here.
            Glide.with(this).asBitmap().load(uri).error(placeholderId).placeholder(placeholderId)
                    .override(width, height).into(this);
        } catch (Exception e) {
            Logger.error(logTag, e.getMessage());
        }
    }

    /**
     * view static width.
     */
    public static int viewWidth(View view) {
        // Fallback order is measured width, then a positive layout-params width, then ImageView's
        // max width, then the display width. MATCH_PARENT and WRAP_CONTENT are negative constants,
        // so they fall through. For example, an unmeasured view with a layout width of 200 px
        // returns 200.
        int viewWidth = view.getMeasuredWidth();
        if (viewWidth > 0) {
            return viewWidth;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (null != params && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewWidth = view.getMeasuredWidth();
        }
        if (viewWidth <= 0 && null != params) {
            viewWidth = params.width;
        }
        if (viewWidth <= 0) {
            // readIntField returns 0 for views that are not ImageViews and for an unbounded
            // maximum, which lets the display fallback apply.
            viewWidth = readIntField(view, "mMaxWidth");
        }
        if (viewWidth <= 0) {
            // The last resort is the full display width. Because it can match screenWidth, callers
            // treat that width as unresolved and retry after post().
            viewWidth = view.getResources().getDisplayMetrics().widthPixels;
        }
        return viewWidth;
    }

    /**
     * view static height.
     */
    public static int viewHeight(View view) {
        // Mirrors viewWidth for height, with mMaxHeight and heightPixels as the last two
        // fallbacks. Only width is compared with screenWidth, so height never triggers deferral.
        int viewHeight = view.getMeasuredHeight();
        if (viewHeight > 0) {
            return viewHeight;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (null != params && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = view.getMeasuredHeight();
        }
        if (viewHeight <= 0 && null != params) {
            viewHeight = params.height;
        }
        if (viewHeight <= 0) {
            viewHeight = readIntField(view, "mMaxHeight");
        }
        if (viewHeight <= 0) {
            viewHeight = view.getResources().getDisplayMetrics().heightPixels;
        }

        return viewHeight;
    }

    /**
     * Invalidates after each state change so the view redraws with its new drawable state.
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    public static void loadResourceSized(NetImageView imageView, int resId, int placeholderId, int width, int height) {
        imageView.loadResource(resId, placeholderId, width, height);
    }

    /**
     * Reads a private int field declared on ImageView by name, using reflection. Only values
     * strictly between 0 and Integer.MAX_VALUE are returned. Any other value, a missing field or a
     * non-ImageView object yields 0; exceptions print a stack trace first.
     */
    public static int readIntField(Object view, String fieldName) {
        int fieldValue = 0;

        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int tempValue = (int) field.get(view);
            if (tempValue > 0 && tempValue < Integer.MAX_VALUE) {
                fieldValue = tempValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fieldValue;
    }

    /**
     * Static forwarders for the posted runnables, each delegating to the instance method with the
     * same arguments.
     */
    public static void loadSized(NetImageView imageView, String uri, int placeholderId, int width, int height) {
        imageView.loadRoundedCorners(uri, placeholderId, width, height);
    }

    public static void loadRoundedSized(NetImageView imageView, String uri, int borderDp, int placeholderId, int width, int height) {
        imageView.loadBitmapRounded(uri, borderDp, placeholderId, width, height);
    }

    public static void loadCroppedSized(NetImageView imageView, String uri, int placeholderId, int errorId, int width, int height) {
        imageView.loadBitmapCircle(uri, placeholderId, errorId, width, height);
    }

    public static void loadTransformedSized(NetImageView imageView, String uri, int placeholderId, int borderRadius, int redWhiteBand, int width, int height) {
        imageView.loadTransformed(uri, placeholderId, borderRadius, redWhiteBand, width, height);
    }

    /**
     * 加载圆角图像
     */
    public final void loadBitmapRounded(String uri, int dp, final int placeholderId, int width, int height) {
        try {
            // optionalTransform applies RoundedCorners only to resource types Glide knows how to
            // transform, rather than failing on others.
            Glide.with(this).asBitmap().load(thumbUrl(uri, width)).dontAnimate()
                    .override(width, height).placeholder(placeholderId).error(placeholderId)
                    .optionalTransform(new RoundedCorners(dp)).into(this);
        } catch (Exception e) {
            Logger.error(logTag, e.getMessage());
        }
    }

    public final void loadResource(int resId, int placeholderId, int width, int height) {
        try {
            // centerCrop fills the override size and trims whatever overflows it.
            Glide.with(this).asDrawable().load(resId).error(placeholderId).placeholder(placeholderId).
                    centerCrop().override(width, height).into(this);
        } catch (Exception e) {
            Logger.error(logTag, e.getMessage());
        }
    }

    /**
     * 加载圆形图像
     */
    public final void loadBitmapCircle(String uri, int placeholderId, int errorId, int width, int height) {
            try {
            // Uses separate error and placeholder ids. CircleCrop crops the thumbnail to a circle
            // within the override size.
            Glide.with(this).asBitmap().dontAnimate().error(errorId).placeholder(placeholderId)
                    .load(thumbUrl(uri, width)).transform(new CircleCrop()).override(width, height)
                    .into(new BitmapImageViewTarget(this) {
                        @Override
                        public void setResource(Bitmap resource) {
                            super.setResource(resource);
                        }
                    });
        } catch (Exception e) {
            Logger.error(logTag, e.getMessage());
        }
    }

    /**
     * 加载缩略图并应用自定义的 bitmap 变换
     */
    public final void loadTransformed(String uri, int placeholderId, int borderRadius,
                                 int redWhiteBand, int width, int height) {
        try {
            ImageTransformation myOptions;
            // A positive borderRadius uses the two-argument ImageTransformation with redWhiteBand.
            // Zero or negative falls back to the no-argument form and ignores redWhiteBand.
            if (borderRadius > 0) {
                myOptions = new ImageTransformation(borderRadius, redWhiteBand);
            } else {
                myOptions = new ImageTransformation();
            }

            Glide.with(this).asBitmap().load(thumbUrl(uri, width))
                    .dontAnimate().override(width, height)
                    .placeholder(placeholderId).error(placeholderId)
                    .apply(RequestOptions.bitmapTransform(myOptions))
                    .into(this);
        } catch (Exception e) {
            // Failures while building the request are logged with logTag and otherwise ignored, so
            // no placeholder or error image is guaranteed in that case.
            Logger.error(logTag, e.getMessage());
        }
    }

}
