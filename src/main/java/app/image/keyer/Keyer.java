/*
 * Declares how a non-null value and Coil request options are turned into a nullable key string.
 */
package app.image.keyer;

import coil3.request.Options;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Keyer<T> {
    @Nullable
    String key(@NotNull T data, @NotNull Options options);
}
