package app.drawing;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Blurs a bitmap with the given radius (RenderScriptBlur does it with RenderScript).
 */
public interface BlurEngine {
    @NonNull
    Bitmap blur(@NonNull Bitmap bitmap, float blurRadius);
}
