/*
 * Each callback gets the AnimatorCore behind the event, so a handler can call cancel on it.
 */
package com.torravia.core;

public interface AnimatorListener
{
  void onAnimationStart(AnimatorCore paramAnimatorCore);

  void onAnimationEnd(AnimatorCore paramAnimatorCore);

  void onAnimationCancel(AnimatorCore paramAnimatorCore);

  void onAnimationRepeat(AnimatorCore paramAnimatorCore);
}
