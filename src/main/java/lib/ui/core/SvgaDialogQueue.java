/*
 * Beans enter an ArrayDeque through add, and playNext polls one and decodes its SVGA from the url.
 * On success it shows the full-screen dialog, creating it the first time, and starts the
 * animation. When the animation ends, the player calls onFinished, which polls the next bean; a
 * decode error or a malformed url also moves on. The playing flag marks a running chain, so add
 * starts playNext only when idle, and release clears it so that late decode results are dropped.
 */
package lib.ui.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import app.ui.binding.SvgaFullBinding;

import cn.lannenia.common.bean.SVGADialogBean;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.ArrayDeque;

/**
 * Full-screen SVGA effects (gifts, entrances) played one after another: each added effect waits
 * until the one before it has finished; an effect that fails to load is skipped. The dialog closes
 * when the queue is empty.
 */
public class SvgaDialogQueue implements SVGACallback {
    private final Context context;
    private final ArrayDeque<SVGADialogBean> queue = new ArrayDeque<>();
    private Dialog dialog;
    private SvgaFullBinding binding;
    private boolean playing;

    public SvgaDialogQueue(Context context) {
        this.context = context;
    }

    public void add(SVGADialogBean bean) {
        // Beans with a null or empty url are never queued.
        if (bean == null || bean.svga_url == null || bean.svga_url.isEmpty()) return;
        queue.add(bean);
        // While one effect is playing, a new one just waits; the running chain reaches it through
        // onFinished.
        if (!playing) playNext();
    }

    private void playNext() {
        final SVGADialogBean bean = queue.poll();
        // An empty queue ends the chain. The flag drops so the next add restarts it, and the
        // dialog is dismissed but kept for reuse.
        if (bean == null) {
            playing = false;
            if (dialog != null) dialog.dismiss();
            return;
        }
        playing = true;
        try {
            // The decode completes later through the callback; a malformed url throws at new URL
            // and lands in the catch.
            new SVGAParser(context).decodeFromURL(new URL(bean.svga_url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // release may have run during the decode; in that case the result is dropped
                    // and nothing is shown.
                    if (!playing) return;
                    show();
                    // Beans that adjust width are fitted whole inside the view; the others fill it
                    // and crop the overflow.
                    binding.flowSvga.setScaleType(bean.isAniAdjustWidth() ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
                    binding.flowSvga.setVideoItem(videoItem);
                    binding.flowSvga.startAnimation();
                }

                @Override
                public void onError() {
                    // The effect that failed to load is skipped and the next one is tried.
                    if (playing) playNext();
                }
            });
        } catch (Exception e) {
            // An unparsable url is skipped the same way as a failed decode.
            playNext();
        }
    }

    private void show() {
        // The binding and dialog are built once and reused for every effect until release drops
        // the dialog.
        if (dialog == null) {
            binding = SvgaFullBinding.inflate(android.view.LayoutInflater.from(context));
            // The player reports to this queue, which is how onFinished chains the next effect.
            binding.flowSvga.setCallback(this);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(binding.getRoot());
            Window window = dialog.getWindow();
            if (window != null) {
                // The window is transparent and matches its parent, so the effect covers the whole
                // screen.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        if (!dialog.isShowing()) dialog.show();
    }

    /** Drops what is waiting and closes the effect on screen. */
    public void release() {
        queue.clear();
        playing = false;
        if (dialog != null) {
            dialog.dismiss();
            // Nulling the dialog makes the next show build a fresh dialog and binding.
            dialog = null;
        }
    }

    @Override
    public void onFinished() {
        // Called by the player when an animation ends; it plays the next queued effect or closes
        // the dialog.
        playNext();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
