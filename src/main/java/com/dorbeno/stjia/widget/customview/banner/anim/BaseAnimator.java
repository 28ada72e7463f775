package com.dorbeno.stjia.widget.customview.banner.anim;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * Base of the banner animations: a subclass sets mDuration and puts its animators for a view into
 * mAnimatorSet in setAnimation.
 */
public abstract class BaseAnimator {
    protected long mDuration = 500L;
    protected AnimatorSet mAnimatorSet = new AnimatorSet();

    public abstract void setAnimation(View view);
}
