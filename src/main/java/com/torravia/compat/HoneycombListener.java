/*
 * Drives the view properties for each running animator and relays its lifecycle events. Each
 * update reads the animated fraction and finds the bundle of queued property values registered for
 * that animator in the owner's map. It then writes from + delta × fraction for each value through
 * the owner's setValue. Start, cancel, repeat and end go to whatever listener the owner holds at
 * that moment. On end the animator's entry is dropped, and the listener is cleared once no entries
 * remain.
 */
package com.torravia.compat;

import android.view.View;

import com.torravia.core.AnimatorCore;
import com.torravia.core.ValueAnimator;
import com.torravia.core.AnimatorUpdateListener;
import com.torravia.core.AnimatorListener;

import java.util.ArrayList;

class HoneycombListener
  implements AnimatorListener, AnimatorUpdateListener
{
  final HoneycombViewAnimator owner;

  HoneycombListener(HoneycombViewAnimator paramHoneycombViewAnimator)
  {
    this.owner = paramHoneycombViewAnimator;
  }

  @Override
  public void onAnimationEnd(AnimatorCore paramAnimatorCore)
  {
    // The listener hears this end before the entry is removed and before it may be cleared below.
    if (this.owner.listener != null)
      this.owner.listener.onAnimationEnd(paramAnimatorCore);
    this.owner.animators.remove(paramAnimatorCore);
    // A listener set through setListener therefore serves only until every animator started so far
    // has ended.
    if (this.owner.animators.isEmpty())
      this.owner.listener = null;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    float f = paramValueAnimator.getAnimatedFraction();
    // The bundle must already be in animators; start() puts it there before starting the animator.
    HoneycombPropertyBundle localBundle = (HoneycombPropertyBundle)this.owner.animators.get(paramValueAnimator);
    // 0x1FF covers the bits 1 through 256, so this holds whenever the bundle animates anything
    // besides alpha (512).
    if ((localBundle.propertyMask & 0x1FF) != 0)
    {
      View localView = (View)this.owner.viewRef.get();
      if (localView != null)
        localView.invalidate();
    }
    ArrayList localArrayList = localBundle.values;
    if (localArrayList != null)
    {
      int k = localArrayList.size();
      for (int j = 0; j < k; j++)
      {
        HoneycombPropertyValue localValue = (HoneycombPropertyValue)localArrayList.get(j);
        // Example: from 0.25 with delta 0.75 at fraction 0.5 gives 0.625.
        float f1 = localValue.fromValue + localValue.deltaValue * f;
        this.owner.setValue(localValue.property, f1);
      }
    }
    View localView = (View)this.owner.viewRef.get();
    if (localView != null)
      localView.invalidate();
  }

  @Override
  public void onAnimationStart(AnimatorCore paramAnimatorCore)
  {
    if (this.owner.listener != null)
      this.owner.listener.onAnimationStart(paramAnimatorCore);
  }

  @Override
  public void onAnimationCancel(AnimatorCore paramAnimatorCore)
  {
    if (this.owner.listener != null)
      this.owner.listener.onAnimationCancel(paramAnimatorCore);
  }

  @Override
  public void onAnimationRepeat(AnimatorCore paramAnimatorCore)
  {
    if (this.owner.listener != null)
      this.owner.listener.onAnimationRepeat(paramAnimatorCore);
  }
}
