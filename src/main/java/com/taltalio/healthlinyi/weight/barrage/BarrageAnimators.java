package com.taltalio.healthlinyi.weight.barrage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/** The animations of the rocket update dialog (UpdateAlertDialog). Durations are in ms. */
public class BarrageAnimators {

    private BarrageAnimators() {
    }

    /** The dialog content fades in while growing from 80% to full size. */
    public static AnimatorSet createContentFade(View view, int duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f));
        set.setDuration(duration);
        return set;
    }

    /** The rocket rises from translationY fromY to toY. */
    public static ObjectAnimator createRocketFly(View view, int duration, int fromY, int toY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    /** The rocket bobs up and down a few pixels, endlessly, until cancelled. */
    public static ObjectAnimator createRocketHover(View view, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -12f, 0f);
        animator.setDuration(duration);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /** The rocket leaves: it speeds from translationY fromY to toY and fades out at the end. */
    public static AnimatorSet createOutRocket(View view, int duration, int fromY, int toY) {
        ObjectAnimator fly = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        fly.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fade.setStartDelay(duration / 2);
        fade.setDuration(duration / 2);
        fly.setDuration(duration);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fly, fade);
        return set;
    }

    /** Alpha from fromAlpha to toAlpha after startDelay ms, taking duration ms. */
    public static ObjectAnimator createFade(View view, int startDelay, int duration, int fromAlpha, int toAlpha) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }
}
