/*
 * Static shortcuts that each play one AndroidViewAnimations effect on a view through YoYo, using
 * the shared 500 ms duration. Each call starts the animation and returns without waiting for it to
 * finish.
 */
package com.dorbeno.stjia.manager;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.zooming_entrances.ZoomInAnimator;
import com.dorbeno.stjia.manager.animations.SearchFlipInAnimator;
import com.dorbeno.stjia.manager.animations.SearchFlipOutAnimator;
import com.nineoldandroids.animation.Animator;

public class AnimYoyoManager {
    public static final int DURATION = 500;

    public static void Landing(View v) {
        YoYo.with(Techniques.Landing).duration(DURATION).playOn(v);
    }

    public static void FlipInX(View v) {
        YoYo.with(Techniques.FlipInX).duration(DURATION).playOn(v);
    }


    public static void SlideInUp(View v) {
        YoYo.with(Techniques.SlideInUp).duration(DURATION).playOn(v);
    }

    /**
     * The listener lets the caller react when the slide-out ends, for example to hide or remove
     * the view.
     */
    public static void SlideOutDown(View v, Animator.AnimatorListener listener) {
        YoYo.with(Techniques.SlideOutDown).withListener(listener).duration(DURATION).playOn(v);
    }

    public static void FlipOutX(View v) {
        YoYo.with(Techniques.FlipOutX).duration(DURATION).playOn(v);
    }

    /**
     * Uses animators from the app's own animations package instead of a built-in Techniques entry.
     */
    public static void homeFlipOutX(View v) {
        YoYo.with(new SearchFlipOutAnimator()).duration(DURATION).playOn(v);
    }

    public static void homeFlipInX(View v) {
        YoYo.with(new SearchFlipInAnimator()).duration(DURATION).playOn(v);
    }

    public static void zoomIn(View v) {
        // Runs faster than the others, at 300 ms.
        YoYo.with(new ZoomInAnimator()).duration(300).playOn(v);
    }

}
