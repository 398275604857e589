/*
 * Sizes, loads and wires up the picture in an image chat message row, and on the sender's own rows
 * may play a short reward animation. bindImageMessage reads the NIM ImageAttachment and scales its
 * pixel size into bounds with computeScaledSize. It writes the result with applyImageSize, picks
 * the best available source, and opens a media viewer route on tap. The two sizing helpers are
 * public and stateless, so they can be called on their own.
 */
package app.im.image;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ChatListItem;
import app.chat.NimMessageItem;
import app.util2.DensityUtils;
import app.util2.ShakeAnimation;

import cn.lannenia.common.bean.MediaItemBean;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.keep.IMMessageEx;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.bundle.BundleFactory;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public class ImageMessageBinder {

    public static void bindImageMessage(final Context context, BaseViewHolder helper, ChatListItem item, boolean isSelfItem) {
        Object object = item.getRawMessage();
        // Rows whose raw message is not an NIM image message are left untouched.
        if (object instanceof IMMessage && ((IMMessage) object).getMsgType() == MsgTypeEnum.image) {
            IMMessage message = (IMMessage) object;
            ImageAttachment imageAttachment = (ImageAttachment) message.getAttachment();
            String path = imageAttachment.getPath();
            String thumbPath = imageAttachment.getThumbPath();
            String url = imageAttachment.getUrl();
            String extension = imageAttachment.getExtension();
            NetImageView imageView = helper.getView(R.id.image_view);

            // Bounds for the scaled picture: at least 60dp per side and at most three fifths of
            // the screen width minus 35dp. On a 1080px screen where 35dp is 105px, the upper bound
            // is 648 - 105 = 543px.
            int minSize = DensityUtils.dp2px(context, 60f);
            int maxWidth = DensityUtils.getScreenWidth(context) * 3 / 5 - DensityUtils.dp2px(context, 35f);
            int[] size = computeScaledSize(imageAttachment.getWidth(), imageAttachment.getHeight(), minSize, maxWidth);
            applyImageSize(imageView, size);

            // The local file is preferred, then the thumbnail, then the remote URL; with none of
            // them the loader gets an empty string.
            if (TextUtils.isEmpty(path)) {
                if (!TextUtils.isEmpty(thumbPath)) {
                    path = thumbPath;
                } else if (!TextUtils.isEmpty(url)) {
                    path = url;
                } else {
                    path = "";
                }
            }

            // GIFs are detected only by the attachment's extension ending in gif, ignoring case;
            // other images go through loadWithSize with a 15dp value.
            if (!TextUtils.isEmpty(extension) && extension.toLowerCase().endsWith("gif")) {
                imageView.loadGif(path, 0);
            } else {
                imageView.loadWithSize(path, DensityUtils.dp2px(context, 15f), 0);
            }

            // The viewer opens the remote URL when there is one, else the source chosen above, as
            // a one-picture list starting at index 0.
            final String clickItem = TextUtils.isEmpty(url) ? path : url;
            imageView.setOnClickListener((View v) -> {
                ArrayList<MediaItemBean> mediaItemList = new ArrayList<>();
                MediaItemBean mediaItemBean = new MediaItemBean();
                mediaItemBean.type = MediaItemBean.RESOURCE_TYPE_PICTURE;
                mediaItemBean.imageUrl = clickItem;
                mediaItemList.add(mediaItemBean);
                ARouter.getInstance()
                        .build("/setting/media_viewer")
                        .with(BundleFactory.create(mediaItemList, 0))
                        .navigation();

            });

            // Only the sender's rows, with an NIM item whose extension has a non-empty money
            // value, show the wallet icon and the "+money" text.
            if (isSelfItem) {
                // Any exception in this block, for example while reading the extension, is
                // printed, and the rest of the row stays as already bound.
                try {
                    if (item instanceof NimMessageItem) {
                        IMMessageEx messageEx = ((NimMessageItem) item).getMessageEx();
                        if (!TextUtils.isEmpty(messageEx.money)) {
                            ImageView whetImage = helper.getView(R.id.iv_wallet);
                            whetImage.setVisibility(View.VISIBLE);
                            // The icon shakes for 1200ms and is hidden when the shake ends. This
                            // runs on every bind, so rebinding the row replays it.
                            Animation animation = new ShakeAnimation();
                            animation.setDuration(1200);
                            whetImage.startAnimation(animation);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    if (whetImage != null) {
                                        whetImage.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            TextView whetText = helper.getView(R.id.tv_wallet);
                            whetText.setVisibility(View.VISIBLE);
                            whetText.setText("+" + messageEx.money);

                            float y = whetText.getTranslationY();

                            // The text rises 10dp from its current offset while fading from 0 to 1
                            // to 0, both over the same 1200ms, and is hidden at the end.
                            ObjectAnimator translate = ObjectAnimator.ofFloat(whetText, "translationY", y, y - DensityUtils.dp2px(context, 10f));
                            ObjectAnimator alpha = ObjectAnimator.ofFloat(whetText, "alpha", 0f, 1f, 0f);

                            AnimatorSet set = new AnimatorSet();
                            set.play(alpha).with(translate);
                            set.setDuration(1200);
                            set.start();
                            set.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (whetText != null) {
                                        whetText.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * A zero width or height falls back to WRAP_CONTENT on both sides. A view with no layout
     * params gets new plain ViewGroup params.
     */
    public static void applyImageSize(View view, int[] size) {
        int width = size[0];
        int height = size[1];
        if (width == 0 || height == 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * Fits an image into the bounds. Width greater than height is handled by the first branch;
     * everything else, squares included, goes to the mirrored second branch.
     */
    public static int[] computeScaledSize(int width, int height, int minSizeSide, int maxSizeSide) {
        if (width > height) {
            // Too wide: 1000x500 with bounds 60..500 gives height 500*500/1000 = 250 and width
            // 500. A height pushed under the minimum is raised to it, giving up the ratio.
            if (width > maxSizeSide) {
                height = (int) (maxSizeSide * 1f * height / width);
                if (height < minSizeSide) {
                    height = minSizeSide;
                }
                width = maxSizeSide;
            } else if (height < minSizeSide) {
                width = (int) (minSizeSide * 1f * width / height);
                if (width <= maxSizeSide) {
                    height = minSizeSide;
                } else {
                    width = maxSizeSide;
                    height = minSizeSide;
                }
            }
        } else {
            if (height > maxSizeSide) {
                width = (int) (maxSizeSide * 1f * width / height);
                if (width < minSizeSide) {
                    width = minSizeSide;
                }
                height = maxSizeSide;
            } else if (width < minSizeSide) {
                height = (int) (minSizeSide * 1f * height / width);
                if (height <= maxSizeSide) {
                    width = minSizeSide;
                } else {
                    width = minSizeSide;
                    height = maxSizeSide;
                }
            }
        }
        return new int[]{width, height};
    }
}
