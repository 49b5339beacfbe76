package com.taltalio.healthlinyi.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * A dialog animation: a subclass adds its animators to animatorSet in apply(view); playOn resets
 * the view, builds and starts the set with the duration and listener set here.
 */
public abstract class AnimationEffect {

    protected AnimatorSet animatorSet = new AnimatorSet();
    protected long duration = 500;
    private AnimationListener listener;

    /** Adds this effect's animators for view to animatorSet. */
    public abstract void apply(View view);

    public AnimationEffect setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationEffect withListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    /** Runs the effect on view from its plain state. */
    public void playOn(View view) {
        reset(view);
        animatorSet = new AnimatorSet();
        apply(view);
        animatorSet.setDuration(duration);
        if (listener != null) {
            final AnimationListener l = listener;
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    l.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    l.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    l.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    l.onAnimationRepeat(animation);
                }
            });
        }
        animatorSet.start();
    }

    /** Puts view back to full opacity, scale 1, no rotation and no offset. */
    public static void reset(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationX(0);
        view.setRotationY(0);
    }

    public interface AnimationListener {
        void onAnimationStart(Animator animator);

        void onAnimationEnd(Animator animator);

        void onAnimationCancel(Animator animator);

        void onAnimationRepeat(Animator animator);
    }
}
