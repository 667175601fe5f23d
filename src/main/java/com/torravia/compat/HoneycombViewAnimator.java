/*
 * Animates a weakly held view's translation, scale, rotation, position and alpha by calling the
 * View property getters and setters directly. Each setter call turns a target into a start value
 * and delta and queues it in pendingAnimations. It then posts the starter runnable on the view.
 * start() moves everything queued into one bundle, keyed in animators by a fresh ValueAnimator,
 * and HoneycombListener drives the values from that animator's fraction. animators,
 * pendingAnimations, listener and setValue are package-visible so that listener can reach them.
 */
package com.torravia.compat;

import android.view.View;
import android.view.animation.Interpolator;

import com.torravia.core.AnimatorCore;
import com.torravia.core.AnimatorListener;
import com.torravia.core.ValueAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class HoneycombViewAnimator extends ViewAnimator
{
  private long duration;
  private Interpolator interpolator;
  /**
   * Maps each running animator to its bundle of property values; entries are removed in
   * HoneycombListener.onAnimationEnd.
   */
  HashMap animators = new HashMap();
  /**
   * Values queued since the last start(), which takes and empties them.
   */
  ArrayList pendingAnimations = new ArrayList();
  private boolean startDelaySet = false;
  /**
   * Weak, so the animator does not keep its view alive; every access in this code checks for null.
   */
  final WeakReference viewRef;
  private boolean interpolatorSet = false;
  private long startDelay = 0L;
  private boolean durationSet = false;
  private Runnable starter = new HoneycombStartRunnable(this);
  /**
   * Read by HoneycombListener on each lifecycle event and set back to null when the last animator
   * ends.
   */
  AnimatorListener listener = null;
  private HoneycombListener listenerAdapter = new HoneycombListener(this);

  HoneycombViewAnimator(View paramView)
  {
    this.viewRef = new WeakReference(paramView);
  }

  /**
   * Queues one property change and schedules a start; fromValue is the value when queued and
   * deltaValue the distance to the target.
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
        HoneycombPropertyBundle localBundle = (HoneycombPropertyBundle)this.animators.get(candidate);
        // Picks the first bundle that both reports a cancel for this property and is left with an
        // empty mask; that animator is cancelled only after the loop has stopped.
        if ((localBundle.cancel(paramInt)) && (localBundle.propertyMask == 0))
        {
          localAnimatorCore = candidate;
          break;
        }
      }
      if (localAnimatorCore != null)
        localAnimatorCore.cancel();
    }
    HoneycombPropertyValue localValue = new HoneycombPropertyValue(paramInt, fromValue, deltaValue);
    // If the view has been collected the value is still queued, but nothing is posted.
    this.pendingAnimations.add(localValue);
    View localView = (View)this.viewRef.get();
    if (localView != null)
    {
      // Removing before posting leaves at most one queued copy of the runnable on the view, so
      // setter calls made together share one post.
      localView.removeCallbacks(this.starter);
      localView.post(this.starter);
    }
  }

  private void animatePropertyTo(int paramInt, float paramFloat)
  {
    // Example: alpha now 0.25 with target 1 queues from 0.25 with delta 0.75.
    float f = getValue(paramInt);
    addPropertyAnimation(paramInt, f, paramFloat - f);
  }

  /**
   * Property codes are single bits, 1 for translationX up to 512 for alpha; an unknown code or a
   * collected view reads as 0.
   */
  private float getValue(int paramInt)
  {
    View localView = (View)this.viewRef.get();
    if (localView != null)
      switch (paramInt)
      {
      case 1:
        return localView.getTranslationX();
      case 2:
        return localView.getTranslationY();
      case 4:
        return localView.getScaleX();
      case 8:
        return localView.getScaleY();
      case 16:
        return localView.getRotation();
      case 32:
        return localView.getRotationX();
      case 64:
        return localView.getRotationY();
      case 128:
        return localView.getX();
      case 256:
        return localView.getY();
      case 512:
        return localView.getAlpha();
      default:
        break;
      }
    return 0.0F;
  }

  /**
   * Unknown codes and a collected view are ignored without error.
   */
  final void setValue(int paramInt, float paramFloat)
  {
    View localView = (View)this.viewRef.get();
    if (localView != null)
      switch (paramInt)
      {
      case 1:
        localView.setTranslationX(paramFloat);
        break;
      case 2:
        localView.setTranslationY(paramFloat);
        break;
      case 4:
        localView.setScaleX(paramFloat);
        break;
      case 8:
        localView.setScaleY(paramFloat);
        break;
      case 16:
        localView.setRotation(paramFloat);
        break;
      case 32:
        localView.setRotationX(paramFloat);
        break;
      case 64:
        localView.setRotationY(paramFloat);
        break;
      case 128:
        localView.setX(paramFloat);
        break;
      case 256:
        localView.setY(paramFloat);
        break;
      case 512:
        localView.setAlpha(paramFloat);
        break;
      default:
        break;
      }
  }

  final void start()
  {
    // The animator's own value is never read; only its animated fraction from 0 to 1 drives the
    // properties.
    ValueAnimator localValueAnimator = ValueAnimator.ofFloat(new float[] { 1.0F });
    // Snapshot then clear, so values queued while this animation runs wait for a later start.
    ArrayList localArrayList = (ArrayList)this.pendingAnimations.clone();
    this.pendingAnimations.clear();
    int i = localArrayList.size();
    int j = 0;
    for (int k = 0; k < i; k++)
      j |= ((HoneycombPropertyValue)localArrayList.get(k)).property;
    // Registered before start() so the very first update finds its bundle.
    this.animators.put(localValueAnimator, new HoneycombPropertyBundle(j, localArrayList));
    localValueAnimator.addUpdateListener(this.listenerAdapter);
    localValueAnimator.addListener(this.listenerAdapter);
    // Each timing setting is applied only when its flag is set; otherwise the ValueAnimator keeps
    // its defaults.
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
    // 512 is the alpha bit in getValue and setValue.
    animatePropertyTo(512, paramFloat);
    return this;
  }

  @Override
  public ViewAnimator setDuration(long paramLong)
  {
    // Zero is accepted; only negative durations throw.
    if (paramLong < 0L)
      throw new IllegalArgumentException("Animators cannot have negative duration: " + paramLong);
    // Read in start(), so it applies to animators started after this call.
    this.durationSet = true;
    this.duration = paramLong;
    return this;
  }

  @Override
  public ViewAnimator setListener(AnimatorListener paramAnimatorListener)
  {
    // Replaces any earlier listener, and running animators report to the new one from their next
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
