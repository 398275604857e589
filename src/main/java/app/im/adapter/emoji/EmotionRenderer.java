/*
 * Draws an emoji message into a row that may be recycled. Every bind first resets and hides the
 * Lottie, SVGA and GIF players, then either plays the emoji's one-off animation or shows its
 * static icon. The animation runs only on the first bind of an attachment, because isFirst is
 * cleared before it starts, so later rebinds of the same message go straight to the icon. Each
 * animation path ends by hiding its player and revealing the icon, which is loaded up front. A
 * per-bind token kept as a view tag lets asynchronous loads tell whether the row now shows another
 * message.
 */
package app.im.adapter.emoji;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.log.Logger;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.airbnb.lottie.LottieCompositionFactory;

import java.net.URL;

public class EmotionRenderer {

    /**
     * The lottie, SVGA, GIF and icon views are used without null checks, while tv_user_name may be
     * absent from the layout.
     */
    public static void renderEmotion(Context context, DefaultViewHolder helper, ChatRoomEmojiAttachment bean) {
        // An attachment without emoji data leaves every view in the row untouched.
        if (bean.emoji == null) {
            return;
        }
        LottieAnimationView lottieView = helper.getView(R.id.emotion_lottie);
        SVGAImageView svgaView = helper.getView(R.id.emotion_svga);
        NetImageView gifView = helper.getView(R.id.emotion_gif);
        NetImageView iconView = helper.getView(R.id.emotion_iv);
        TextView userNickname = helper.getView(R.id.tv_user_name);
        // A recycled row may still show or be loading another message's animation: reset the
        // players, and let late callbacks compare this token to tell that they are stale.
        Object token = new Object();
        lottieView.setTag(R.id.emotion_lottie, token);
        lottieView.removeAllAnimatorListeners();
        lottieView.cancelAnimation();
        lottieView.setVisibility(View.GONE);
        svgaView.setCallback(null);
        svgaView.stopAnimation();
        svgaView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        // The static icon starts loading now but stays hidden, so it is ready when an animation
        // ends or fails.
        iconView.loadDefault(bean.emoji.icon_url);
        iconView.setVisibility(View.GONE);
        if (null != userNickname) {
            userNickname.setText(bean.nick);
        }
        // The animation plays only when the emoji lists special icon URLs and this attachment has
        // not been animated yet. Because isFirst is cleared here, scrolling back to the same
        // message shows just the icon. ani_type picks the player by exact, case-sensitive match.
        if (bean.emoji.spec_icon_urls != null && !bean.emoji.spec_icon_urls.isEmpty() && bean.isFirst) {
            bean.isFirst = false;
            // 加载动画
            if (TextUtils.equals(bean.emoji.ani_type, "GIF")) {
                gifView.setVisibility(View.VISIBLE);
                // Passes 1 and a lambda. The lambda returns early if a newer bind replaced the
                // token; otherwise it swaps the GIF for the icon.
                gifView.loadGifLooped(bean.emoji.ani_url, 1, () -> {
                    if (lottieView.getTag(R.id.emotion_lottie) != token) {
                        return;
                    }
                    gifView.setVisibility(View.GONE);
                    // 替换图标
                    iconView.setVisibility(View.VISIBLE);
                });
            } else if (TextUtils.equals(bean.emoji.ani_type, "LOTTIE")) {
                // The composition arrives asynchronously, so the listener checks the token first;
                // a late result must not play in a row rebound to another message.
                LottieCompositionFactory.fromUrl(context, bean.emoji.ani_url).addListener(composition -> {
                    if (lottieView.getTag(R.id.emotion_lottie) != token) {
                        return;
                    }
                    try {
                        // A null composition falls back to the icon without ever showing the
                        // Lottie view.
                        if (composition == null) {
                            iconView.setVisibility(View.VISIBLE);
                        } else {
                            lottieView.setVisibility(View.VISIBLE);
                            lottieView.setComposition(composition);
                            lottieView.playAnimation();
                            // The next bind's removeAllAnimatorListeners and cancelAnimation drop
                            // this listener before it can fire for a stale row, so its end handler
                            // needs no token check.
                            lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    lottieView.setVisibility(View.GONE);
                                    iconView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any failure while applying the composition hides the Lottie view and
                        // shows the icon instead.
                        Logger.error(e.getMessage());
                        lottieView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                    }
                });
            } else if (TextUtils.equals(bean.emoji.ani_type, "SVGA")) {
                try {
                    SVGAParser parser = new SVGAParser(context);
                    // new URL throws on a malformed address; the catch below then hides the SVGA
                    // view and shows the icon.
                    URL url = new URL(bean.emoji.ani_url);
                    parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            if (lottieView.getTag(R.id.emotion_lottie) != token) {
                                return;
                            }
                            svgaView.setVisibility(View.VISIBLE);
                            svgaView.setVideoItem(videoItem);
                            svgaView.startAnimation();
                            // setCallback(null) at the top of the next bind clears this callback,
                            // so onFinished needs no token check.
                            svgaView.setCallback(new SVGACallback() {
                                @Override
                                public void onStep(int i, double v) {

                                }

                                @Override
                                public void onFinished() {
                                    svgaView.setVisibility(View.GONE);
                                    iconView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onPause() {

                                }

                                @Override
                                public void onRepeat() {

                                }
                            });
                        }

                        @Override
                        public void onError() {
                            // A failed decode shows the icon, unless the row has since been
                            // rebound to another message.
                            if (lottieView.getTag(R.id.emotion_lottie) != token) {
                                return;
                            }
                            iconView.setVisibility(View.VISIBLE);
                        }
                    }, null);

                } catch (Exception e) {
                    Logger.error(e.getMessage());
                    svgaView.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // 直接显示图标
            iconView.setVisibility(View.VISIBLE);
        }
    }
}
