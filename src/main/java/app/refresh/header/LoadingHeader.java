/*
 * A header showing an inflated Lottie animation. It plays when a refresh starts. On finish it is
 * cancelled and reset to progress 0, so the next refresh starts from the first frame. Pull
 * progress and state changes do nothing.
 */
package app.refresh.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.lannenia.common.R;

import com.airbnb.lottie.LottieAnimationView;

public class LoadingHeader extends LoadingHeaderBase {
    public View view;
    public LottieAnimationView animationView;

    public LoadingHeader(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, null);
        animationView = view.findViewById(R.id.view_lottie_refresh);
    }

    @Override
    public void onStateChanged(View header, boolean pulling) {

    }

    @Override
    public int onFinish(View header) {
        animationView.cancelAnimation();
        animationView.setProgress(0);
        return 0;
    }

    @Override
    public void onStart(View header) {
        animationView.playAnimation();
    }

    @Override
    public View getView() {
        return view;
    }

}
