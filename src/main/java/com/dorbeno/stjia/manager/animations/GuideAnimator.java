package com.dorbeno.stjia.manager.animations;

import android.view.View;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.GuideActivity;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Animates the guide between its four pages: the background fades to the page's colour and the
 * centre image moves, turns and scales to the page's place. Page 4 brings the image back to the
 * middle, where it is tapped to leave the guide.
 */
public class GuideAnimator {
    private static final int DURATION = 500;
    /**
     * Per page: background colour, centre image scale, its offset as a part of the screen height,
     * and its rotation.
     */
    private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA};
    private static final float[] SCALES = {1f, 0.6f, 0.6f, 1.2f};
    private static final float[] OFFSETS = {0f, -0.25f, 0.25f, 0f};
    private static final float[] ROTATIONS = {0f, 0f, 360f, 360f};

    private View root;
    private View centerImage;
    private int page;
    private AnimatorSet running;

    public GuideAnimator(GuideActivity activity) {
        root = activity.findViewById(R.id.root);
        centerImage = activity.findViewById(R.id.centerImage);
    }

    /**
     * Puts the views in the first page's state; called once the root has its size.
     */
    public void initSet() {
        page = 0;
        root.setBackgroundColor(COLORS[0]);
        centerImage.setScaleX(SCALES[0]);
        centerImage.setScaleY(SCALES[0]);
        centerImage.setTranslationY(OFFSETS[0] * root.getHeight());
        centerImage.setRotation(ROTATIONS[0]);
    }

    public void backToPage1Animation() {
        animateTo(0);
    }

    public void goToPage2Aniamtion() {
        animateTo(1);
    }

    public void backToPage2Animation() {
        animateTo(1);
    }

    public void goToPage3Animation() {
        animateTo(2);
    }

    public void backToPage3Animation() {
        animateTo(2);
    }

    public void goToPage4Animatio() {
        animateTo(3);
    }

    /**
     * Runs from the current page's state to the target's; a swipe during a running animation
     * ends it first.
     */
    private void animateTo(int target) {
        if (running != null) {
            running.end();
        }
        ObjectAnimator color = ObjectAnimator.ofInt(root, "backgroundColor", COLORS[page], COLORS[target]);
        color.setEvaluator(new ArgbEvaluator());
        running = new AnimatorSet();
        running.playTogether(color,
                ObjectAnimator.ofFloat(centerImage, "scaleX", SCALES[page], SCALES[target]),
                ObjectAnimator.ofFloat(centerImage, "scaleY", SCALES[page], SCALES[target]),
                ObjectAnimator.ofFloat(centerImage, "translationY", OFFSETS[page] * root.getHeight(), OFFSETS[target] * root.getHeight()),
                ObjectAnimator.ofFloat(centerImage, "rotation", ROTATIONS[page], ROTATIONS[target]));
        running.setDuration(DURATION);
        running.start();
        page = target;
    }
}
