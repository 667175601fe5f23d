/*
 * Caches a property animator for each view, picking the implementation from the platform level on
 * first request. It declares the chainable setters each implementation provides, each returning
 * the animator itself.
 */
package com.torravia.compat;

import android.os.Build;
import android.view.View;

import com.torravia.core.AnimatorListener;

import java.util.WeakHashMap;

public abstract class ViewAnimator
{
  /**
   * Weak keys let an entry go once its view is collected; a live view gets the same animator back,
   * so a duration set earlier carries over.
   */
  private static final WeakHashMap viewCache = new WeakHashMap(0);

  // One animator per view, chosen by the platform level
  public static ViewAnimator forView(View paramView)
  {
    ViewAnimator localViewAnimator = (ViewAnimator)viewCache.get(paramView);
    if (null == localViewAnimator)
    {
      // Build.VERSION.SDK is a string; example: "13" parses to 13 and selects
      // HoneycombViewAnimator, 14 and above IcsViewAnimator, 10 and below LegacyViewAnimator.
      int i = Integer.valueOf(Build.VERSION.SDK).intValue();
      if (i >= 14)
        localViewAnimator = new IcsViewAnimator(paramView);
      else if (i >= 11)
        localViewAnimator = new HoneycombViewAnimator(paramView);
      else
        localViewAnimator = new LegacyViewAnimator(paramView);
      viewCache.put(paramView, localViewAnimator);
    }
    return localViewAnimator;
  }

  public abstract ViewAnimator setAlpha(float paramFloat);

  public abstract ViewAnimator setDuration(long paramLong);

  public abstract ViewAnimator setListener(AnimatorListener paramAnimatorListener);

  public abstract ViewAnimator setTranslationX(float paramFloat);
}
