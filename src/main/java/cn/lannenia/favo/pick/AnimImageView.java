/*
 * An image view that plays one animation, taken from anim_res or else R.anim.anim_image_rotate,
 * while it is shown. The resource is loaded once, first as a property Animator and otherwise as a
 * view Animation, both with a linear interpolator. onVisibilityChanged starts or stops it on each
 * visibility change.
 */
package cn.lannenia.favo.pick;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

public class AnimImageView extends NetImageView {

    public Animator animator;
    public Animation animation;

    public AnimImageView(Context context) {
        this(context, null);
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        // Without attrs, neither field is set and the view never animates.
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AnimImageView);
            // Without that attribute the rotate animation is used instead.
            int animId = a.getResourceId(R.styleable.AnimImageView_anim_res, R.anim.anim_image_rotate);
            LinearInterpolator interpolator = new LinearInterpolator();
            // Try a property animator first, fall back to a view animation
            try {
                animator = AnimatorInflater.loadAnimator(getContext(), animId);
                animator.setInterpolator(interpolator);
            } catch (Exception e) {
                animation = AnimationUtils.loadAnimation(getContext(), animId);
                animation.setInterpolator(interpolator);
            }
            a.recycle();
        }
    }

    public final void startAnimations() {
        if (null != animator) {
            // The target is set on every start, since the animator was inflated without one.
            animator.setTarget(this);
            animator.start();
        }

        if (null != animation) {
            startAnimation(animation);
        }
    }

    public final void stopAnimations() {
        if (null != animator) {
            animator.cancel();
        }

        // clearAnimation covers the view Animation case; the Animator is cancelled separately
        // above.
        clearAnimation();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown is false when the view or any ancestor is not VISIBLE or the view is detached,
        // so hiding a parent also stops the animation.
        if (isShown()) {
            startAnimations();
        } else {
            stopAnimations();
        }
    }
}
