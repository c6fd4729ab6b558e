package com.iqiyi.nadouai.home;

import kotlin.jvm.functions.Function1;

public final class NegateNumberFunction implements Function1 {
   public static final NegateNumberFunction INSTANCE = new NegateNumberFunction();

   @Override
   public final Object invoke(Object value) {
      // Truncates to int first, so 3.7 gives -3; Integer.MIN_VALUE negates to itself.
      return -((Number)value).intValue();
   }
}
