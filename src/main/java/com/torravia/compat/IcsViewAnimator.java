/*
 * Every setter reads the view from a weak reference and, if the view is still there, forwards the
 * call to the view's own ViewPropertyAnimator. Once the view is gone, each call does nothing and
 * still returns this, so chains don't break. Listener events are wrapped so the caller's
 * AnimatorListener always receives the same core object instead of the platform Animator.
 */
package com.torravia.compat;

import android.animation.Animator;
import android.view.View;

import com.torravia.core.AnimatorCore;
import com.torravia.core.AnimatorListener;

import java.lang.ref.WeakReference;

/**
 * Animates through the platform View.animate(), for API 14 and up. Listener events are passed
 * on with an AnimatorCore that cancels the view's animation.
 */
class IcsViewAnimator extends ViewAnimator
{
  /**
   * Weak, so this animator doesn't keep a removed view in memory.
   */
  final WeakReference viewRef;
  private final AnimatorCore core = new AnimatorCore()
  {
    @Override
    public void cancel()
    {
      // The view is looked up on each cancel, so this stops whatever the view's animator is
      // running at that moment, and does nothing once the view is gone.
      View localView = (View)IcsViewAnimator.this.viewRef.get();
      if (localView != null)
        localView.animate().cancel();
    }
  };

  IcsViewAnimator(View paramView)
  {
    this.viewRef = new WeakReference(paramView);
  }

  @Override
  public ViewAnimator setAlpha(float paramFloat)
  {
    View localView = (View)this.viewRef.get();
    if (localView != null)
      localView.animate().alpha(paramFloat);
    return this;
  }

  @Override
  public ViewAnimator setDuration(long paramLong)
  {
    View localView = (View)this.viewRef.get();
    if (localView != null)
      localView.animate().setDuration(paramLong);
    return this;
  }

  @Override
  public ViewAnimator setListener(final AnimatorListener paramAnimatorListener)
  {
    View localView = (View)this.viewRef.get();
    if (localView == null)
      return this;
    if (paramAnimatorListener == null)
    {
      // Null clears the platform listener rather than wrapping a null one.
      localView.animate().setListener(null);
      return this;
    }
    // The platform keeps a single listener, so each call replaces the earlier wrapper.
    localView.animate().setListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationStart(Animator paramAnimator)
      {
        paramAnimatorListener.onAnimationStart(IcsViewAnimator.this.core);
      }

      @Override
      public void onAnimationEnd(Animator paramAnimator)
      {
        paramAnimatorListener.onAnimationEnd(IcsViewAnimator.this.core);
      }

      @Override
      public void onAnimationCancel(Animator paramAnimator)
      {
        paramAnimatorListener.onAnimationCancel(IcsViewAnimator.this.core);
      }

      @Override
      public void onAnimationRepeat(Animator paramAnimator)
      {
        paramAnimatorListener.onAnimationRepeat(IcsViewAnimator.this.core);
      }
    });
    return this;
  }

  @Override
  public ViewAnimator setTranslationX(float paramFloat)
  {
    View localView = (View)this.viewRef.get();
    if (localView != null)
      localView.animate().translationX(paramFloat);
    return this;
  }
}
