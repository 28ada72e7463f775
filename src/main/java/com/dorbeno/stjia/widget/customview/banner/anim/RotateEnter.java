/*
 * Banner animator that turns the view half a turn, from a rotation of 0 to 180 degrees, over the
 * duration of 200 set in the constructor.
 */
package com.dorbeno.stjia.widget.customview.banner.anim;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

@SuppressWarnings({"PointlessBooleanExpression", "unused"})
public class RotateEnter extends BaseAnimator {

    @SuppressWarnings("MagicNumber")
    public RotateEnter() {
        mDuration = 200L;
    }

    @SuppressWarnings("MagicNumber")
    @Override
    public void setAnimation(View view) {
        mAnimatorSet.playTogether(

                ObjectAnimator.ofFloat(view, "rotation", 0, 180)
        );
    }
}
