package com.dorbeno.stjia.widget.customview.revealAnimatior;

/**
 * Abstract base for reveal strategies; it holds the owning ViewRevealAnimator so subclasses can
 * act on it.
 */
abstract class RevealAnimatorImpl implements RevealAnimator {

  protected static final String TAG = "RevealAnimatorImpl";
  protected final ViewRevealAnimator parent;

  RevealAnimatorImpl(ViewRevealAnimator parent) {
    this.parent = parent;
  }

}
