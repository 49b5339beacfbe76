/*
 * Builds on AnimDialog a dialog that slides up from the bottom edge and slides back down. An
 * optional animateView scales to 0.9 on show and back to 1 on hide. dismiss is redirected to
 * startHideAnimation, so closing plays the slide first and the base class then calls
 * dismissImmediately. onStart stretches rootLayout over the window and pins content to the bottom
 * with the stored padding. The show animation starts from onAttachedToWindow.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.taltalio.healthlinyi.animation.AnimationEffect;

public abstract class BottomPopupDialog<T extends BottomPopupDialog<T>> extends AnimDialog<T> {

    private AnimationEffect showEffect,hideEffect;
    private class ScaleOutEffect extends AnimationEffect {

        @Override
        public void apply(View view) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f);
            // animatorSet is inherited from AnimationEffect; both axes scale in parallel for the
            // duration passed to setDuration.
            animatorSet.playTogether(anim1, anim2);
        }
    }

    private class ScaleInEffect extends AnimationEffect {

        @Override
        public void apply(View view) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1f);
            animatorSet.playTogether(anim1, anim2);
        }
    }

    @Override
    public void dismiss() {
        // Any dismiss call now goes through the hide animation; dismissImmediately is the step
        // that actually closes the window.
        startHideAnimation();
    }

    public BottomPopupDialog(Context context, View animateView) {
        super(context);
        this.animateView = animateView;
        // The Y offset goes from 1f (one own height below its place, off the bottom) to 0, sliding
        // up into place; hideAnimation runs from 0 to 1f, sliding back down.
        this.showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                1f, Animation.RELATIVE_TO_SELF, 0);
        this.hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1f);
    }

    public BottomPopupDialog(Context context) {
        // With a null animateView no scale effect runs, only the slide.
        this(context, null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting here means the content is attached to a window when the animation begins.
        startShowAnimation();
    }
    @Override
    protected void onStart() {
        super.onStart();
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setGravity(Gravity.BOTTOM);
        getWindow().setGravity(Gravity.BOTTOM);
        rootLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
    @Override
    protected AnimationEffect getShowEffect() {
        if(showEffect == null){
            showEffect = new ScaleOutEffect();
        }
        return showEffect;
    }

    @Override
    protected AnimationEffect getHideEffect() {
        if(hideEffect == null){
            hideEffect = new ScaleInEffect();
        }
        return hideEffect;
    }
}
