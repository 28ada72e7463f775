package com.dorbeno.stjia.manager.animations;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Flips the home search bar out around its top edge, fading it out; the reverse of
 * SearchFlipInAnimator.
 */
public class SearchFlipOutAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        target.setPivotX(target.getWidth() / 2f);
        target.setPivotY(0);
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "rotationX", 0, -90),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0)
        );
    }
}
