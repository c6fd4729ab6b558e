/*
 * A stateless Shape exposed as one shared instance, a. Its outline depends only on size and
 * density and ignores layout direction.
 */
package androidx.compose.foundation;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import org.jetbrains.annotations.NotNull;

public final class e1_2 implements Shape {
   @NotNull
   public static final e1_2 a = new e1_2();

   // Extends the rectangle vertically by the maximum supported elevation.
   @Override
   @NotNull
   public Outline createOutline_Pq9zytI(long size, @NotNull LayoutDirection layoutDirection, @NotNull Density density) {
      float elevation = density.roundToPx_0680j_4(ClipScrollableContainerKt.getMaxSupportedElevation());
      // Width comes from the high 32 bits of size and height from the low 32. With a 300x200 px
      // size and a 30 px elevation, the rectangle runs from (0, -30) to (300, 230).
      return new Outline.Rectangle(new Rect(0.0F, -elevation, Float.intBitsToFloat((int)(size >> 32)), Float.intBitsToFloat((int)(size & 4294967295L)) + elevation));
   }
}
