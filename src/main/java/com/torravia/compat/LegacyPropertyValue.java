/*
 * A HoneycombPropertyValue under its own class name, with no added fields or behaviour.
 */
package com.torravia.compat;

class LegacyPropertyValue extends HoneycombPropertyValue
{
  LegacyPropertyValue(int paramInt, float paramFloat1, float paramFloat2)
  {
    super(paramInt, paramFloat1, paramFloat2);
  }
}
