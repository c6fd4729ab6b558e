/*
 * Ignores both arguments and returns the fixed value, boxed; e.g. value 12 gives 12 for any
 * inputs, nulls included.
 */
package com.iqiyi.nadouai.home;

import kotlin.jvm.functions.Function2;

public final class IntConstantFunction implements Function2<Integer, Integer, Integer> {
   public final int value;

   public IntConstantFunction(int value) {
      this.value = value;
   }

   @Override
   public final Integer invoke(Integer first, Integer second) {
      return Integer.valueOf(this.value);
   }
}
