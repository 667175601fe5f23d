/*
 * The base type that every listener callback receives; its one duty is stopping the running
 * animation.
 */
package com.torravia.core;

/**
 * An animation that can be cancelled while it runs.
 */
public abstract class AnimatorCore
{
  public abstract void cancel();
}
