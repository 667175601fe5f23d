/*
 * Static helpers that read a view's x or set its translationX or alpha. They go through a
 * ViewPropertyProxy wrapper when ViewPropertyProxy.NEEDS_PROXY is true, and through
 * HoneycombViewHelper otherwise.
 */
package com.torravia.compat;

import android.view.View;

import com.torravia.compat.proxy.ViewPropertyProxy;

public final class ViewAnimatorHelper
{
  public static float getX(View paramView)
  {
    // The flag is read on every call, so all three helpers always take the same path.
    boolean bool = ViewPropertyProxy.NEEDS_PROXY;
    float f;
    if (bool)
      f = ViewPropertyProxy.wrap(paramView).getX();
    else
      f = HoneycombViewHelper.getX(paramView);
    return f;
  }

  public static void setTranslationX(View paramView, float paramFloat)
  {
    if (ViewPropertyProxy.NEEDS_PROXY)
      ViewPropertyProxy.wrap(paramView).setTranslationX(paramFloat);
    else
      HoneycombViewHelper.setTranslationX(paramView, paramFloat);
  }

  public static void setAlpha(View paramView, float paramFloat)
  {
    if (ViewPropertyProxy.NEEDS_PROXY)
      ViewPropertyProxy.wrap(paramView).setAlpha(paramFloat);
    else
      HoneycombViewHelper.setAlpha(paramView, paramFloat);
  }
}
