/*
 * Each view gets one proxy from wrap(), which caches it in a weak map and installs it as the
 * view's animation. Setters store a value and invalidate the view. On the next draw the framework
 * calls applyTransformation, which ignores its time argument and rebuilds alpha and the matrix
 * from the stored fields, so every draw shows the latest values. The X and Y accessors convert
 * between absolute position and translation using the view's left and top.
 */
package com.torravia.compat.proxy;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Keeps the ten view properties that platforms below API 11 have no setters for, and applies
 * them to the view as the transformation of an endless animation set on it.
 */
public final class ViewPropertyProxy extends Animation
{
  /**
   * Read once, when the class loads, by parsing Build.VERSION.SDK; any value below 11 sets it.
   */
  public static final boolean NEEDS_PROXY = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
  /**
   * Keys are held weakly and each proxy reaches its view only through viewRef, so a map entry
   * doesn't keep its view alive.
   */
  private static final WeakHashMap proxies = new WeakHashMap();
  private final WeakReference viewRef;
  private final Camera camera = new Camera();
  private float alpha = 1.0F;
  private float scaleX = 1.0F;
  private float scaleY = 1.0F;
  private float rotation;
  private float rotationX;
  private float rotationY;
  private float translationX;
  private float translationY;

  private ViewPropertyProxy(View paramView)
  {
    // A zero duration with fill-after makes the animation finish at once and keep applying its
    // transformation on every later draw.
    setDuration(0L);
    setFillAfter(true);
    paramView.setAnimation(this);
    this.viewRef = new WeakReference(paramView);
  }

  // One proxy per view, made on first use
  public static ViewPropertyProxy wrap(View paramView)
  {
    // A second wrap of the same view returns the same proxy, so values set through either
    // reference are shared.
    ViewPropertyProxy localProxy = (ViewPropertyProxy)proxies.get(paramView);
    if (localProxy == null)
    {
      localProxy = new ViewPropertyProxy(paramView);
      proxies.put(paramView, localProxy);
    }
    return localProxy;
  }

  private void changed()
  {
    View localView = (View)this.viewRef.get();
    if (localView != null)
      localView.invalidate();
  }

  @Override
  protected void applyTransformation(float paramFloat, Transformation paramTransformation)
  {
    View localView = (View)this.viewRef.get();
    if (localView == null)
      return;
    // The pivot is the view's centre: for a 200 by 100 view, px is 100 and py is 50.
    float px = localView.getWidth() / 2.0F;
    float py = localView.getHeight() / 2.0F;
    paramTransformation.setAlpha(this.alpha);
    Matrix localMatrix = paramTransformation.getMatrix();
    this.camera.save();
    this.camera.rotateX(this.rotationX);
    this.camera.rotateY(this.rotationY);
    this.camera.getMatrix(localMatrix);
    this.camera.restore();
    // The camera rotates about the origin; shifting by minus the pivot before and plus the pivot
    // after turns the view about its centre instead.
    localMatrix.preTranslate(-px, -py);
    localMatrix.postTranslate(px, py);
    // Scale, rotation and translation follow in that order: with scaleX 2 and px 100, x 0 maps to
    // -100, and translationX 30 then gives -70.
    localMatrix.postScale(this.scaleX, this.scaleY, px, py);
    localMatrix.postRotate(this.rotation, px, py);
    localMatrix.postTranslate(this.translationX, this.translationY);
  }

  public float getAlpha()
  {
    return this.alpha;
  }

  public void setAlpha(float paramFloat)
  {
    this.alpha = paramFloat;
    changed();
  }

  public float getScaleX()
  {
    return this.scaleX;
  }

  public void setScaleX(float paramFloat)
  {
    this.scaleX = paramFloat;
    changed();
  }

  public float getScaleY()
  {
    return this.scaleY;
  }

  public void setScaleY(float paramFloat)
  {
    this.scaleY = paramFloat;
    changed();
  }

  public float getRotation()
  {
    return this.rotation;
  }

  public void setRotation(float paramFloat)
  {
    this.rotation = paramFloat;
    changed();
  }

  public float getRotationX()
  {
    return this.rotationX;
  }

  public void setRotationX(float paramFloat)
  {
    this.rotationX = paramFloat;
    changed();
  }

  public float getRotationY()
  {
    return this.rotationY;
  }

  public void setRotationY(float paramFloat)
  {
    this.rotationY = paramFloat;
    changed();
  }

  public float getTranslationX()
  {
    return this.translationX;
  }

  public void setTranslationX(float paramFloat)
  {
    this.translationX = paramFloat;
    changed();
  }

  public float getTranslationY()
  {
    return this.translationY;
  }

  public void setTranslationY(float paramFloat)
  {
    this.translationY = paramFloat;
    changed();
  }

  // x and y are the view's position plus its translation
  public float getX()
  {
    View localView = (View)this.viewRef.get();
    // Without the view the position reads 0; for example, left 20 and translationX 7 give 27.
    return localView == null ? 0.0F : localView.getLeft() + this.translationX;
  }

  public void setX(float paramFloat)
  {
    View localView = (View)this.viewRef.get();
    if (localView != null)
      setTranslationX(paramFloat - localView.getLeft());
  }

  public float getY()
  {
    View localView = (View)this.viewRef.get();
    return localView == null ? 0.0F : localView.getTop() + this.translationY;
  }

  public void setY(float paramFloat)
  {
    View localView = (View)this.viewRef.get();
    if (localView != null)
      setTranslationY(paramFloat - localView.getTop());
  }
}
