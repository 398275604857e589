// Stand-in for YImagePicker (com.ypx.imagepicker): plays a video item in a container, looping; a tap
// pauses it (the config's video icon shows) or plays it on.
package com.ypx.imagepicker.helper;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;

public class VideoViewContainerHelper {

    public void loadVideoView(ViewGroup parent, ImageItem imageItem, IPickerPresenter presenter, PickerUiConfig uiConfig) {
        VideoView videoView = new VideoView(parent.getContext());
        ImageView pauseIcon = new ImageView(parent.getContext());
        if (uiConfig.getVideoPauseIconID() != 0) {
            pauseIcon.setImageResource(uiConfig.getVideoPauseIconID());
        }
        pauseIcon.setVisibility(View.GONE);
        parent.removeAllViews();
        parent.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        parent.addView(pauseIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setVideoPath(imageItem.path);
        videoView.setOnCompletionListener(player -> videoView.start());
        videoView.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
                pauseIcon.setVisibility(View.VISIBLE);
            } else {
                videoView.start();
                pauseIcon.setVisibility(View.GONE);
            }
        });
        videoView.start();
    }
}
