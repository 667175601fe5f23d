/*
 * Animates a view's translation, scale, rotation, position and alpha through a ViewPropertyProxy
 * made at construction. forView picks this for platform levels below 11. A setter call records the
 * current value and the delta to its target in pendingAnimations and posts the starter runnable on
 * the view. start() gathers the queue into a bundle keyed by a new ValueAnimator, and
 * LegacyListener applies the interpolated values. getValue and setValue use the proxy without
 * consulting the weak reference.
 */
package com.torravia.compat;

import android.view.View;
import android.view.animation.Interpolator;

import com.torravia.core.AnimatorCore;
import com.torravia.core.ValueAnimator;
import com.torravia.core.AnimatorListener;
import com.torravia.compat.proxy.ViewPropertyProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class LegacyViewAnimator extends ViewAnimator
{
  private long duration;
  private Interpolator interpolator;
  /**
   * Running animator to its bundle of property values; LegacyListener removes entries when
   * animators end.
   */
  HashMap animators = new HashMap();
  /**
   * Values waiting for the next start(), which copies and clears them.
   */
  ArrayList pendingAnimations = new ArrayList();
  private boolean startDelaySet = false;
  /**
   * Held weakly; used here only to post the starter and by LegacyListener to invalidate.
   */
  final WeakReference viewRef;
  private boolean interpolatorSet = false;
  private long startDelay = 0L;
  private boolean durationSet = false;
  private Runnable starter = new LegacyStartRunnable(this);
  /**
   * Consulted by LegacyListener on each event and reset to null once no animators remain.
   */
  AnimatorListener listener = null;
  private LegacyListener listenerAdapter = new LegacyListener(this);
  private final ViewPropertyProxy viewProxy;

  LegacyViewAnimator(View paramView)
  {
    this.viewRef = new WeakReference(paramView);
    this.viewProxy = ViewPropertyProxy.wrap(paramView);
  }

  /**
   * Queues one property change, with fromValue the current value and deltaValue the distance to
   * the target, and schedules a start.
   */
  private void addPropertyAnimation(int paramInt, float fromValue, float deltaValue)
  {
    if (this.animators.size() > 0)
    {
      // Cancel a running animation whose only remaining property is this one
      AnimatorCore localAnimatorCore = null;
      Iterator localIterator = this.animators.keySet().iterator();
      while (localIterator.hasNext())
      {
        AnimatorCore candidate = (AnimatorCore)localIterator.next();
        LegacyPropertyBundle localBundle = (LegacyPropertyBundle)this.animators.get(candidate);
        // The first bundle that reports a cancel for this property and ends with an empty mask is
        // chosen; its animator is cancelled after the search.
        if ((localBundle.cancel(paramInt)) && (localBundle.propertyMask == 0))
        {
          localAnimatorCore = candidate;
          break;
        }
      }
      if (localAnimatorCore != null)
        localAnimatorCore.cancel();
    }
    LegacyPropertyValue localValue = new LegacyPropertyValue(paramInt, fromValue, deltaValue);
    // Queued even when the view is gone, though then nothing is posted.
    this.pendingAnimations.add(localValue);
    View localView = (View)this.viewRef.get();
    if (localView != null)
    {
      // Removing first keeps at most one copy of the runnable queued, so consecutive setter calls
      // share a single post.
      localView.removeCallbacks(this.starter);
      localView.post(this.starter);
    }
  }

  private void animatePropertyTo(int paramInt, float paramFloat)
  {
    // Example: translationX now 10 with target 40 queues from 10 with delta 30.
    float f = getValue(paramInt);
    addPropertyAnimation(paramInt, f, paramFloat - f);
  }

  /**
   * Codes are single bits, 1 for translationX through 512 for alpha; any other code yields 0.
   */
  private float getValue(int paramInt)
  {
    float f;
    switch (paramInt)
    {
    case 1:
      f = this.viewProxy.getTranslationX();
      break;
    case 2:
      f = this.viewProxy.getTranslationY();
      break;
    case 4:
      f = this.viewProxy.getScaleX();
      break;
    case 8:
      f = this.viewProxy.getScaleY();
      break;
    case 16:
      f = this.viewProxy.getRotation();
      break;
    case 32:
      f = this.viewProxy.getRotationX();
      break;
    case 64:
      f = this.viewProxy.getRotationY();
      break;
    case 128:
      f = this.viewProxy.getX();
      break;
    case 256:
      f = this.viewProxy.getY();
      break;
    case 512:
      f = this.viewProxy.getAlpha();
      break;
    default:
      f = 0.0F;
      break;
    }
    return f;
  }

  /**
   * Codes outside the ten handled bits do nothing.
   */
  final void setValue(int paramInt, float paramFloat)
  {
    switch (paramInt)
    {
    case 1:
      this.viewProxy.setTranslationX(paramFloat);
      break;
    case 2:
      this.viewProxy.setTranslationY(paramFloat);
      break;
    case 4:
      this.viewProxy.setScaleX(paramFloat);
      break;
    case 8:
      this.viewProxy.setScaleY(paramFloat);
      break;
    case 16:
      this.viewProxy.setRotation(paramFloat);
      break;
    case 32:
      this.viewProxy.setRotationX(paramFloat);
      break;
    case 64:
      this.viewProxy.setRotationY(paramFloat);
      break;
    case 128:
      this.viewProxy.setX(paramFloat);
      break;
    case 256:
      this.viewProxy.setY(paramFloat);
      break;
    case 512:
      this.viewProxy.setAlpha(paramFloat);
      break;
    default:
      break;
    }
  }

  final void start()
  {
    // Only the fraction from 0 to 1 is used by the listener; the animator's own value is ignored.
    ValueAnimator localValueAnimator = ValueAnimator.ofFloat(new float[] { 1.0F });
    // Copy then clear, so anything queued during this animation is kept for a later start.
    ArrayList localArrayList = (ArrayList)this.pendingAnimations.clone();
    this.pendingAnimations.clear();
    int i = localArrayList.size();
    int j = 0;
    for (int k = 0; k < i; k++)
      j |= ((LegacyPropertyValue)localArrayList.get(k)).property;
    // Must precede start() so the first update finds the bundle.
    this.animators.put(localValueAnimator, new LegacyPropertyBundle(j, localArrayList));
    localValueAnimator.addUpdateListener(this.listenerAdapter);
    localValueAnimator.addListener(this.listenerAdapter);
    // Duration, delay and interpolator are applied only when flagged; otherwise ValueAnimator
    // defaults stay.
    if (this.startDelaySet)
      localValueAnimator.setStartDelay(this.startDelay);
    if (this.durationSet)
      localValueAnimator.setDuration(this.duration);
    if (this.interpolatorSet)
      localValueAnimator.setInterpolator(this.interpolator);
    localValueAnimator.start();
  }

  @Override
  public ViewAnimator setAlpha(float paramFloat)
  {
    // 512 is the alpha bit.
    animatePropertyTo(512, paramFloat);
    return this;
  }

  @Override
  public ViewAnimator setDuration(long paramLong)
  {
    // A zero duration passes; only negative values throw.
    if (paramLong < 0L)
      throw new IllegalArgumentException("Animators cannot have negative duration: " + paramLong);
    // Takes effect for animators started after this call, since start() reads it then.
    this.durationSet = true;
    this.duration = paramLong;
    return this;
  }

  @Override
  public ViewAnimator setListener(AnimatorListener paramAnimatorListener)
  {
    // Replaces any previous listener; running animators report to the new one from their next
    // event.
    this.listener = paramAnimatorListener;
    return this;
  }

  @Override
  public ViewAnimator setTranslationX(float paramFloat)
  {
    // 1 is the translationX bit.
    animatePropertyTo(1, paramFloat);
    return this;
  }
}
