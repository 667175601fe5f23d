/*
 * A plain holder of one property's bit and float range: with fromValue 10 and deltaValue 40, the
 * target is 50.
 */
package com.torravia.compat;

/**
 * One animated property: its bit, the value it starts from and the change to reach the target.
 */
class HoneycombPropertyValue
{
  int property;
  float fromValue;
  float deltaValue;

  HoneycombPropertyValue(int paramInt, float paramFloat1, float paramFloat2)
  {
    this.property = paramInt;
    this.fromValue = paramFloat1;
    this.deltaValue = paramFloat2;
  }
}
