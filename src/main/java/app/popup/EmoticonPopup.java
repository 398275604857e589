/*
 * Plays an animated emoticon in a small square popup over an anchor view, choosing GIF, Lottie or
 * SVGA playback from the item's ani_type. show checks the item and context, hides every animation
 * view, starts loading the static icon, then hands off to one play method. Lottie and SVGA decode
 * asynchronously and show the window only once decoding succeeds, while GIF shows at once. When
 * SVGA playback finishes, flashSpecIcon briefly reveals the icon if spec_icon_urls is non-empty,
 * then dismisses. Load or play failures dismiss the popup, and dismiss is skipped once the context
 * is no longer alive.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.ui.binding.EmotionSeatBinding;
import app.util2.AppUtils;
import app.util2.DensityUtils;
import app.log.Logger;

import cn.lannenia.common.bean.EmoticonBean;

import com.airbnb.lottie.LottieCompositionFactory;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

public class EmoticonPopup extends PopupWindow {

    public Context context;
    public EmotionSeatBinding binding;
    /**
     * size is the 40dp side of the square window; padding (7.5dp) shifts the window inward from
     * the anchor's top-left corner.
     */
    public int size, padding;

    /**
     * Created on the first SVGA play and reused for later ones.
     */
    public SVGAParser svgaParser;

    public EmoticonPopup(Context context) {
        super(context);

        this.context = context;

        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        padding = DensityUtils.dp2px(context, 7.5f);
        size = DensityUtils.dp2px(context, 40);
        setWidth(size);
        setHeight(size);

        binding = EmotionSeatBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
    }

    public final void playLottie(View parent, EmoticonBean item) {
        // The listener runs once the composition has loaded; a null composition dismisses without
        // ever showing the window.
        LottieCompositionFactory.fromUrl(context, item.ani_url).addListener(composition -> {
            try {
                if (null == composition) {
                    dismiss();
                } else {
                    showAtAnchor(parent);
                    binding.emotion.lottieView.setVisibility(View.VISIBLE);
                    binding.emotion.lottieView.setComposition(composition);
                    binding.emotion.lottieView.playAnimation();
                    binding.emotion.lottieView.addAnimatorListener(new EmoticonLottieListener(this));
                }
            } catch (Exception e) {
                Logger.logError(e.getMessage());
                dismiss();
            }
        });
    }

    public final void playSvga(View parent, EmoticonBean item) {
        try {
            if (null == svgaParser) {
                svgaParser = new SVGAParser(context);
            }
            // AnimListener carries the popup, anchor and item into the parse callbacks; a
            // malformed URL throws here and lands in the catch.
            svgaParser.decodeFromURL(new URL(item.ani_url), new AnimListener(this, parent,item), null);
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            dismiss();
        }
    }

    public final void playGif(View parent, EmoticonBean item) {
        showAtAnchor(parent);
        binding.emotion.gifImage.setVisibility(View.VISIBLE);
        // Passes dismiss as the callback given to the GIF view's looped load.
        binding.emotion.gifImage.loadGifLooped(item.ani_url, 1, this::dismiss);
    }

    public void show(View parent, EmoticonBean item) {
        try {
            // A missing item or animation URL leaves nothing to play, so the popup is dismissed.
            if (null == item || TextUtils.isEmpty(item.ani_url)) {
                dismiss();
                return;
            }

            if (!AppUtils.isContextAlive(context)) {
                dismiss();
                return;
            }

            // measure(0, 0) measures the content with an unspecified spec before the window is
            // placed.
            binding.getRoot().measure(0, 0);
            // The same binding is reused across shows, so every animation view is reset to hidden
            // and only the chosen type's view is made visible again.
            binding.emotion.lottieView.setVisibility(View.GONE);
            binding.emotion.svgaView.setVisibility(View.GONE);
            binding.emotion.gifImage.setVisibility(View.GONE);

            binding.emotion.iconImage.setVisibility(View.GONE);
            // The icon is loaded while hidden; flashSpecIcon reveals it after SVGA playback.
            binding.emotion.iconImage.load(item.icon_url);

            // An ani_type matching none of the three strings starts no playback and shows nothing.
            if (TextUtils.equals(item.ani_type, "GIF")) {
                playGif(parent, item);
            } else if (TextUtils.equals(item.ani_type, "LOTTIE")) {
                playLottie(parent, item);
            } else if (TextUtils.equals(item.ani_type, "SVGA")) {
                playSvga(parent, item);
            }
        } catch (Exception e) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (!AppUtils.isContextAlive(context)) {
            return;
        }

        super.dismiss();
    }

    /**
     * A static nested class that reaches the popup only through the static helpers getBinding,
     * showAnchorFor and flashSpecIconFor.
     */
    private static class AnimListener implements SVGAParser.ParseCompletion {
        private final EmoticonPopup popup;
        private final View view;
        private final EmoticonBean bean;

        public AnimListener(EmoticonPopup popup, View view, EmoticonBean bean) {
            this.popup = popup;
            this.view = view;
            this.bean = bean;
        }

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            // The window appears only here, after a successful decode; onError dismisses without
            // showing.
            showAnchorFor(popup, view);
            getBinding(popup).emotion.svgaView.setVisibility(View.VISIBLE);
            getBinding(popup).emotion.svgaView.setVideoItem(videoItem);
            getBinding(popup).emotion.svgaView.startAnimation();
            getBinding(popup).emotion.svgaView.setCallback(new VideoCallback(this));
        }

        @Override
        public void onError() {
            popup.dismiss();
        }

        private static class VideoCallback implements SVGACallback {
            private final AnimListener animListener;

            public VideoCallback(AnimListener animListener) {
                this.animListener = animListener;
            }

            @Override public void onPause() { }

            // Playback finished
            @Override
            public void onFinished() {
                // Uses the item captured when parsing began.
                flashSpecIconFor(animListener.popup, animListener.bean);
            }

            @Override public void onRepeat() { }
            @Override public void onStep(int frame, double percentage) { }
        }
    }

    public static void flashSpecIconFor(EmoticonPopup popup, EmoticonBean item) {
        popup.flashSpecIcon(item);
    }

    public final void flashSpecIcon(EmoticonBean item) {
        // The item must be non-null. Null or empty spec_icon_urls dismisses at once; otherwise the
        // icon shows for 1000ms, is hidden again, and the popup is dismissed.
        if (null == item.spec_icon_urls || item.spec_icon_urls.isEmpty()) {
            dismiss();
        } else {
            binding.emotion.iconImage.setVisibility(View.VISIBLE);
            binding.emotion.iconImage.postDelayed(() -> {
                binding.emotion.iconImage.setVisibility(View.GONE);
                dismiss();
            }, 1000);
        }
    }

    public static EmotionSeatBinding getBinding(EmoticonPopup popup) {
        return popup.binding;
    }

    public static void showAnchorFor(EmoticonPopup popup, View view) {
        popup.showAtAnchor(view);
    }

    /**
     * A null anchor returns without showing the window.
     */
    public final void showAtAnchor(View parent) {
        if (null == parent) {
            return;
        }

        // Stops any running Lottie or SVGA animation before the window is placed again.
        binding.emotion.lottieView.cancelAnimation();
        binding.emotion.svgaView.stopAnimation();

        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        // NO_GRAVITY treats the offsets as screen coordinates; an anchor at (100, 400) with 20px
        // padding puts the window at (120, 420).
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + padding, location[1] + padding);
    }

}
