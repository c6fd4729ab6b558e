/*
 * Returns the negation of its argument through a single shared instance; e.g. 5 gives -5, and null
 * throws NullPointerException on unboxing.
 */
package com.iqiyi.nadouai.home;

import kotlin.jvm.functions.Function1;

public final class NegateIntFunction implements Function1<Integer, Integer> {
   public static final NegateIntFunction INSTANCE = new NegateIntFunction();

   @Override
   public final Integer invoke(Integer value) {
      // Integer.MIN_VALUE negates to itself.
      return -value.intValue();
   }
}
