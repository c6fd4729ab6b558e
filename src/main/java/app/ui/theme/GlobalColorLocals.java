/*
 * Publishes a static Compose composition local typed QTypography, whose default value, used when
 * no provider is present, comes from the j0 factory created with 2.
 */
package app.ui.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.window.embedding.j0;

public final class GlobalColorLocals {
   @org.jetbrains.annotations.NotNull
   public static final ProvidableCompositionLocal<QTypography> LocalGlobalColors = CompositionLocalKt.staticCompositionLocalOf(new j0(2));
}
