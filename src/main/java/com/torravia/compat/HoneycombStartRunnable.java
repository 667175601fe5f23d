/*
 * Holds a HoneycombViewAnimator and calls its start() when run, with no checks of its own.
 */
package com.torravia.compat;

/**
 * Posted on the view so that the properties asked for together start in one animator.
 */
class HoneycombStartRunnable implements Runnable
{
  final HoneycombViewAnimator owner;

  HoneycombStartRunnable(HoneycombViewAnimator paramHoneycombViewAnimator)
  {
    this.owner = paramHoneycombViewAnimator;
  }

  @Override
  public void run()
  {
    this.owner.start();
  }
}
