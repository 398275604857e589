/*
 * Glide decodes the url into a Bitmap bound to the given view. When that bitmap carries a valid
 * nine-patch chunk it becomes a NinePatchDrawable, otherwise a plain BitmapDrawable. Either one is
 * set as the view's background and then handed to the callback. When Glide clears the request, the
 * placeholder becomes the background again.
 */
package com.lib.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.Callback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a chat bubble image from its url as a view's background (stretched as a nine-patch when
 * the image is one) and tells the callback, if any, once it is set.
 */
public class BubbleLoader {
    public void loadBackground(Context context, View view, String url, Callback<Object> callback) {
        Glide.with(context).asBitmap().load(url).into(new CustomViewTarget<View, Bitmap>(view) {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // Only images compiled as nine-patches carry a chunk; a plain image gives null and
                // takes the BitmapDrawable branch.
                byte[] chunk = bitmap.getNinePatchChunk();
                // The empty Rect gives the drawable no padding from the image.
                Drawable background = chunk != null && NinePatch.isNinePatchChunk(chunk)
                        ? new NinePatchDrawable(view.getResources(), bitmap, chunk, new Rect(), null)
                        : new BitmapDrawable(view.getResources(), bitmap);
                view.setBackground(background);
                if (callback != null) {
                    callback.onSuccess(background);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // Runs when Glide releases the bitmap, for example on a new load into this view,
                // so the view stops drawing a bitmap Glide may reuse.
                view.setBackground(placeholder);
            }
        });
    }
}
