package com.dorbeno.stjia.manager.animations;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Flips the home search bar in around its top edge, fading it in.
 */
public class SearchFlipInAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        target.setPivotX(target.getWidth() / 2f);
        target.setPivotY(0);
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "rotationX", -90, 0),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1)
        );
    }
}
