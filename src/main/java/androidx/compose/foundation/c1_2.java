/*
 * A platform edge effect extended with a one-dp pixel size and a second float. Each overridden
 * pull, absorb and release callback clears that float first and then defers to the framework
 * behaviour.
 */
package androidx.compose.foundation;

import android.content.Context;
import android.widget.EdgeEffect;

import androidx.compose.ui.unit.AndroidDensity_androidKt;
import androidx.compose.ui.unit.Dp;

import org.jetbrains.annotations.NotNull;

public final class c1_2 extends EdgeEffect {
   // One dp in pixels.
   public final float a;
   // Reset to zero whenever the effect is pulled, absorbed or released.
   public float b;

   public c1_2(@NotNull Context context) {
      super(context);
      // Computed once from the context's density, so at density 2.75 one dp is 2.75 px.
      this.a = AndroidDensity_androidKt.Density(context).toPx_0680j_4(Dp.constructor_impl(1));
   }

   @Override
   public void onAbsorb(int velocity) {
      // The clear happens before the super call, so the field is already zero while the framework
      // handles the absorb.
      this.b = 0.0F;
      super.onAbsorb(velocity);
   }

   @Override
   public void onPull(float deltaDistance) {
      this.b = 0.0F;
      super.onPull(deltaDistance);
   }

   @Override
   public void onPull(float deltaDistance, float displacement) {
      this.b = 0.0F;
      super.onPull(deltaDistance, displacement);
   }

   @Override
   public void onRelease() {
      this.b = 0.0F;
      super.onRelease();
   }
}
