/*
 * Forwards image loader errors to FileLogUtils.report under the image_loader tag, with the
 * constant 10 and false. Any of the three arguments may be null.
 */
package app.init;

import androidx.compose.runtime.internal.StabilityInferred;

import com.velreren.baselib.utils.FileLogUtils;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class ImageLoaderErrorReporter {
    public final void reportError(@Nullable String str, @Nullable String str2, @Nullable Exception exc) {
        FileLogUtils.report(10, "image_loader", str, str2, exc, false);
    }
}
