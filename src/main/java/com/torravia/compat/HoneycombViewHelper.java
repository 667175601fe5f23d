/*
 * Static pass-throughs to View.getX, setTranslationX and setAlpha that add nothing, so the caller
 * must already know the platform has these methods.
 */
package com.torravia.compat;

import android.view.View;

/**
 * The platform View's own property calls, for API 11 and up.
 */
final class HoneycombViewHelper
{
  static float getX(View paramView)
  {
    return paramView.getX();
  }

  static void setTranslationX(View paramView, float paramFloat)
  {
    paramView.setTranslationX(paramFloat);
  }

  static void setAlpha(View paramView, float paramFloat)
  {
    paramView.setAlpha(paramFloat);
  }
}
