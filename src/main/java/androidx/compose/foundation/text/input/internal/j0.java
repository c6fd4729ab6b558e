/*
 * Builds ExifInterface metadata from an input stream. Any IOException from reading goes up to the
 * caller.
 */
package androidx.compose.foundation.text.input.internal;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public final class j0 {
    public static ExifInterface c(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }
}
