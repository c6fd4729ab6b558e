/*
 * Holds one process-wide Coil ImageLoader in a public static field that stays null until some
 * caller assigns it.
 */
package app.coil.holder;

import androidx.compose.runtime.internal.StabilityInferred;

import coil3.ImageLoader;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 0
)
public final class ImageLoaderHolder {
   @Nullable
   public static ImageLoader imageLoader;
}
