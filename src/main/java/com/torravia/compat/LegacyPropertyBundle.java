/*
 * The same mask and values as HoneycombPropertyBundle, under a separate class with nothing added.
 */
package com.torravia.compat;

import java.util.ArrayList;

class LegacyPropertyBundle extends HoneycombPropertyBundle
{
  LegacyPropertyBundle(int paramInt, ArrayList paramArrayList)
  {
    super(paramInt, paramArrayList);
  }
}
