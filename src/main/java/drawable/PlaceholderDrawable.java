/*
 * A Drawable that also implements Animatable but never animates: start and stop do nothing,
 * isRunning is always false, alpha and color filter are ignored, and getOpacity reports the public
 * level field.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PlaceholderDrawable extends Drawable implements Animatable {

    /**
     * Whatever value is stored here is exactly what getOpacity returns; it starts at zero.
     */
    public int level;

    @Override
    public void draw(@NonNull Canvas canvas) {
        throw null;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return level;
    }
}
