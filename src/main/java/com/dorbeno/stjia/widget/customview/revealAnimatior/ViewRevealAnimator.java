package com.dorbeno.stjia.widget.customview.revealAnimatior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ViewAnimator;

/**
 * ViewAnimator that changes its child with a circular reveal from a point: a child with a higher
 * index grows over the shown one, and going back to a lower index shrinks the shown child away.
 * The listener hears the start and the end of each change, also when it is not animated.
 */
public class ViewRevealAnimator extends ViewAnimator {

  private final RevealAnimator mRevealAnimator;
  private OnViewAnimationListener mViewAnimationListener;
  private int mAnimationDuration = 300;
  private boolean mHideBeforeReveal = true;

  public ViewRevealAnimator(Context context) {
    this(context, null);
  }

  public ViewRevealAnimator(Context context, AttributeSet attrs) {
    super(context, attrs);
    mRevealAnimator = new RevealAnimatorImpl(this) {
      private boolean animating;

      /**
       * Shows child layoutId, revealing it from revealFrom (the centre if null); animationId is
       * the index of the child shown so far.
       */
      @Override
      public void showOnly(final int layoutId, final int animationId, @Nullable Point revealFrom) {
        int width = parent.getWidth();
        int height = parent.getHeight();
        int x = revealFrom == null ? width / 2 : revealFrom.x;
        int y = revealFrom == null ? height / 2 : revealFrom.y;
        float radius = (float) Math.hypot(Math.max(x, width - x), Math.max(y, height - y));
        boolean grow = layoutId > animationId;
        View target = parent.getChildAt(grow ? layoutId : animationId);
        Animator animator = ViewAnimationUtils.createCircularReveal(target, x, y,
            grow ? 0 : radius, grow ? radius : 0);
        animator.setDuration(parent.mAnimationDuration);
        animator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            animating = false;
            parent.setDisplayedChild(layoutId);
            parent.notifyCompleted(animationId, layoutId);
          }
        });
        animating = true;
        parent.notifyStarted(animationId, layoutId);
        if (grow && parent.mHideBeforeReveal) {
          parent.getChildAt(animationId).setVisibility(GONE);
        }
        parent.getChildAt(layoutId).setVisibility(VISIBLE);
        animator.start();
      }

      @Override
      public void showOnlyNoAnimation(int layoutId, int animationId) {
        parent.notifyStarted(animationId, layoutId);
        parent.setDisplayedChild(layoutId);
        parent.notifyCompleted(animationId, layoutId);
      }

      @Override
      public boolean isAnimating() {
        return animating;
      }

      @Override
      public boolean shouldAnimate() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && parent.isAttachedToWindow();
      }
    };
  }

  /**
   * Shows child whichChild, revealed from origin when animate is true and a reveal can run now.
   * A change asked for while another is running is ignored.
   */
  public void setDisplayedChild(int whichChild, boolean animate, @Nullable Point origin) {
    if (mRevealAnimator.isAnimating()) {
      return;
    }
    if (animate && mRevealAnimator.shouldAnimate()) {
      mRevealAnimator.showOnly(whichChild, getDisplayedChild(), origin);
    } else {
      mRevealAnimator.showOnlyNoAnimation(whichChild, getDisplayedChild());
    }
  }

  public void setAnimationDuration(int duration) {
    mAnimationDuration = duration;
  }

  /**
   * Whether the shown child is hidden before a new child grows over it, or only after.
   */
  public void setHideBeforeReveal(boolean hideBeforeReveal) {
    mHideBeforeReveal = hideBeforeReveal;
  }

  public void setOnViewAnimationListener(OnViewAnimationListener listener) {
    mViewAnimationListener = listener;
  }

  private void notifyStarted(int previousIndex, int currentIndex) {
    if (mViewAnimationListener != null) {
      mViewAnimationListener.onViewAnimationStarted(previousIndex, currentIndex);
    }
  }

  private void notifyCompleted(int previousIndex, int currentIndex) {
    if (mViewAnimationListener != null) {
      mViewAnimationListener.onViewAnimationCompleted(previousIndex, currentIndex);
    }
  }

  public interface OnViewAnimationListener {
    void onViewAnimationStarted(int previousIndex, int currentIndex);

    void onViewAnimationCompleted(int previousIndex, int currentIndex);
  }
}
