/*
 * Negates the boxed int it receives through the shared INSTANCE; e.g. -7 gives 7, while a null
 * argument throws NullPointerException.
 */
package com.iqiyi.nadouai.home;

import kotlin.jvm.functions.Function1;

public final class NegateNumberFunction implements Function1<Integer, Integer> {
   public static final NegateNumberFunction INSTANCE = new NegateNumberFunction();

   @Override
   public final Integer invoke(Integer value) {
      // Integer.MIN_VALUE negates to itself.
      return -value.intValue();
   }
}
