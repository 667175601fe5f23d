/*
 * Pairs a bitmask of driven properties with their HoneycombPropertyValue entries; cancel keeps the
 * two in step by removing an entry and its bit together.
 */
package com.torravia.compat;

import java.util.ArrayList;

/**
 * The properties that one running animator drives: their bits in propertyMask and their values.
 */
class HoneycombPropertyBundle
{
  int propertyMask;
  ArrayList values;

  HoneycombPropertyBundle(int paramInt, ArrayList paramArrayList)
  {
    this.propertyMask = paramInt;
    this.values = paramArrayList;
  }

  /**
   * Stops driving one property: drops its value and its bit, true when this bundle held it.
   */
  boolean cancel(int paramInt)
  {
    if (((this.propertyMask & paramInt) != 0) && (this.values != null))
    {
      for (int i = 0; i < this.values.size(); i++)
      {
        if (((HoneycombPropertyValue)this.values.get(i)).property == paramInt)
        {
          this.values.remove(i);
          // Example: with mask 0b101, cancel(0b100) leaves 0b001 and removes only the first
          // matching entry; an entry matches only when its property equals the whole argument, so
          // pass a single bit.
          this.propertyMask &= ~paramInt;
          return true;
        }
      }
    }
    return false;
  }
}
