/*
 * Builds NetImageViews and loads paths into them; load ignores its context and placeholder
 * arguments.
 */
package cn.lannenia.maybe.message.lantaren

import android.content.Context
import android.widget.ImageView

import app.media.image.ImageLoader

import cn.lannenia.common.image.NetImageView

public class NetImageLoader : ImageLoader<NetImageView> {
  public override fun load(
    context: Context,
    path: String,
    placeholder: Boolean,
    imageView: NetImageView,
  ) {
    imageView.loadObject(path, 0)
  }

  public override fun createView(context: Context): NetImageView {
    val imageView = NetImageView(context)
    // CENTER_INSIDE scales large images down to fit, never enlarging small ones.
    imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
    return imageView
  }
}
