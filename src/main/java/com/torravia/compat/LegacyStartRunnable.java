/*
 * Holds a LegacyViewAnimator and calls its start() when run, so posting the runnable moves the
 * start onto the view's queue.
 */
package com.torravia.compat;

/**
 * Posted on the view so that the properties asked for together start in one animator.
 */
class LegacyStartRunnable implements Runnable
{
  final LegacyViewAnimator owner;

  LegacyStartRunnable(LegacyViewAnimator paramLegacyViewAnimator)
  {
    this.owner = paramLegacyViewAnimator;
  }

  @Override
  public void run()
  {
    this.owner.start();
  }
}
