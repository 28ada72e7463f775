/*
 * Banner animator whose only animation takes alpha from 1 to 1. The view stays fully opaque for
 * the duration of 200 set in the constructor.
 */
package com.dorbeno.stjia.widget.customview.banner.anim;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

@SuppressWarnings({"PointlessBooleanExpression", "unused"})
public class NoAnimExist extends BaseAnimator {
    @SuppressWarnings("MagicNumber")
    public NoAnimExist() {
        mDuration = 200L;
    }

    @Override
    public void setAnimation(View view) {
        mAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1f, 1f)
        );
    }
}
