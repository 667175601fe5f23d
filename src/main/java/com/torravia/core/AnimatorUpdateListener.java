/*
 * Called once per frame with the wrapper, whose getAnimatedFraction gives the current progress.
 */
package com.torravia.core;

public interface AnimatorUpdateListener
{
  void onAnimationUpdate(ValueAnimator paramValueAnimator);
}
