/*
 * Declares what a reveal strategy offers: show one layout with an animation and optional start
 * point, show it directly, and report animation state.
 */
package com.dorbeno.stjia.widget.customview.revealAnimatior;

import android.graphics.Point;
import android.support.annotation.Nullable;

interface RevealAnimator {

  void showOnly(
      final int layoutId,
      final int animationId,
      @Nullable final Point revealFrom);

  void showOnlyNoAnimation(final int layoutId,
      final int animationId);

  boolean isAnimating();

  boolean shouldAnimate();
}
