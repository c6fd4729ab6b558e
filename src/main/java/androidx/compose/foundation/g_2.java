/*
 * A one-argument function choosing by kind: kind 0 passes a SurfaceView to
 * AndroidExternalSurface_androidKt.b, and any other kind passes a List to TopAppBarState.b. The
 * helper's result is returned unchanged.
 */
package androidx.compose.foundation;

import android.view.SurfaceView;

import androidx.compose.material3.TopAppBarState;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class g_2 implements Function1 {
   // Selects which body invoke runs.
   public final int a;

   public g_2(int kind) {
      this.a = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.a) {
         case 0:
            return AndroidExternalSurface_androidKt.b((SurfaceView)arg);
         default:
            return TopAppBarState.b((List)arg);
      }
   }
}
