/*
 * Declares an abstract base type with four nested final subclasses, each exposing one instance
 * created when its class loads. Callers can pass one of these shared singletons wherever a
 * ComposeSingletons is expected, as the two swipe-refresh composables accept. None of the classes
 * declares fields or methods. @StabilityInferred(parameters = 1) is metadata that the Compose
 * compiler reads when judging whether these types are stable.
 */
package app.topbar;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public abstract class ComposeSingletons {
   @StabilityInferred(
         parameters = 1
   )
   public static final class HolderA extends ComposeSingletons {
      @NotNull
      public static final ComposeSingletons.HolderA INSTANCE = new ComposeSingletons.HolderA();
   }

   @StabilityInferred(
         parameters = 1
   )
   public static final class HolderB extends ComposeSingletons {
      @NotNull
      public static final ComposeSingletons.HolderB INSTANCE = new ComposeSingletons.HolderB();
   }

   @StabilityInferred(
         parameters = 1
   )
   public static final class HolderC extends ComposeSingletons {
      @NotNull
      public static final ComposeSingletons.HolderC INSTANCE = new ComposeSingletons.HolderC();
   }

   @StabilityInferred(
         parameters = 1
   )
   public static final class HolderD extends ComposeSingletons {
      @NotNull
      public static final ComposeSingletons.HolderD INSTANCE = new ComposeSingletons.HolderD();
   }
}
