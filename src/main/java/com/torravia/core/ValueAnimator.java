/*
 * Wraps one platform ValueAnimator made by ofFloat and forwards timing settings, start and cancel
 * to it. Each added listener is wrapped in a platform listener that reports this wrapper instead
 * of the platform object, so callers only ever see the core types.
 */
package com.torravia.core;

import android.animation.Animator;
import android.view.animation.Interpolator;

/**
 * Hands on to the platform ValueAnimator and reports its events with this object as the source.
 */
public class ValueAnimator extends AnimatorCore
{
  private final android.animation.ValueAnimator animator;

  /**
   * Private, so ofFloat is the only way to make one.
   */
  private ValueAnimator(android.animation.ValueAnimator paramAnimator)
  {
    this.animator = paramAnimator;
  }

  public static ValueAnimator ofFloat(float[] paramArrayOfFloat)
  {
    return new ValueAnimator(android.animation.ValueAnimator.ofFloat(paramArrayOfFloat));
  }

  public void addUpdateListener(final AnimatorUpdateListener paramListener)
  {
    // Listeners accumulate: each call adds another platform listener, and none is ever removed
    // here.
    this.animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(android.animation.ValueAnimator paramAnimator)
      {
        paramListener.onAnimationUpdate(ValueAnimator.this);
      }
    });
  }

  public void addListener(final AnimatorListener paramListener)
  {
    this.animator.addListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationStart(Animator paramAnimator)
      {
        paramListener.onAnimationStart(ValueAnimator.this);
      }

      @Override
      public void onAnimationEnd(Animator paramAnimator)
      {
        paramListener.onAnimationEnd(ValueAnimator.this);
      }

      @Override
      public void onAnimationCancel(Animator paramAnimator)
      {
        paramListener.onAnimationCancel(ValueAnimator.this);
      }

      @Override
      public void onAnimationRepeat(Animator paramAnimator)
      {
        paramListener.onAnimationRepeat(ValueAnimator.this);
      }
    });
  }

  public void setStartDelay(long paramLong)
  {
    this.animator.setStartDelay(paramLong);
  }

  public void setDuration(long paramLong)
  {
    // The platform rejects a negative duration with IllegalArgumentException.
    this.animator.setDuration(paramLong);
  }

  public void setInterpolator(Interpolator paramInterpolator)
  {
    this.animator.setInterpolator(paramInterpolator);
  }

  public void start()
  {
    // The platform animator must be started on a thread that has a Looper.
    this.animator.start();
  }

  @Override
  public void cancel()
  {
    // Cancelling a running animation makes the platform report cancel and then end to every added
    // listener.
    this.animator.cancel();
  }

  public float getAnimatedFraction()
  {
    return this.animator.getAnimatedFraction();
  }
}
