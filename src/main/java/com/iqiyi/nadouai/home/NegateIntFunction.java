package com.iqiyi.nadouai.home;

import kotlin.jvm.functions.Function1;

public final class NegateIntFunction implements Function1 {
   public static final NegateIntFunction INSTANCE = new NegateIntFunction();

   @Override
   public final Object invoke(Object value) {
      // Truncates to int first, so 3.7 gives -3; Integer.MIN_VALUE negates to itself.
      return -((Number)value).intValue();
   }
}
