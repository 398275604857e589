/*
 * A footer that plays a Lottie animation from its inflated layout while loading runs. On finish it
 * cancels the animation and rewinds it to progress 0, so the next start plays from the first
 * frame. It returns 0, so nothing waits.
 */
package app.refresh.footer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.lannenia.common.R;

import com.airbnb.lottie.LottieAnimationView;

public class LoadingFooter extends LoadingFooterBase {

    public Context context;
    public View view;
    public LottieAnimationView animationView;

    public LoadingFooter(Context context) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.layout_refresh_footer, null);
        this.animationView = view.findViewById(R.id.view_lottie_load);

    }

    @Override
    public int onFinish(View footer) {
        animationView.cancelAnimation();
        animationView.setProgress(0);
        return 0;
    }

    @Override
    public void onStart(View footer) {
        animationView.playAnimation();
    }

    @Override
    public View getView() {
        return view;
    }
}
