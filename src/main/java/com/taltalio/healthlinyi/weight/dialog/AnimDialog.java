/*
 * Adds timed show and hide animations to a dialog and blocks input while either one runs.
 * Subclasses set showAnimation and hideAnimation, which play on the base class's contentLayout.
 * They may also set animateView, on which the AnimationEffect from getShowEffect or getHideEffect
 * plays for the same duration. The animation listeners set and clear isShowAnimating and
 * isHideAnimating, which dispatchTouchEvent and onBackPressed read to swallow input. The hide path
 * ends in dismissImmediately, either when hideAnimation finishes or at once when there is none.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.taltalio.healthlinyi.animation.AnimationEffect;

/**
 * The self-referencing T lets setAnimDuration and setPadding return the concrete subclass, so
 * calls chain, e.g. dialog.setAnimDuration(200).setPadding(0, 0, 0, 0).
 */
public abstract class AnimDialog<T extends AnimDialog<T>> extends BaseDialog<T> {

    public AnimDialog(Context context) {
        super(context );
    }

    /**
     * Milliseconds, applied to the Animation and the effect each time one starts, so a change
     * takes effect on the next show or hide.
     */
    protected long animDuration = 350;
    protected View animateView;
    protected Animation showAnimation;
    protected Animation hideAnimation;
    protected boolean isShowAnimating;
    protected boolean isHideAnimating;
    private AnimationEffect activeShowEffect,activeHideEffect;

    /**
     * Only stored here; a subclass applies them, as BottomPopupDialog does on rootLayout in
     * onStart.
     */
    protected int paddingLeft,paddingTop,paddingRight,paddingBottom;

    protected abstract AnimationEffect getShowEffect();
    protected abstract AnimationEffect getHideEffect();

    public T setAnimDuration(long innerAnimDuration){
        this.animDuration = innerAnimDuration;
        return (T) this;
    }
    public T setPadding(int left,int top,int right,int bottom){
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        return (T) this;
    }

    /**
     * 开启显示动画
     */
    protected void startShowAnimation(){
        if(null!=showAnimation) {
            // The duration is set right before every start, so a setAnimDuration call made after
            // construction still counts.
            showAnimation.setDuration(animDuration);
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isShowAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isShowAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            this.contentLayout.startAnimation(showAnimation);
        }
        if(null != animateView){
            // The effect is fetched again on each show and kept in activeShowEffect; a null from
            // getShowEffect leaves the previously stored effect in place.
            if(getShowEffect()!=null)activeShowEffect = getShowEffect();
            activeShowEffect.setDuration(animDuration).playOn(animateView);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the event as consumed, so no view in the dialog gets touches while
        // either flag is set.
        if(isHideAnimating||isShowAnimating)return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if(isHideAnimating||isShowAnimating)return;
        super.onBackPressed();
    }

    /**
     * 开始隐藏动画
     */
    protected void startHideAnimation(){
        if(null != hideAnimation) {
            hideAnimation.setDuration(animDuration);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isHideAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isHideAnimating = false;
                    // The dialog is removed only after the slide has finished, so the whole hide
                    // animation stays visible.
                    dismissImmediately();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            this.contentLayout.startAnimation(hideAnimation);
        }else{
            // Without a hideAnimation there is nothing to wait for, so the dialog closes at once;
            // the effect on animateView below still starts afterwards.
            dismissImmediately();
        }
        if (null != animateView) {

            if(getHideEffect()!=null)activeHideEffect = getHideEffect();
            activeHideEffect.setDuration(animDuration).playOn(animateView);
        }
    }
}
