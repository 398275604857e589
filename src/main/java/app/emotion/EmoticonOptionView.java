/*
 * Holds typed references to the four image views inside one emoticon option layout, so callers
 * reach them without repeated lookups. bind looks each child up by resource ID in a fixed order:
 * gif, icon, Lottie, then SVGA. It builds an instance only when all four are found. The first one
 * missing stops the lookup and is reported by name in a NullPointerException.
 */
package app.emotion;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.R;
import cn.lannenia.common.image.NetImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 *  表情选项布局
 */
public final class EmoticonOptionView {
  /** 根布局 ConstraintLayout 。 */
  public final ConstraintLayout rootView;

  /** 表情GIF图片 NetImageView 。 */
  public final NetImageView gifImage;

  /** 表情ICON图片 NetImageView 。 */
  public final NetImageView iconImage;

  /** 表情Lottie图片 LottieAnimationView 。 */
  public final LottieAnimationView lottieView;

  /** 表情SVGA图片 SVGAImageView 。 */
  public final SVGAImageView svgaView;

  public EmoticonOptionView(ConstraintLayout rootView, NetImageView emotionGif,
      NetImageView emotionIv, LottieAnimationView emotionLottie,
      SVGAImageView emotionSvga) {
    this.rootView = rootView;
    this.gifImage = emotionGif;
    this.iconImage = emotionIv;
    this.lottieView = emotionLottie;
    this.svgaView = emotionSvga;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EmoticonOptionView bind(View rootView) {
    int id;
    String missingName;
    // The labelled block lets each failed lookup jump straight to the throw below, with id and
    // missingName already set for the view that was not found. Reaching the end of the block means
    // every view was found, and the method returns.
    missingId: {
      id = R.id.emotion_gif;
      missingName = "emotionGif";
      NetImageView emotionGif = rootView.findViewById(id);
      if (emotionGif == null) {
        break missingId;
      }

      id = R.id.emotion_iv;
      missingName = "emotionIv";
      NetImageView emotionIv = rootView.findViewById(id);
      if (emotionIv == null) {
        break missingId;
      }

      id = R.id.emotion_lottie;
      missingName = "emotionLottie";
      LottieAnimationView emotionLottie = rootView.findViewById(id);
      if (emotionLottie == null) {
        break missingId;
      }

      id = R.id.emotion_svga;
      missingName = "emotionSvga";
      SVGAImageView emotionSvga = rootView.findViewById(id);
      if (emotionSvga == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of any other View type throws
      // ClassCastException even when all four children exist.
      return new EmoticonOptionView((ConstraintLayout) rootView, emotionGif, emotionIv,
          emotionLottie, emotionSvga);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

}
