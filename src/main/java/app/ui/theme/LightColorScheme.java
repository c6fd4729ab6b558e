/*
 * Supplies the light theme by overriding the AppColorScheme colour getters, each of which returns
 * one shade read from colors.BaseColors, colors.SurfaceColors or colors.PrimaryColors on every
 * call. Component colour sets are held in Kotlin Lazy delegates, so each is built on its first
 * read and then reused.
 */
package app.ui.theme;

import androidx.compose.foundation.text.contextmenu.internal.u;
import androidx.compose.foundation.text.input.internal.n3_2;
import androidx.compose.foundation.text.selection.v2_2;
import androidx.compose.foundation.text.selection.w2_2;
import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyKt;

@StabilityInferred(parameters = 0)
public final class LightColorScheme extends AppColorScheme {
   /**
    * LazyKt.lazy with one argument uses synchronized initialization, so the initializer runs once
    * even when several threads read first. Each initializer captures this, but it runs only on the
    * first read of the value, not during construction.
    */
   @org.jetbrains.annotations.NotNull
   public final Lazy textInputColors$delegate = LazyKt.lazy(new n3_2(this, 4));
   @org.jetbrains.annotations.NotNull
   public final Lazy relocationColors$delegate = LazyKt.lazy(new androidx.compose.foundation.relocation.b_2(this, 5));
   @org.jetbrains.annotations.NotNull
   public final Lazy selectionColors$delegate = LazyKt.lazy(new v2_2(this, 4));
   @org.jetbrains.annotations.NotNull
   public final Lazy contextMenuColors$delegate = LazyKt.lazy(new u(this, 6));
   @org.jetbrains.annotations.NotNull
   public final Lazy selectionHandleColors$delegate = LazyKt.lazy(new w2_2(this, 2));
   @org.jetbrains.annotations.NotNull
   public final Lazy checkboxColors$delegate = LazyKt.lazy(new androidx.compose.foundation.selection.c_2(this, 4));
   @org.jetbrains.annotations.NotNull
   public final Lazy textColors$delegate = LazyKt.lazy(new androidx.compose.ui.text.k_2(this, 2));

   @Override
   public long getBrandColor() {
      return colors.BaseColors.c100;
   }

   @Override
   public long getPrimaryColor() {
      return colors.SurfaceColors.c75;
   }

   @Override
   public long getOnPrimaryColor() {
      return colors.SurfaceColors.c25;
   }

   @Override
   public long getTertiaryColor() {
      return colors.PrimaryColors.redPalette.c60;
   }

   /**
    * Surface and background both return yellowPalette.c10, so changing one getter here does not
    * change the other.
    */
   @Override
   public long getSurfaceColor() {
      return colors.PrimaryColors.yellowPalette.c10;
   }

   @Override
   public long getBackgroundColor() {
      return colors.PrimaryColors.yellowPalette.c10;
   }

   @Override
   public long getOutlineColor() {
      return colors.PrimaryColors.bluePalette.c70;
   }

   @Override
   public long getErrorColor() {
      return colors.PrimaryColors.purplePalette.c60;
   }

   /**
    * The interaction getters below read surface shades at different steps: highlight c50, pressed
    * c30, disabled c10, hover c95 and focus c60.
    */
   @Override
   public long getHighlightColor() {
      return colors.SurfaceColors.c50;
   }

   @Override
   public long getPressedColor() {
      return colors.SurfaceColors.c30;
   }

   @Override
   public long getDisabledColor() {
      return colors.SurfaceColors.c10;
   }

   @Override
   public long getHoverColor() {
      return colors.SurfaceColors.c95;
   }

   @Override
   public long getFocusColor() {
      return colors.SurfaceColors.c60;
   }

   @Override
   public long getInverseColor() {
      return colors.PrimaryColors.orangePalette.c60;
   }

   @Override
   public long getDividerColor() {
      return colors.SurfaceColors.c40;
   }
}
